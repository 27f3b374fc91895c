/* Stand-in for AndroidX core's TextDirectionHeuristicCompat in the form the tree's
 * TextDirectionHeuristics implements: only the CharSequence overload. */
package com.ads.admob;

public interface TextDirectionHeuristic {
    /** Whether count characters of text from start read right to left. */
    boolean isRtl(CharSequence text, int start, int count);
}
