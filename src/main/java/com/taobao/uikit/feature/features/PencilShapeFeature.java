/*
 * Cuts a view into a pencil-like outline, with a point on the left and rounded corners, by erasing
 * pixels of its drawing. Layout rebuilds two inverse-filled paths sized to the view. beforeDraw
 * opens an offscreen layer over the view's bounds, and afterDraw erases everything outside each
 * path with a CLEAR-mode paint before restore composites the layer. init must run before layout or
 * drawing, since it creates the paint, the paths and the bounds.
 */
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import unnamed.CanvasCallback;
import unnamed.LayoutCallback;
import unnamed.R;

public class PencilShapeFeature extends BaseFeature<View> implements CanvasCallback, LayoutCallback {

    /**
     * Fraction of the width at which the slanted left edges meet the top and bottom edges.
     */
    private static final float DEFAULT_TOP_RATIO = 0.2f;
    private static final float DEFAULT_RADIUS = 6f;
    protected Paint paint;
    private float topRatio = DEFAULT_TOP_RATIO;
    private float radiusX = DEFAULT_RADIUS;
    private float radiusY = DEFAULT_RADIUS;
    private Path notchPath;
    private Path roundRectPath;
    private RectF bounds;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
        if (attrs != null) {
            TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.PencilShapeFeature);
            if (attr != null) {
                // Dimensions come back in pixels; missing attributes fall back to the constants,
                // not to the current field values, and DEFAULT_RADIUS is used as raw pixels.
                radiusX = attr.getDimension(R.styleable.PencilShapeFeature_uik_radiusX, DEFAULT_RADIUS);
                radiusY = attr.getDimension(R.styleable.PencilShapeFeature_uik_radiusY, DEFAULT_RADIUS);
                topRatio = attr.getFloat(R.styleable.PencilShapeFeature_uik_topRatio, DEFAULT_TOP_RATIO);
                attr.recycle();
            }
        }
        paint = new Paint();
        paint.setAntiAlias(true);
        // CLEAR makes every pixel the path covers transparent, whatever the paint colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        notchPath = new Path();
        roundRectPath = new Path();
        bounds = new RectF();
    }

    /**
     * Each call saves one layer that the restore in afterDraw closes, so the two must run in pairs
     * around the view's drawing; bounds stays empty until the first layout.
     */
    @Override
    public void beforeDraw(Canvas canvas) {
        // 使用离屏机制，保存待绘制内容和Xfermode绘制模式
        canvas.saveLayerAlpha(bounds, 255, Canvas.MATRIX_SAVE_FLAG | Canvas.CLIP_SAVE_FLAG |
                                        Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG |
                                        Canvas.CLIP_TO_LAYER_SAVE_FLAG);
    }

    @Override
    public void afterOnLayout(boolean changed, int left, int top, int right, int bottom) {
        // Uses the view's own size rather than the layout arguments, so the paths are in
        // view-local coordinates.
        bounds.set(0, 0, getView().getWidth(), getView().getHeight());

        int viewWidth = getView().getWidth();
        int viewHeight = getView().getHeight();

        // start from an empty shape so earlier sizes do not remain
        notchPath.reset();
        roundRectPath.reset();

        notchPath.moveTo(topRatio * viewWidth, 0);
        // viewHeight / 2 is integer division: width 200, height 51 and topRatio 0.2 give the
        // points (40,0), (0,25), (40,51), (200,51), (200,0).
        notchPath.lineTo(0, viewHeight / 2);
        notchPath.lineTo(topRatio * viewWidth, viewHeight);
        notchPath.lineTo(viewWidth, viewHeight);
        notchPath.lineTo(viewWidth, 0);
        notchPath.lineTo(viewWidth * topRatio, 0);

        // Inverse filling makes drawPath cover everything outside the polygon, so the two
        // triangles left of the slanted edges are erased.
        notchPath.setFillType(Path.FillType.INVERSE_WINDING);

        // Inverse filling of the rounded rectangle covers only the four corner areas outside the
        // curves, which the paint then erases.
        roundRectPath.addRoundRect(bounds, radiusX, radiusY, Path.Direction.CCW);
        roundRectPath.setFillType(Path.FillType.INVERSE_WINDING);
    }

    @Override
    public void afterDraw(Canvas canvas) {
        canvas.drawPath(notchPath, paint);
        canvas.drawPath(roundRectPath, paint);
        // Closes the layer saved in beforeDraw and composites the erased result onto the view's
        // canvas.
        canvas.restore();
    }

    @Override
    public void beforeOnLayout(boolean changed, int left, int top, int right, int bottom) {

    }

    @Override
    public void beforeDispatchDraw(Canvas canvas) {
    }

    @Override
    public void afterDispatchDraw(Canvas canvas) {

    }

    @Override
    public void beforeOnDraw(Canvas canvas) {

    }

    @Override
    public void afterOnDraw(Canvas canvas) {

    }

    /**
     * Only invalidates; the paths are built in afterOnLayout, so a new radius or ratio shows after
     * the next layout pass.
     */
    public void setRadiusX(float radiusX) {
        this.radiusX = radiusX;
        invalidateView();
    }

    public void setTopRatio(float topRatio) {
        this.topRatio = topRatio;
        invalidateView();
    }

    public void setRadiusY(float radiusY) {
        this.radiusY = radiusY;
        invalidateView();
    }

    private void invalidateView() {
        // The setters may run before a host is attached.
        if (null != getView()) {
            getView().invalidate();
        }
    }
}
