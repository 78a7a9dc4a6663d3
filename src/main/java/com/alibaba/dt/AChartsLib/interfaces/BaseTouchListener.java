/*
 * Turns raw touch events on a chart view into pan, pinch-zoom, click and select actions, keeping
 * its own scale and translation and writing them into the chart as one matrix. onTouch sorts each
 * event into a touchMode: 4 for a pinch, 1 for a drag, 7 for a click and 11 for a selection. The
 * scale, translation, matrix, touch point and time at the start of each gesture are saved in
 * saveTouchState, and later moves are measured against them. A zoom runs performZoom then
 * applyZoom, and a drag runs performDrag then limitTrans; both mark the chart's graphic buffer
 * dirty and request a redraw. Double tap and long press go straight to the item click listener.
 */
package com.alibaba.dt.AChartsLib.interfaces;

import android.graphics.Matrix;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;

import unnamed.FloatPoint;
import unnamed.DensityUtils;
import unnamed.ViewPortHandler;

/**
 * BaseTouchListener 负责普通图表的各种触屏交互
 * DRAG、ZOOM、SELECTED三种事件
 */
public class BaseTouchListener extends ChartTouchListener<Chart<?>> {
    public static final String TAG = "BaseTouchListener";

    /**
     * 缓存绑定的图表模型的Matrix
     */
    private Matrix currentMatrix = new Matrix ();

    /**
     * 缓存保存的初始Matrix
     */
    private Matrix savedMatrix = new Matrix ();

    /**
     * 拉伸手势初始的X距离
     */
    private float startXDistance = 1.0f;

    /**
     * 拉伸手势初始的Y距离
     */
    private float startYDistance = 1.0f;

    /**
     * 拉伸手势初始的距离
     */
    private float startDistance = 1.0f;

    /**
     * 触屏起始
     * touchStartPoint.x -> touch start X position
     * touchStartPoint.y -> touch start Y position
     */
    private FloatPoint touchStartPoint = new FloatPoint (0.0f, 0.0f);

    /**
     * 图表滑动开始
     * savedTransPoint.x -> chart trans start x
     * savedTransPoint.y -> chart trans start y
     */
    private FloatPoint savedTransPoint = new FloatPoint (0.0f, 0.0f);

    /**
     * touchMidPoint
     * touchMidPoint.x -> touch zoom point x position
     * touchMidPoint.y -> touch zoom point y position
     */
    private FloatPoint touchMidPoint = new FloatPoint (0.0f, 0.0f);

    /**
     * 缩放的当前基点
     */
    private FloatPoint savedScalePoint = new FloatPoint (1.0f, 1.0f);

    /**
     * 最终生效的平移点
     * 由手势回调函数计算缓存
     * 然后在limitTrans中绑定到Chart的TransMatrix上
     */
    private FloatPoint currentMovePoint = new FloatPoint (0.0f, 0.0f);

    /**
     * 最终生效的缩放点
     * 由手势回调函数计算缓存
     * 然后在applyZoom中绑定到Chart的ScaleMatrix上
     */
    private FloatPoint currentScalePoint = new FloatPoint (1.0f, 1.0f);

    /**
     * 图表缩放的最小Y比例
     */
    private float minScaleY = 1.0f;

    /**
     * 图表缩放的最小X比例
     */
    private float minScaleX = 1.0f;

    /**
     * 图表的当前X轴缩放值
     */
    private float currentScaleX = 1.0f;

    /**
     * 图表的当前Y轴缩放值
     */
    private float currentScaleY = 1.0f;

    /**
     * 图表的X轴滑动值
     */
    private float transX = 0.0f;

    /**
     * 图表的Y轴滑动值
     */
    private float transY = 0.0f;

    /**
     * 图表最多向右滑动的距离
     */
    private float maxTransX = 0.0f;

    /**
     * 图表Y轴最多滑动的距离
     */
    private float maxTransY = 0.0f;

