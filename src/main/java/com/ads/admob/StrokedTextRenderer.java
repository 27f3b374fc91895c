/*
 * Draws a StaticLayout of text onto a canvas with optional decorations, or draws a cached bitmap
 * of it instead. The caller sets the public layout, colour, padding, offset and style fields
 * before calling draw(). In the text path, a shadow-coloured box goes behind the whole layout,
 * then rounded backgrounds go behind each line, then the style pass, and the text fill is painted
 * last. The constructor reads the theme's line-spacing values and derives the corner radius,
 * stroke width and shadow sizes from the screen density.
 */
package com.ads.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;

public final class StrokedTextRenderer {

    public final TextPaint textPaint;
    public final Paint backgroundPaint;
    public final RectF lineBackgroundRect = new RectF();
    public final float shadowRadius;
    public final float shadowOffset;
    public final float cornerRadius;
    public final float strokeWidth;
    public final float lineSpacingExtra;
    public final float lineSpacingMultiplier;

    public boolean hasShadow;
    public boolean hasOutline;
    public float shadowDx;
    public float shadowDy;

    public int paddingStart;

    public int paddingTop;

    public int paddingEnd;

    public int paddingBottom;

    public StaticLayout layout;

    public int textColor;
    public int backgroundColor;
    public int strokeColor;
    public int shadowColor;

    public int styleType;
    public int horizontalPadding;

    public int offsetX;
    public int offsetY;

    public Rect bitmapBounds;
    public Bitmap cacheAllTextBitmap;

    public StrokedTextRenderer(Context context) {
        int[] textViewLineSpacingAttrIds = new int[] {
                android.R.attr.lineSpacingExtra,
                android.R.attr.lineSpacingMultiplier
        };
        // A null attribute set makes this read only the theme's defaults for the two attributes.
        // Indexes 0 and 1 follow the order of the id array, and recycle() releases the TypedArray.
        TypedArray textViewLineSpacingAttrValues = context.obtainStyledAttributes(
                null, textViewLineSpacingAttrIds, 0, 0);
        lineSpacingExtra = textViewLineSpacingAttrValues.getDimensionPixelSize(0, 0);
        lineSpacingMultiplier = textViewLineSpacingAttrValues.getFloat(1, 1.0f);
        textViewLineSpacingAttrValues.recycle();

        // Scale is densityDpi over the 160 dpi default. At 480 dpi the scale is 3, so the corner
        // radius, stroke width, shadow radius and shadow offset are all round(6) = 6 pixels.
        float density = context.getResources().getDisplayMetrics().densityDpi;
        float scale = density / DisplayMetrics.DENSITY_DEFAULT;
        cornerRadius = Math.round(2 * scale);
        strokeWidth = cornerRadius;
        shadowRadius = strokeWidth;
        shadowOffset = shadowRadius;

        this.textPaint = new TextPaint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setSubpixelText(true);

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);
    }


    //Draw

    public final void draw(Canvas cc, boolean drawContentToBeZoomed) {
        // When false, only the cached bitmap is drawn, stretched into bitmapBounds, so both must
        // be set before this call.
        if (drawContentToBeZoomed) {
            if (layout == null) {
                return;
            }

            // The translation to offsetX and offsetY is undone by restoreToCount at the end,
            // leaving the caller's canvas state as it was.
            final int saveCount = cc.save();

            int dx = offsetX;
            int dy = offsetY;
            cc.translate(dx, dy);

            // The shadow colour fills one rectangle behind the whole layout, widened by
            // horizontalPadding on each side. It is skipped when that colour is fully transparent.
            if (Color.alpha(shadowColor) > 0) {
                backgroundPaint.setColor(shadowColor);
                cc.drawRect(-horizontalPadding,
                        0,
                        layout.getWidth() + horizontalPadding,
                        layout.getHeight(), backgroundPaint);
            }

            if (Color.alpha(backgroundColor) > 0) {
                backgroundPaint.setColor(backgroundColor);
                // Each line's box starts at the previous line's bottom, so the boxes meet with no
                // gaps. Each box is as wide as its own line, plus horizontalPadding on each side.
                float previousBottom = layout.getLineTop(0);
                int count = layout.getLineCount();
                for (int i = 0; i < count; i++) {
                    lineBackgroundRect.left = layout.getLineLeft(i) - horizontalPadding;
                    lineBackgroundRect.right = layout.getLineRight(i) + horizontalPadding;
                    lineBackgroundRect.top = previousBottom;
                    lineBackgroundRect.bottom = layout.getLineBottom(i);
                    previousBottom = lineBackgroundRect.bottom;
                    cc.drawRoundRect(lineBackgroundRect, cornerRadius, cornerRadius, backgroundPaint);
                }
            }

            // 1: outlined, 2: drop shadow, 3: raised, 4: depressed
            if (styleType == 1) {
                // Outline: the text is first drawn thick in strokeColor with FILL_AND_STROKE, and
                // the fill pass at the end paints textColor over it, leaving a rim of stroke
                // around each glyph.
                textPaint.setStrokeJoin(Paint.Join.ROUND);
                textPaint.setStrokeWidth(strokeWidth);
                textPaint.setColor(strokeColor);
                textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
                layout.draw(cc);
            } else if (styleType == 2) {
                // Drop shadow only sets the shadow layer, which the final fill pass then draws.
                textPaint.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, strokeColor);
            } else if (styleType == 3
                    || styleType == 4) {

                boolean raised = (styleType == 3);
                int color1 = raised ? 0xFFFFFFFF : strokeColor;
                int color2 = raised ? strokeColor : 0xFFFFFFFF;

                // Raised and depressed draw the text twice: once with a shadow shifted up-left,
                // then in the final pass with one shifted down-right. Raised puts white up-left
                // and strokeColor down-right, and depressed swaps them; with shadowRadius 6 each
                // shift is 3 pixels.
                float offset = shadowRadius / 2;
                textPaint.setColor(textColor);
                textPaint.setStyle(Paint.Style.FILL);

                float dx1 = -offset;
                float dy1 = -offset;
                textPaint.setShadowLayer(shadowRadius, dx1, dy1, color1);
                layout.draw(cc);

                float dx2 = offset;
                float dy2 = +offset;
                textPaint.setShadowLayer(shadowRadius, dx2, dy2, color2);
            }

            textPaint.setColor(textColor);
            textPaint.setStyle(Paint.Style.FILL);
            layout.draw(cc);
            // The shadow layer is cleared after the final pass so it does not carry into the next
            // draw() call, which may use another style.
            textPaint.setShadowLayer(0, 0, 0, 0);

            cc.restoreToCount(saveCount);
        } else {
            cc.drawBitmap(cacheAllTextBitmap, null /* src */, bitmapBounds, null /* paint */);
        }
    }
}
