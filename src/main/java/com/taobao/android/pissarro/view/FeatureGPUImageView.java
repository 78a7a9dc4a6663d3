/*
 * Extends a GPUImage display view so that a list of drawing features can hook into its lifecycle.
 * addFeature gives each feature this view as host and initialises it with the view's own
 * attributes. Bitmap, layout, draw, attach and touch callbacks then fan out, in insertion order,
 * to every feature implementing the matching layer interface. A mode field decides whether touches
 * go to the base view or are consumed here and passed to an optional listener.
 */
package com.taobao.android.pissarro.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageView;

import unnamed.BaseDrawView;
import unnamed.BitmapLayer;
import unnamed.DrawLayer;
import unnamed.LayoutLayer;
import unnamed.OverlayLayer;
import unnamed.TouchLayer;
import unnamed.GraffitiView;
import unnamed.MosaicView;

public class FeatureGPUImageView extends GPUImageView {
    private TouchListener touchListener;

    private List<BaseDrawView<FeatureGPUImageView>> features = new ArrayList<>();
    private SurfaceView surfaceView;
    /**
     * Kept from the constructor so that features added later are initialised with the same XML
     * attributes as this view.
     */
    private AttributeSet attributeSet;
    private Bitmap bitmap;
    /**
     * Starts as NONE, so touches go to the base view until another mode is set.
     */
    private Mode mode = Mode.NONE;

    public enum Mode {
        GRAFFITI /*用于涂鸦显示*/, NONE, MOSAIC /*用于马赛克显示*/
    }

    public interface TouchListener {
        void onTouch(MotionEvent event);
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    public FeatureGPUImageView(Context context) {
        this(context, null);
    }

    public FeatureGPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.attributeSet = attrs;
        // Scaled touch slop in pixels, used by isInSlop for the distance check on moves.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        surfaceView = findSurfaceView(this);
        if (surfaceView != null) {
            // Media-overlay z-order and a transparent pixel format are applied to the surface
            // found inside the base view; if no surface is found, this step is skipped.
            surfaceView.setZOrderMediaOverlay(true);
            surfaceView.getHolder().setFormat(PixelFormat.TRANSPARENT);
        }
    }

    /**
     * Depth-first over children in order: returns a SurfaceView met among a group's children, but
     * on meeting a nested ViewGroup first it returns that branch's result, possibly null, without
     * looking at later siblings.
     */
    private SurfaceView findSurfaceView(final ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof SurfaceView) {
                return (SurfaceView)child;
            }
            else if (child instanceof ViewGroup) {
                return findSurfaceView((ViewGroup)child);
            }
        }
        return null;
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void addFeature(final BaseDrawView<FeatureGPUImageView> featureView) {
        featureView.setHost(this);
        // setHost runs before init, and the feature joins the list only after init returns, so no
        // callback from this view reaches it before both have run.
        featureView.init(getContext(), attributeSet, 0);
        features.add(featureView);
    }

    public GraffitiView findGraffitiFeature() {
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            // Compares exact classes, so subclasses of GraffitiView do not match; the first match
            // wins, and null means none is registered.
            if (drawView.getClass() == GraffitiView.class) {
                return (GraffitiView)drawView;
            }
        }
        return null;
    }

    public MosaicView findMosaicFeature() {
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            // Same exact-class lookup, for MosaicView.
            if (drawView.getClass() == MosaicView.class) {
                return (MosaicView)drawView;
            }
        }
        return null;
    }

    /**
     * The bitmap is stored and handed to GPUImage before the layers are notified, so getBitmap
     * already returns the new one during setSourceBitmap.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        super.setImage(bitmap);
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof BitmapLayer) {
                ((BitmapLayer)drawView).setSourceBitmap(bitmap);
            }
        }
    }

    /**
     * Every LayoutLayer runs its beforeLayout, then the parent layout, then afterLayout.
     */
    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof LayoutLayer) {
                ((LayoutLayer)drawView).beforeLayout(changed, left, top, right, bottom);
            }
        }
        super.onLayout(changed, left, top, right, bottom);
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof LayoutLayer) {
                ((LayoutLayer)drawView).afterLayout(changed, left, top, right, bottom);
            }
        }
    }


    /**
     * Layers draw under the children in onDraw and over them in onDrawOverlay.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof DrawLayer) {
                ((DrawLayer)drawView).onDraw(canvas);
            }
        }
        super.dispatchDraw(canvas);
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof DrawLayer) {
                ((DrawLayer)drawView).onDrawOverlay(canvas);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        // The base class handles attach first and the features are notified after; detach below
        // uses the same order.
        super.onAttachedToWindow();
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof OverlayLayer) {
                ((OverlayLayer)drawView).onAttached();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof OverlayLayer) {
                ((OverlayLayer)drawView).onDetachOverlay();
            }
        }
    }

    /**
     * onTouchEvent and onTouchOverlay of the layers run for every event in every mode, wrapping the
     * mode-specific handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof TouchLayer) {
                ((TouchLayer)drawView).onTouchEvent(event);
            }
        }
        boolean consume;
        // In NONE mode the base view decides whether the event is consumed; in any other mode
        // every event is consumed here.
        if (mode == Mode.NONE) {
            consume = super.onTouchEvent(event);
        }
        else {
            consume = true;
            int touchX, touchY;
            if (touchListener != null) {
                // The listener sees the event before the down position or slop state is updated.
                touchListener.onTouch(event);
            }
            touchX = (int)event.getX();
            touchY = (int)event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = touchX;
                    downY = touchY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Example: slop 16 and a down at (100,100); a move to (110,120) gives inSlop
                    // false, because 20 > 16.
                    inSlop = isInSlop(touchX, touchY);
                    break;
            }
        }
        for (BaseDrawView<FeatureGPUImageView> drawView : features) {
            if (drawView instanceof TouchLayer) {
                ((TouchLayer)drawView).onTouchOverlay(event);
            }
        }
        return consume;
    }

    /**
     * Updated on each move when the mode is not NONE; true while the finger stays within touch
     * slop of the down point on both axes.
     */
    private boolean inSlop;
    private int downX;
    private int downY;
    private int touchSlop;

    private boolean isInSlop(int x, int y) {
        return Math.abs(x - downX) <= touchSlop && Math.abs(y - downY) <= touchSlop;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