    /**
     * 拉伸手势生效的最小距离阈值
     * 单位: pixel
     */
    private float minZoomDistance = DensityUtils.convertDpToPixel (3.5f);

    /**
     * Time in milliseconds of the last touch-down or second-pointer-down, compared on ACTION_UP
     * against the 300 ms click window.
     */
    private long touchStartTime;

    /**
     * BaseTouchListener construct function
     */
    public BaseTouchListener(BaseAxisChart chart) {
        // The superclass stores the chart as a generic Chart; performZoom, applyZoom and
        // limitTrans cast it back to BaseAxisChart.
        super (chart);
    }

    /**
     * 设置缩放比例
     *
     * @param sx 设置X轴缩放比例
     * @param sy 设置Y轴缩放比例
     */
    public void setScale(float sx, float sy) {
        // Overwrites only the two scale entries of the current matrix and keeps its translation,
        // then copies the result into both saved and current matrix, so the next drag or pinch
        // starts from this scale; the chart itself only sees it on the next applyZoom or
        // limitTrans.
        float[] matrix = new float[9];
        currentMatrix.getValues (matrix);

        this.currentScaleX = sx;
        this.currentScaleY = sy;
        // Setting the saved scale too means a scale above 1 turns later non-pinch moves into
        // drags, and the next pinch multiplies from this value.
        this.savedScalePoint.x = sx;
        this.savedScalePoint.y = sy;

        matrix[Matrix.MSCALE_X] = sx;
        matrix[Matrix.MSCALE_Y] = sy;

        savedMatrix.setValues (matrix);
        currentMatrix.setValues (matrix);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float xDistance, yDistance;
        // The detector sees every event first, so the double tap and long press callbacks can fire
        // alongside the mode handling below.
        this.gestureDetector.onTouchEvent (event);

        // Read again on every event, so a change to this config flag takes effect on the next
        // touch.
        if (this.chart.getChartConfig ().disallowInterceptTouch) {
            // 禁止父控件拦截事件
            this.chart.requestDisallowInterceptTouchEvent (true);
        } else {
            this.chart.requestDisallowInterceptTouchEvent (false);
        }

        // Masking strips the pointer index bits, so ACTION_POINTER_DOWN matches whichever finger
        // went down.
        switch (event.getAction () & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                saveTouchState (event);
                // Mode 0 is neutral: the next move becomes a drag if the chart is already zoomed,
                // otherwise a selection.
                this.touchMode = 0;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount () >= 2) { // two touch points
                    saveTouchState (event);
                    this.startXDistance = getPointerXDistance (event);
                    this.startYDistance = getPointerYDistance (event);
                    this.startDistance = getPointerDistance (event);

                    // Fingers 10 px apart or closer leave the mode unchanged, but the start
                    // distances are still kept as the pinch baseline.
                    if (this.startDistance > 10.0f) { // enter zoom mode
                        this.touchMode = 4;
                    }
                    // The midpoint of pointers 0 and 1 becomes the pivot that applyZoom scales
                    // around.
                    calculateMidPoint (this.touchMidPoint, event);
                }
                break;

            case MotionEvent.ACTION_UP:
                // Measured on the first pointer from the point saved at the last down event.
                xDistance = event.getX () - this.touchStartPoint.x;
                yDistance = event.getY () - this.touchStartPoint.y;
                clearTouchStart (event);

                // a short and nearly unmoved touch counts as a click
                if (System.currentTimeMillis () - this.touchStartTime < 300
                        && Math.abs (xDistance) < 10.0f
                        && Math.abs (yDistance) < 10.0f) {
                    // Example: a release 150 ms after the down, 4 px right and 3 px down, gives
                    // mode 7, a click; 400 ms or a 12 px move gives 0.
                    this.touchMode = 7;
                } else {
                    this.touchMode = 0;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                xDistance = event.getX () - this.touchStartPoint.x;
                yDistance = event.getY () - this.touchStartPoint.y;

                // Once either saved scale is above 1, any move that is not a pinch becomes a drag,
                // even if this gesture was already in select mode.
                if (this.touchMode != 4
                        && (this.savedScalePoint.x > 1.0f || this.savedScalePoint.y > 1.0f)) {
                    this.touchMode = 1;
                }

                if (this.touchMode == 4) { // zoom
                    if (this.chart.getChartConfig ().zoomXEnabled
                            || this.chart.getChartConfig ().zoomYEnabled) {
                        // performZoom only computes the target scale; applyZoom clamps it, builds
                        // the matrix and hands it to the chart.
                        performZoom (event);
                        applyZoom ();
                    }
                    Log.i (TAG, "放大事件");

                } else if (this.touchMode == 1) { // drag
                    // the detect of drag action is for zoom scale
                    // so is only valid when zooming is allowed or
                    // the scale value not the default
                    if (this.chart.getChartConfig ().zoomXEnabled
                            || this.chart.getChartConfig ().zoomYEnabled
                            || this.chart.getChartConfig ().scaleX != 1.0f
                            || this.chart.getChartConfig ().scaleY != 1.0f) {
                        // The distances are totals since touch-down, not per-event steps, so
                        // limitTrans adds them to the translation saved at touch-down.
                        performDrag (event, xDistance, yDistance);
                        limitTrans ();
                    }
                    Log.i (TAG, "拖动事件");
                } else { // select detect
                    Log.i (TAG, "选中事件");
                    // While the chart is unzoomed, each later move lands here again, so the
                    // gesture stays in select mode.
                    this.touchMode = 11;
                }
                break;
        }

        // Runs after the switch, so the strategy sees the mode this event just set and receives
        // the raw event for selection moves and clicks.
        if ((this.touchMode == 11 || this.touchMode == 7) && this.chart.getChartStrategy () != null) {
            this.chart.getChartStrategy ().handleTouchEvent (null, event);
        }

        boolean handled = false;
        // A click reports only the selected index, with the other arguments null, and stops the
        // select callback below from also firing.
        if (this.chart.getItemClickedListener () != null && this.touchMode == 7) {
            this.chart.getItemClickedListener ().onItemClick (this.chart.getSelectedIndex (), null, null, null);
            handled = true;
        }

        if (!handled && this.chart.getSelectedListener () != null && this.touchMode == 11) {
            this.chart.getSelectedListener ().onValueSelected (this.chart.getSelectedIndex (), null, null, null);
        }

        // Always consumes the event, so this view keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent motionEvent) {
        if (this.chart.getItemClickedListener() != null) {
            this.chart.getItemClickedListener().onItemDoubleClick(this.chart.getSelectedIndex(), null, null, null);
        }

        // Notifies the listener first, then returns whatever the superclass handler returns.
        return super.onDoubleTap(motionEvent);
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (this.chart.getItemClickedListener() != null) {
            this.chart.getItemClickedListener().onItemLongPress(this.chart.getSelectedIndex(), null, null, null);
        }
    }

