/*
 * Keeps the crop frame in image pixels and maps it to the screen through scale and offsets, which
 * layoutImage recomputes before every draw and every touch. Because of this, the frame stays on
 * the same part of the image when the view changes size. A touch-down picks a drag mode by
 * hit-testing corners and then the inside. Later moves are divided by scale into image pixels and
 * applied by drag, which clamps each edge to the image and to a minimum size.
 */
package com.ads.admob;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows an image fitted into the view with a crop frame over it, for the crop tool. Dragging a
 * corner resizes the frame, dragging inside it moves it; the frame never leaves the image. The
 * frame starts as the whole image.
 */
public class CropAreaView extends View {
    /**
     * Drag modes chosen on touch-down; NONE means the touch missed the frame and no drag follows.
     */
    private static final int NONE = 0;
    private static final int MOVE = 1;
    private static final int LEFT_TOP = 2;
    private static final int RIGHT_TOP = 3;
    private static final int LEFT_BOTTOM = 4;
    private static final int RIGHT_BOTTOM = 5;

    private final Paint imagePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint shadePaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Converts dp sizes to pixels: a 2 dp frame stroke, 6 dp handles, 24 dp touch reach and a 48
     * dp minimum frame.
     */
    private final float density;
    private Bitmap bitmap;
    /** The frame in image pixels. */
    private final RectF crop = new RectF();
    /** Image to view: view = offset + image * scale. */
    private float scale;
    /**
     * View position of the image's top-left corner, including padding and the centring gap.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Set on ACTION_DOWN and held until ACTION_UP or ACTION_CANCEL.
     */
    private int dragMode = NONE;
    /**
     * Last touch point in view pixels; each move applies only the change since this point.
     */
    private float lastX;
    private float lastY;

