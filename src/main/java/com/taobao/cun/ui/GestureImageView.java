/*
 * Shows a bitmap that the user can drag with one finger and pinch-zoom with two, and turns a short
 * tap into a click. The bitmap is fitted lazily at measure or draw time once the view has a size:
 * it is scaled to fit inside the view, which also sets the zoom limits. Touch handling snapshots
 * drawMatrix into savedMatrix at each gesture start and rebuilds drawMatrix from that snapshot on
 * every move, and keepInBounds then recentres or pins the image to the view edges. onDraw paints
 * the bitmap through drawMatrix. When the static $ipChange hook is set, each method forwards its
 * call to it with a signature string and returns its result instead of running its own body.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 可以手动缩放、拖动的ImageView
 */
public class GestureImageView extends ImageView {

	public static transient volatile IpChange $ipChange;

	/**
	 * Transform used by onDraw; savedMatrix holds its value at the start of the current drag or
	 * pinch, so moves apply the total offset or scale since then rather than adding up per-event
	 * deltas.
	 */
	public Matrix drawMatrix = new Matrix();
    public Matrix savedMatrix = new Matrix();

    /**
     * Scratch values reused on each call: translation is the correction from keepInBounds,
     * matrixValues receives drawMatrix's nine entries, baseRect is the bitmap's own bounds and
     * displayRect is those bounds mapped to the screen.
     */
    public PointF translation = new PointF();
    public float[] matrixValues = new float[9];
    public RectF baseRect = new RectF();
    public RectF displayRect = new RectF();
    public RectF viewRect = new RectF();
    public PointF downPoint = new PointF();
    public PointF midPoint = new PointF();
    /**
     * Finger distance at the start of a pinch; each zoom factor is the current distance divided by
     * this.
     */
    public float startSpacing = 1f;
    
    private Bitmap bitmap;
    /**
     * False until fitImageToView has run against a non-zero view size for the current bitmap;
     * setBitmap, clearImage and onSizeChanged reset it.
     */
    private boolean fitted = false;
    /**
     * Replaced by fitImageToView with the fit-to-view scale and twice that; zoomBy clamps the
     * absolute matrix scale to this range.
     */
    private float minScale = 1f;
    private float maxScale = 2f;

    public static final int MODE_NONE = 0;
    public static final int MODE_DRAG = 1;
    public static final int MODE_ZOOM = 2;

    public int mode = MODE_NONE;
    public boolean clickPending;