    /**
     * 保存Touch.ACTION_DOWN的开始状态到Buffer
     */
    private void saveTouchState(MotionEvent event) {
        // Scale and translation are saved only for axis charts; the matrix, start point and time
        // are saved for any chart.
        if (this.chart instanceof BaseAxisChart) {
            this.savedScalePoint.x = this.currentScaleX;
            this.savedScalePoint.y = this.currentScaleY;

            this.savedTransPoint.x = this.transX;
            this.savedTransPoint.y = this.transY;
        }

        // savedMatrix is the baseline that limitTrans adds the total drag distance to; without
        // saving it again at each down, a new drag would start from an old position.
        this.savedMatrix.set(this.currentMatrix);
        this.touchStartPoint.x = event.getX();
        this.touchStartPoint.y = event.getY();
        this.touchStartTime = System.currentTimeMillis();
    }

    /**
     * Touch.ACTION_UP之后清除Touch.ACTION_DOWN的开始状态
     */
    private void clearTouchStart(MotionEvent event) {
        boolean isAxisChart = (this.chart instanceof BaseAxisChart);
        this.touchStartPoint.x = 0.0f;
        this.touchStartPoint.y = 0.0f;
    }

    /**
     * 执行滑动行为
     */
    private void performDrag(MotionEvent event, float xDistance, float yDistance) {
        this.lastGesture = ChartGesture.DRAG;

        if (this.chart instanceof BaseAxisChart) {
            // When zoomX is off and the config scaleX is 1, the x distance is dropped; if the same
            // holds for y as well, this branch still wins and y movement is kept.
            if (!this.chart.getChartConfig ().zoomXEnabled
                    && this.chart.getChartConfig ().scaleX == 1.0f) { // only y direction can drag
                this.currentMovePoint.x = 0.0f;
                this.currentMovePoint.y = yDistance;

            } else if (!this.chart.getChartConfig ().zoomYEnabled
                    && this.chart.getChartConfig ().scaleY == 1.0f) { // only x direction can drag
                this.currentMovePoint.x = xDistance;
                this.currentMovePoint.y = 0.0f;

            } else {
                this.currentMovePoint.x = xDistance;
                this.currentMovePoint.y = yDistance;
            }

            Log.i(TAG, "performDrag mCurrentMovePointF X = " + this.currentMovePoint.x + " Y = " + this.currentMovePoint.y);
        }
    }

