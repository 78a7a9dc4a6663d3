package com.alibaba.dt.AChartsLib.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartStrategys.ChartStrategy;
import com.alibaba.dt.AChartsLib.interfaces.e;
import com.alibaba.dt.AChartsLib.interfaces.f;

import unnamed.ChartAnimator;
import unnamed.ChartConfig;
import unnamed.ChartData;
import unnamed.TransformUtil;
import unnamed.ViewPortHandler;

/**
 * The chart view: it holds the data, the config and the strategy whose decorators draw the chart,
 * the viewport (the content area inside the decorators' offsets) and the value-to-pixel transform,
 * the selection, and the listeners told about taps and selections.
 */
public class Chart<T extends ChartData> extends View {

    protected ChartStrategy chartStrategy;
    protected ChartConfig chartConfig;
    protected T chartData;
    protected Integer selectedIndex;
    protected Integer selectedSetIndex;
    protected boolean selectMode;
    protected boolean selectionLocked;
    /**
     * Touches are taken by default; setIsTouchable(false) hands them back to View.
     */
    protected boolean touchable = true;
    protected float currentScaleX = 1f;
    protected float currentScaleY = 1f;
    /**
     * This is a single instance: setScaleAndTransMatrix copies into it, so a caller's matrix is
     * never held.
     */
    protected final Matrix scaleAndTransMatrix = new Matrix();

    private ViewPortHandler viewPortHandler;
    private TransformUtil transformUtil;
    private ChartAnimator chartAnimator;
    private ChartPalette chartPalette;
    private e itemClickedListener;
    private f selectedListener;

    public Chart(Context context) {
        super(context);
        // initView runs here, before subclass field initializers, so overrides must not rely on
        // their own initialized fields.
        initView(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public Chart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    /** Sets up the viewport, transform, animator, palette and a default config; subclasses add their strategy. */
    protected void initView(Context context, AttributeSet attrs) {
        viewPortHandler = new ViewPortHandler();
        transformUtil = new TransformUtil(this);
        chartAnimator = new ChartAnimator(this);
        chartPalette = new ChartPalette();
        chartConfig = new ChartConfig();
    }

    /** Sets the data: the strategy starts over and the chart animates in. */
    public void setChartData(T data) {
        chartData = data;
        // The strategy stays null until a subclass's initView sets it.
        if (chartStrategy != null) {
            chartStrategy.reset();
        }
        // Only non-null data under an animated config animates from 0 to 1; otherwise the chart
        // just redraws.
        if (data != null && chartConfig != null && chartConfig.animated) {
            chartAnimator.start(0f, 1f);
        }
        invalidate();
    }

    /** Whether the chart has data, so a selection can be applied. */
    public boolean hasChartData() {
        return chartData != null;
    }

    public T getChartData() {
        return chartData;
    }

    public ChartConfig getChartConfig() {
        return chartConfig;
    }

    public void setChartConfig(ChartConfig chartConfig) {
        // A null config is accepted; setChartData then skips the animation.
        this.chartConfig = chartConfig;
        invalidate();
    }

    public ChartStrategy getChartStrategy() {
        return chartStrategy;
    }

    public ViewPortHandler getViewportHandler() {
        return viewPortHandler;
    }

    public TransformUtil getTransformUtil() {
        return transformUtil;
    }

    public ChartAnimator getChartAnimator() {
        return chartAnimator;
    }

    public ChartPalette getChartPalette() {
        return chartPalette;
    }

    /**
     * The content size is the whole view, with no padding subtracted.
     */
    public float getContentWidth() {
        return getWidth();
    }

    public float getContentHeight() {
        return getHeight();
    }

    public Integer getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(Integer selectedIndex) {
        this.selectedIndex = selectedIndex;
        invalidate();
    }

    public Integer getSelecetedSetIndex() {
        return selectedSetIndex;
    }

    public void setSelecetedSetIndex(Integer selectedSetIndex) {
        this.selectedSetIndex = selectedSetIndex;
        invalidate();
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public boolean isSelectionLocked() {
        return selectionLocked;
    }

    public void setIsTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    public void setScaleAndTransMatrix(Matrix matrix) {
        // Matrix.set copies the values, so later changes to the argument do not reach the chart.
        scaleAndTransMatrix.set(matrix);
    }

    public Matrix getScaleAndTransMatrix() {
        return scaleAndTransMatrix;
    }

    public void setCurrentScaleX(float scaleX) {
        // This only stores the scale; it neither redraws nor touches the matrix.
        currentScaleX = scaleX;
    }

    public void setCurrentScaleY(float scaleY) {
        currentScaleY = scaleY;
    }

    public float getCurrentScaleX() {
        return currentScaleX;
    }

    public float getCurrentScaleY() {
        return currentScaleY;
    }

    public e getItemClickedListener() {
        return itemClickedListener;
    }

    public void setItemClickedListener(e listener) {
        itemClickedListener = listener;
    }

    public f getSelectedListener() {
        return selectedListener;
    }

    public void setSelectedListener(f listener) {
        selectedListener = listener;
    }

    /** Asks the parent not to take the touches that follow (while the user drags over the chart). */
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        // A detached view has no parent to ask, so the request is dropped.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(disallow);
        }
    }

    /** The strategy draws inside the viewport; the decorators' offsets are laid out anew on every draw. */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data or a strategy nothing of the chart is drawn.
        if (chartData == null || chartStrategy == null) {
            return;
        }
        // The viewport is reset before every draw, so last frame's offsets are not counted again;
        // the decorators lay theirs out anew while the strategy draws.
        viewPortHandler.reset();
        chartStrategy.draw(canvas);
    }

    /** A touch goes to the strategy's decorators (highlight, selection) while the chart takes touches. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // An untouchable chart, or one without data or a strategy, falls back to View's own
        // handling.
        if (!touchable || chartData == null || chartStrategy == null) {
            return super.onTouchEvent(event);
        }
        // Any handled touch turns select mode on; nothing here turns it off.
        selectMode = true;
        chartStrategy.onTouch(this, event);
        // Listeners hear only on ACTION_UP, after the strategy has updated the selection.
        // selectedIndex and selectedSetIndex fill the first two arguments, and the last two are
        // always null.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (itemClickedListener != null) {
                itemClickedListener.onItemClick(selectedIndex, selectedSetIndex, null, null);
            }
            if (selectedListener != null) {
                selectedListener.onItemSelected(selectedIndex, selectedSetIndex, null, null);
            }
        }
        invalidate();
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}