    public GestureImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("onTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[] { this, event })).booleanValue();
        }
        // With no bitmap every touch is declined, so nothing is tracked.
        if (bitmap == null) {
            return false;
        }
        boolean result = true;
        final int eventAction = event.getAction() & MotionEvent.ACTION_MASK;
        switch (eventAction) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                savedMatrix.set(drawMatrix);
                downPoint.set(event.getX(), event.getY());
                mode = MODE_DRAG;
                break;
            // Lifting either finger of a pinch ends the gesture, so the remaining finger does not
            // drag until a new ACTION_DOWN.
            case MotionEvent.ACTION_POINTER_UP:
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() > 1) {
                    clickPending = false;
                    startSpacing = spacing(event);
                    // Pinches starting with fingers 10 px apart or less are ignored, which keeps
                    // the divisor of the later zoom factor away from zero.
                    if (startSpacing > 10f) {
                        savedMatrix.set(drawMatrix);
                        computeMidPoint(midPoint, event);
                        mode = MODE_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Counts as a click only if no second finger touched down and the finger lifted
                // within 8 px of where it went down on both axes.
                if (clickPending && Math.abs(event.getX() - downPoint.x) < 8 && Math.abs(event.getY() - downPoint.y) < 8) {
                    performClick();
                }
                mode = MODE_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getX() != downPoint.x || event.getY() != downPoint.y) {
                    if (mode == MODE_DRAG) {
                        drawMatrix.set(savedMatrix);
                        float diffX = event.getX() - downPoint.x;
                        drawMatrix.postTranslate(diffX, event.getY() - downPoint.y);
                        // The result of canScroll becomes the return value, so a drag can return
                        // false when the image is narrower than the view or already shows its edge
                        // in the drag direction.
                        result = canScroll(diffX > 0);
                    }
                    else if (mode == MODE_ZOOM && event.getPointerCount() > 1) {
                        float newDistance = spacing(event);
                        if (newDistance > 10f) {
                            drawMatrix.set(savedMatrix);
							// Example: fingers start 200 px apart and are now 300 px apart, so the
							// factor is 1.5, applied to the scale saved at pinch start.
							zoomBy(newDistance / startSpacing);
                        }
                    }
                }
                break;
        }
        invalidate();
        return result;
    }

    /**
     * Distance between the first two pointers; callers check that at least two pointers exist.
     */
    private float spacing(MotionEvent event) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;)F", new Object[] { this, event })).floatValue();
        }
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void computeMidPoint(PointF point, MotionEvent event) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/PointF;Landroid/view/MotionEvent;)V", new Object[] { this, point, event });
            return;
        }
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Scales drawMatrix about midPoint so the resulting horizontal scale stays within
     * minScale..maxScale. Example: current scale 0.5, limits 0.5 and 1.0, factor 3 gives 1.5, so
     * the factor becomes 1.0 / 0.5 = 2 and the result is exactly 1.0.
     */
    private void zoomBy(float scale) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[] { this, new Float(scale) });
            return;
        }
        drawMatrix.getValues(matrixValues);
        // A zero scale entry is treated as 1 so the clamping divisions below stay finite.
        if (matrixValues[Matrix.MSCALE_X] == 0.0f) {
            matrixValues[Matrix.MSCALE_X] = 1.0f;
        }
        float points = matrixValues[Matrix.MSCALE_X];
        if (points * scale < minScale) {
            scale = minScale / matrixValues[Matrix.MSCALE_X];
        } else if (points * scale > maxScale) {
            scale = maxScale / matrixValues[Matrix.MSCALE_X];
        }
        drawMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
        keepInBounds();
    }

    /**
     * Maps the bitmap bounds through drawMatrix and post-translates it so that each axis is
     * centred when the image is smaller than the view on that axis, or otherwise has no gap at
     * either edge. Example: view 1080 wide, image 540 wide with left at 100 gives (1080 - 540) / 2
     * - 100 = 170. Returns false only when the width was centred.
     */
    public boolean keepInBounds() {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.()Z", new Object[] { this })).booleanValue();
        }
        boolean horizontalCenter = false;
        translation.set(0, 0);
        displayRect.set(baseRect);

        drawMatrix.mapRect(displayRect);
        int width = (int) displayRect.width();
        int height = (int) displayRect.height();

        if (getWidth() > width) {
            horizontalCenter = true;
            translation.x = (getWidth() - width >> 1) - displayRect.left;
        }
        else if (displayRect.left > 0) {
            translation.x = -displayRect.left;
        }
        else if (displayRect.right < getWidth()) {
            translation.x = getWidth() - displayRect.right;
        }
        if (getHeight() > height) {
            translation.y = ((getHeight() - height) >> 1) - displayRect.top;
        }
        else if (displayRect.top > 0) {
            translation.y = -displayRect.top;
        }
        else if (displayRect.bottom < getHeight()) {
            translation.y = getHeight() - displayRect.bottom;
        }
        drawMatrix.postTranslate(translation.x, translation.y);
        return !horizontalCenter;
    }

    /**
     * True only when the image is wider than the view and has hidden content beyond the edge being
     * pulled toward: past the left edge when isLeft is true, past the right edge otherwise. It
     * also applies keepInBounds to drawMatrix as a side effect.
     */
    public boolean canScroll(boolean isLeft) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Z)Z", new Object[] { this, new Boolean(isLeft) })).booleanValue();
        }
        boolean result = keepInBounds();
        if (!result) return false;
        return isLeft ? displayRect.left < 0 : displayRect.right > getWidth();
    }

    /**
     * Runs once per bitmap and size. Example: a 1080x1920 view and a 540x540 bitmap give min(2.0,
     * 3.56) = 2.0, so the image is drawn at 2x with zoom limits 2x to 4x, then centred by
     * keepInBounds.
     */
    private void fitImageToView() {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[] { this });
            return;
        }
        if (fitted) return;
        if (bitmap == null) return;

        int width = getWidth();
        int height = getHeight();
        // Before layout the view is 0x0, so fitting waits and fitted stays false; onDraw then
        // draws nothing.
        if (width != 0 && height != 0) {
            fitted = true;
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            float minScale = Math.min((float) getWidth() / bitmapWidth, (float) getHeight() / bitmapHeight);
			this.minScale = minScale * 1f;
			this.maxScale = minScale * 2f;
            if (minScale > 1.0f && this.minScale < 1.0) {
                minScale = 1.0f;
            }
            baseRect.set(0, 0, bitmapWidth, bitmapHeight);
            viewRect.set(0, 0, width, height);
            viewRect.inset(-5, -5);
            drawMatrix.setScale(minScale, minScale);
            keepInBounds();
        }
    }

    public void clearImage() {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        bitmap = null;
        fitted = false;
        // Both matrices are reset so a later bitmap does not inherit the old pan or zoom.
        drawMatrix.reset();
        savedMatrix.reset();
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[] { this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec) });
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        fitImageToView();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSizeChanged.(IIII)V", new Object[] { this, new Integer(w), new Integer(h), new Integer(oldw), new Integer(oldh) });
            return;
        }
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size invalidates the fit, so the next onMeasure or onDraw refits from an identity
        // matrix.
        fitted = false;
        drawMatrix.reset();
    }

    @Override
    public void onDraw(Canvas canvas) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[] { this, canvas });
            return;
        }
        fitImageToView();
        if (!fitted) return;
        canvas.drawBitmap(bitmap, this.drawMatrix, null);
    }

    public void setBitmap(Bitmap bitmap) {
    	IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setBitmap.(Landroid/graphics/Bitmap;)V", new Object[] { this, bitmap });
            return;
        }
        // Only marks the view for refitting; the scale is computed on the next measure or draw.
        this.bitmap = bitmap;
        fitted = false;
    }
}
