/*
 * Provides four text-direction heuristics built on one base class. LTR and RTL have no
 * directionality heuristic, so isRtl() returns their fixed default whatever the text is. The two
 * FIRST_STRONG variants scan the range for the first strongly directional character and use its
 * direction, falling back to their default when none is found. isRtl() checks the range before any
 * scan.
 */
package com.ads.admob;

public final class TextDirectionHeuristics
{
    public static final TextDirectionHeuristic LTR =
            new FixedDirectionHeuristic(null, false);

    public static final TextDirectionHeuristic RTL =
            new FixedDirectionHeuristic(null, true);

    public static final TextDirectionHeuristic FIRST_STRONG_LTR =
            new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, false);

    public static final TextDirectionHeuristic FIRST_STRONG_RTL =
            new FixedDirectionHeuristic(FirstStrongHeuristic.INSTANCE, true);

    public static class FirstStrongHeuristic implements
            DirectionalityHeuristic
    {
        public static final FirstStrongHeuristic INSTANCE =
                new FirstStrongHeuristic();

        // Returns 0 for right-to-left, 1 for left-to-right, 2 when no strong character was found
        @Override
        public int detectDirection(CharSequence text, int start, int count)
        {
            // The loop stops at the first strong character. Any other character sets result back
            // to 2, so scanning goes on past digits, spaces and punctuation.
            int result = 2;
            int end = start+count;
            while (start < end && result == 2)
            {
                // Directionality is read per UTF-16 char, not per code point. For "12 abc", the
                // digits and the space leave result at 2, and 'a' sets it to 1.
                byte directionality = Character.getDirectionality(text.charAt(start));
                switch (directionality)
                {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT:

                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:

                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        result = 1;
                        break;

                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT:

                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:

                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:

                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        result = 0;
                        break;

                    default:
                        result = 2;
                        break;
                }
                ++start;
            }
            return result;
        }
    }

    public static class FixedDirectionHeuristic extends
            TextDirectionHeuristicBase
    {
        /**
         * The direction returned when no heuristic is set or when the heuristic finds no strong
         * character.
         */
        public final boolean rtl;

        public FixedDirectionHeuristic(DirectionalityHeuristic heuristic, boolean rtl)
        {
            super(heuristic);
            this.rtl = rtl;
        }

        @Override
        public boolean defaultIsRtl()
        {
            return rtl;
        }
    }


    public interface DirectionalityHeuristic
    {
        public int detectDirection(CharSequence text, int start, int count);
    }


    public static abstract class TextDirectionHeuristicBase implements
            TextDirectionHeuristic
    {
        public final DirectionalityHeuristic heuristic;

        public TextDirectionHeuristicBase(DirectionalityHeuristic heuristic)
        {
            this.heuristic = heuristic;
        }

        public abstract boolean defaultIsRtl();

        public boolean isRtl(CharSequence array, int start, int count)
        {
            // Requires start >= 0, count >= 0 and start + count <= length, written as a
            // subtraction so start + count cannot overflow. With length 5, start 3 and count 3,
            // the check 5 - 3 < 3 throws.
            if (start < 0 || count < 0 ||
                    array.length() - count < start)
                throw new IllegalArgumentException();
            if (this.heuristic == null)
                return defaultIsRtl();
            return doCheck(array, start, count);
        }

        private boolean doCheck(CharSequence text, int start, int count)
        {
            // Result 1 means left-to-right, result 0 means right-to-left, and any other result
            // uses the default. So FIRST_STRONG_RTL on text with no strong character reports
            // right-to-left.
            switch (heuristic.detectDirection(text, start, count)) {
                case 1 : return false;
                case 0 : return true;
                default: return defaultIsRtl();
            }
        }
    }
}
