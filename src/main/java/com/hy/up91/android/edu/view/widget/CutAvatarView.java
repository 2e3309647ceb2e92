/*
 * ImageView that fits the picture in the middle and draws a square white frame over it.
 * prepareClip maps that frame through the inverse image matrix into bitmap pixels, and clip copies
 * those pixels out. The two must run in that order, with prepareClip on the UI thread where the
 * view's size and matrix are current.
 */
package com.hy.up91.android.edu.view.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows a picture under a square crop frame and cuts out the part of the picture inside it.
 */
public class CutAvatarView extends ImageView {

    /** Side of the frame as a share of the view's shorter side. */
    private static final float FRAME_RATIO = 0.8f;

    private final Paint framePaint = new Paint();
    /**
     * Recorded only by setImageBitmap. A picture set any other way leaves this null, and clip then
     * returns null.
     */
    private Bitmap bitmap;
    /** The frame's place over the picture, in the picture's pixels; set by prepareClip. */
    private Rect clipRect;

    public CutAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Draws a 2 dp stroke, converted with the screen density.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
    }

    private RectF frame() {
        // Example: a 1000 x 800 view gives a side of 640. A 1600 x 1200 picture fitted into that
        // view is shown at 1000 x 750, which does not shrink the side, so the frame is 640 x 640
        // at (180, 80).
        float side = Math.min(getWidth(), getHeight()) * FRAME_RATIO;
        if (getDrawable() != null) {
            // No larger than the shown picture's shorter side, so the frame stays over the picture.
            RectF shown = new RectF(getDrawable().getBounds());
            // Only the mapped width and height are used, so the translation in the matrix does not
            // matter here.
            getImageMatrix().mapRect(shown);
            side = Math.min(side, Math.min(shown.width(), shown.height()));
        }
        // The frame is centred on the whole view, padding included.
        float left = (getWidth() - side) / 2;
        float top = (getHeight() - side) / 2;
        return new RectF(left, top, left + side, top + side);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(frame(), framePaint);
    }

    /** Takes the frame's place over the picture; call on the UI thread before clip. */
    public void prepareClip() {
        clipRect = null;
        if (bitmap == null) {
            return;
        }
        Matrix toBitmap = new Matrix();
        getImageMatrix().invert(toBitmap);
        RectF frame = frame();
        // The image matrix works in the padded content area while the frame is in view
        // coordinates, so the padding is removed before inverting.
        frame.offset(-getPaddingLeft(), -getPaddingTop());
        // Continuing the example with no padding: the picture starts at y 25 and is scaled by
        // 0.625. The frame (180, 80)-(820, 720) therefore maps to (288, 88)-(1312, 1112) in the
        // bitmap.
        toBitmap.mapRect(frame);
        Rect rect = new Rect();
        // Rounding to whole pixels can push an edge one pixel past the bitmap, and intersect trims
        // it. A frame wholly outside the bitmap leaves clipRect null.
        frame.round(rect);
        if (rect.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            clipRect = rect;
        }
    }

    /**
     * The picture's pixels inside the frame as a new bitmap, or null when prepareClip found none.
     * With recycle the shown picture is freed afterwards.
     */
    public Bitmap clip(boolean recycle) {
        if (bitmap == null || clipRect == null) {
            return null;
        }
        // The cut size follows the frame, not a fixed avatar size, so scaling to the saved size is
        // left to the caller.
        Bitmap output = Bitmap.createBitmap(bitmap, clipRect.left, clipRect.top, clipRect.width(), clipRect.height());
        // createBitmap may hand back the source when the cut is the whole picture, so the source
        // is only recycled when a separate bitmap came back.
        if (recycle && output != bitmap) {
            bitmap.recycle();
        }
        return output;
    }
}