    /**
     * 执行缩放
     */
    private void performZoom(MotionEvent event) {
        // With fewer than two pointers the target scale keeps its last value, and applyZoom
        // applies it again.
        if (event.getPointerCount() >= 2) {
            float newDist = getPointerDistance(event);
            // Spans of about 3.5 dp or less leave the target scale unchanged.
            if (newDist > this.minZoomDistance) {
                // The ratio is taken against the span at pointer-down and applied to the scale
                // saved then, so it does not compound across moves. Example: start span 200 px,
                // now 300 px, saved scale 1.5 gives 1.5 * 1.5 = 2.25 on both axes.
                float scale = newDist / this.startDistance;

                float newScaleX = this.savedScalePoint.x * scale;
                float newScaleY = this.savedScalePoint.y * scale;
                this.currentScalePoint.x = newScaleX;
                this.currentScalePoint.y = newScaleY;

                ((BaseAxisChart)this.chart).getmChartGraphicBuffer().setDirty(true);
            }
        }
    }

    /**
     * 拉伸手势的Mid，中点坐标计算函数
     *
     * @param result result calculate save
     */
    private static void calculateMidPoint(FloatPoint result, MotionEvent event) {
        // Uses pointers 0 and 1 only, so the caller must make sure at least two pointers are down.
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        result.x = x / 2.0f;
        result.y = y / 2.0f;
    }

    /**
     * Straight-line distance between pointers 0 and 1; it is the baseline and the current span for
     * the pinch ratio.
     */
    private static float getPointerDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Horizontal span, kept as startXDistance at the second pointer-down.
     */
    private static float getPointerXDistance(MotionEvent event) {
        float dist = Math.abs (event.getX(0) - event.getX(1));
        return dist;
    }

    /**
     * Vertical span, kept as startYDistance at the second pointer-down.
     */
    private static float getPointerYDistance(MotionEvent event) {
        float dist = Math.abs (event.getY(0) - event.getY(1));
        return dist;
    }