    public CropAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        handlePaint.setColor(Color.WHITE);
    }

    /** Shows bitmap and resets the frame to the whole image. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        invalidate();
    }

    /** The frame in pixels of the bitmap last set, at least 1 x 1. */
    public Rect getCropRect() {
        Rect rect = new Rect(Math.round(crop.left), Math.round(crop.top), Math.round(crop.right), Math.round(crop.bottom));
        // Rounding can collapse a thin frame, for example left 10.2 and right 10.4 both become 10,
        // so right is pushed to 11.
        rect.right = Math.max(rect.right, rect.left + 1);
        rect.bottom = Math.max(rect.bottom, rect.top + 1);
        return rect;
    }

    /** Fits the image into the padded view, centred, keeping its aspect ratio. */
    private void layoutImage() {
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller ratio makes the whole image fit. For example, a 1000 x 500 padded area and a
        // 2000 x 500 bitmap give scale 0.5, so the image is 1000 x 250 with offsetY 125 plus the
        // top padding.
        scale = Math.min(width / bitmap.getWidth(), height / bitmap.getHeight());
        offsetX = getPaddingLeft() + (width - bitmap.getWidth() * scale) / 2;
        offsetY = getPaddingTop() + (height - bitmap.getHeight() * scale) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        layoutImage();
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // The canvas is scaled while the bitmap and shade are drawn in image pixels, then restored
        // so the frame stroke and handles keep their dp size instead of being scaled.
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(scale, scale);
        canvas.drawBitmap(bitmap, 0, 0, imagePaint);
        // Darken what the crop leaves out.
        canvas.drawRect(0, 0, imageWidth, crop.top, shadePaint);
        canvas.drawRect(0, crop.bottom, imageWidth, imageHeight, shadePaint);
        // The side bands only span crop.top to crop.bottom, so they do not overlap the top and
        // bottom bands and darken those areas twice.
        canvas.drawRect(0, crop.top, crop.left, crop.bottom, shadePaint);
        canvas.drawRect(crop.right, crop.top, imageWidth, crop.bottom, shadePaint);
        canvas.restore();
        float left = offsetX + crop.left * scale;
        float top = offsetY + crop.top * scale;
        float right = offsetX + crop.right * scale;
        float bottom = offsetY + crop.bottom * scale;
        canvas.drawRect(left, top, right, bottom, framePaint);
        float handle = 6 * density;
        canvas.drawCircle(left, top, handle, handlePaint);
        canvas.drawCircle(right, top, handle, handlePaint);
        canvas.drawCircle(left, bottom, handle, handlePaint);
        canvas.drawCircle(right, bottom, handle, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        layoutImage();
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = hit(x, y);
                lastX = x;
                lastY = y;
                // Not consuming a missed ACTION_DOWN means the rest of that gesture is not sent to
                // this view.
                return dragMode != NONE;
            case MotionEvent.ACTION_MOVE:
                if (dragMode != NONE) {
                    // For example, at scale 0.5 a 30 px finger move shifts the frame by 60 image
                    // pixels.
                    drag((x - lastX) / scale, (y - lastY) / scale);
                    // The anchor advances even when clamping stopped the frame, so moving back
                    // moves the frame at once.
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = NONE;
                return true;
            default:
                return true;
        }
    }

    /** Which part of the frame a touch at view point (x, y) grabs: a corner within reach, or the inside. */
    private int hit(float x, float y) {
        float reach = 24 * density;
        float left = offsetX + crop.left * scale;
        float top = offsetY + crop.top * scale;
        float right = offsetX + crop.right * scale;
        float bottom = offsetY + crop.bottom * scale;
        // Corners are tested before the inside, in this order, so when a small frame puts several
        // corners within reach, the earlier corner wins.
        if (Math.hypot(x - left, y - top) <= reach) {
            return LEFT_TOP;
        }
        if (Math.hypot(x - right, y - top) <= reach) {
            return RIGHT_TOP;
        }
        if (Math.hypot(x - left, y - bottom) <= reach) {
            return LEFT_BOTTOM;
        }
        if (Math.hypot(x - right, y - bottom) <= reach) {
            return RIGHT_BOTTOM;
        }
        if (x > left && x < right && y > top && y < bottom) {
            return MOVE;
        }
        return NONE;
    }

    /** Moves the grabbed part by (dx, dy) image pixels, keeping the frame on the image and not smaller than 48 dp. */
    private void drag(float dx, float dy) {
        int imageWidth = bitmap.getWidth();
        int imageHeight = bitmap.getHeight();
        // 48 dp expressed in image pixels, capped at the image's shorter side; for example,
        // density 2 and scale 0.5 give 192, but a 100 x 300 image caps it at 100.
        float min = Math.min(48 * density / scale, Math.min(imageWidth, imageHeight));
        switch (dragMode) {
            case MOVE:
                // Both offsets are clamped so that no edge passes the image border; for example,
                // with left at 10, dx −30 becomes −10.
                crop.offset(clamp(dx, -crop.left, imageWidth - crop.right), clamp(dy, -crop.top, imageHeight - crop.bottom));
                break;
            case LEFT_TOP:
                // Each moved edge stays between the image border and the opposite edge, at least
                // min away from that edge.
                crop.left = clamp(crop.left + dx, 0, crop.right - min);
                crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
                break;
            case RIGHT_TOP:
                crop.right = clamp(crop.right + dx, crop.left + min, imageWidth);
                crop.top = clamp(crop.top + dy, 0, crop.bottom - min);
                break;
            case LEFT_BOTTOM:
                crop.left = clamp(crop.left + dx, 0, crop.right - min);
                crop.bottom = clamp(crop.bottom + dy, crop.top + min, imageHeight);
                break;
            case RIGHT_BOTTOM:
                crop.right = clamp(crop.right + dx, crop.left + min, imageWidth);
                crop.bottom = clamp(crop.bottom + dy, crop.top + min, imageHeight);
                break;
            default:
                break;
        }
    }

    /**
     * When low exceeds high, low is returned.
     */
    private static float clamp(float value, float low, float high) {
        return Math.max(low, Math.min(high, value));
    }
}