    /**
     * 执行缩放的触屏事件回调，实际的视觉效果处理
     */
    private void applyZoom() {
        // Rebuilt from identity, so the matrix holds only the scale about the pivot; a translation
        // from an earlier drag is not carried over.
        this.currentMatrix.reset();

        float scaleX = this.currentScalePoint.x;
        float scaleY = this.currentScalePoint.y;
        // Clamped between the minimum of 1 and the config maximum. Example: with maxScaleX 3, a
        // target of 2.25 stays, 0.8 becomes 1 and 4 becomes 3.
        this.currentScaleX = Math.min(Math.max(this.minScaleX, scaleX), this.chart.getChartConfig ().maxScaleX);
        this.currentScaleY = Math.min(Math.max(this.minScaleY, scaleY), this.chart.getChartConfig ().maxScaleY);

        // With x zoom off, the x scale is forced to 1 and the pivot moved to x = 0, so only y
        // stretches around the touch midpoint.
        if (!this.chart.getChartConfig ().zoomXEnabled) {
            this.currentScaleX = 1.0f;
            this.currentMatrix.postScale(this.currentScaleX, this.currentScaleY, 0.0f, this.touchMidPoint.y);

        } else if (!this.chart.getChartConfig ().zoomYEnabled) {
            // With y zoom off, the y scale is forced to 1 and only x stretches around the
            // midpoint's x.
            this.currentScaleY = 1.0f;
            this.currentMatrix.postScale(this.currentScaleX, this.currentScaleY, this.touchMidPoint.x, 0.0f);

        } else {
            this.currentMatrix.postScale(this.currentScaleX, this.currentScaleY, this.touchMidPoint.x, this.touchMidPoint.y);
        }

        // The chart gets both the matrix and the clamped scales, so it can read the scale without
        // reading the matrix.
        this.chart.setScaleAndTransMatrix(this.currentMatrix);
        this.chart.setCurrentScaleY(this.currentScaleY);
        this.chart.setCurrentScaleX(this.currentScaleX);

        ((BaseAxisChart)this.chart).getmChartGraphicBuffer().setDirty(true);
        // postInvalidate schedules a redraw without needing the UI thread.
        this.chart.postInvalidate();
    }

    /**
     * 执行滑动的触屏事件回调，实际的视觉效果处理
     */
    public void limitTrans() {
        // Clamps the drag so the zoomed content cannot slide further than its extra size allows,
        // then writes the result into the matrix.
        ViewPortHandler vph = this.chart.getViewportHandler();
        float [] matrixValues = new float[9];
        this.savedMatrix.getValues(matrixValues);

        // Drawable size inside the viewport offsets on each side, which is what the zoom enlarges.
        float contentWidth = this.chart.getContentWidth()
                - vph.offsetRight() - vph.offsetLeft();
        float contentHeight = this.chart.getContentHeight()
                - vph.offsetBottom() - vph.offsetTop();

        // Starts from the translation in the matrix saved at touch-down and adds the total move
        // distance.
        float x = matrixValues[Matrix.MTRANS_X] + this.currentMovePoint.x;
        float y = matrixValues[Matrix.MTRANS_Y] + this.currentMovePoint.y;

        // Limits x to the range from the lower bound to maxTransX. Example: width 1000, scale 2,
        // content origin x 50 and maxTransX 0 give -1000 + 50 = -950, so x may range from -950 to
        // 0.
        this.transX = Math.min(
                Math.max(x, -contentWidth * (this.currentScaleX - 1) + vph.getContentOrigin().x * (this.currentScaleX - 1) - this.maxTransX),
                this.maxTransX);

        // Same limit for y without the origin term: a height of 600 at scale 1.5 with maxTransY 0
        // allows -300 to 0.
        this.transY = Math.min(
                Math.max(y, -contentHeight * (this.currentScaleY - 1) - this.maxTransY),
                this.maxTransY);

        // Only the two translation entries are replaced, so the scale set by applyZoom or setScale
        // is kept.
        matrixValues = new float[9];
        this.currentMatrix.getValues(matrixValues);
        matrixValues[Matrix.MTRANS_X] = this.transX;
        matrixValues[Matrix.MTRANS_Y] = this.transY;
        this.currentMatrix.setValues(matrixValues);

        this.chart.setScaleAndTransMatrix(this.currentMatrix);
        Log.i(TAG, "limitTrans" + this.currentMatrix.toString());
        ((BaseAxisChart)this.chart).getmChartGraphicBuffer().setDirty(true);
        this.chart.postInvalidate();
    }
}
