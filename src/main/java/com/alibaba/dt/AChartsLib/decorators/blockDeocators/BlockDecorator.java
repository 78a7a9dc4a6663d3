package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;

import unnamed.ChartDecorator;

/**
 * A decorator that takes a block of the chart: its offsets are the space it reserves at each edge of
 * the viewport (a legend on top, an axis on the left ...), applied before the next decorator draws.
 * Subclasses set up their paints in initPaints and their parts in init, both run at construction, and
 * draw in draw2.
 */
public abstract class BlockDecorator extends ChartDecorator {

    protected boolean calculatingOffsets;
    protected boolean updatingLayout;
    protected boolean clipToBounds = true;

    public BlockDecorator(Chart chart) {
        super(chart);
        // initPaints and init run here, before the subclass's field initializers, so overrides
        // must not depend on subclass fields being set.
        initPaints();
        init();
    }

    /** A decorator placed at left, top. */
    public BlockDecorator(Chart chart, Float left, Float top) {
        super(chart, left, top);
        initPaints();
        init();
    }

    /** A decorator placed at left, top, drawn in the order of its priority. */
    public BlockDecorator(Chart chart, Float left, Float top, int priority) {
        super(chart, left, top, priority);
        initPaints();
        init();
    }

    /** Works out the offsets the decorator reserves; runs before each draw. */
    protected void calcOffsets() {
    }

    /** Lays the decorator's own views out again; runs when it draws them. */
    protected void updateLayout() {
    }

    /** The decorator's name in logs. */
    public String getDecoratorName() {
        return getClass().getSimpleName();
    }

    protected void initPaints() {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    protected void init() {
    }

    public boolean hasOffsets() {
        // Null offsets count as 0, so a decorator that never set them reserves nothing.
        return getOffsetLeft() != 0 || getOffsetTop() != 0 || getOffsetRight() != 0 || getOffsetBottom() != 0;
    }

    public float getOffsetLeft() {
        return offsetLeft == null ? 0 : offsetLeft;
    }

    public float getOffsetTop() {
        return offsetTop == null ? 0 : offsetTop;
    }

    public float getOffsetRight() {
        return offsetRight == null ? 0 : offsetRight;
    }

    public float getOffsetBottom() {
        return offsetBottom == null ? 0 : offsetBottom;
    }

    /**
     * All four offsets are overwritten; to reserve nothing, pass zeros.
     */
    public void setOffsets(float left, float top, float right, float bottom) {
        offsetLeft = left;
        offsetTop = top;
        offsetRight = right;
        offsetBottom = bottom;
    }

    @Override
    public ChartDecorator draw(Canvas canvas) {
        // While calculatingOffsets is set, the offsets are left as they are and only draw2 runs.
        if (!calculatingOffsets) {
            calcOffsets();
        }
        return draw2(canvas);
    }

    /** Whether the chart is drawn turned a quarter (horizontal bars). */
    protected boolean isRotated() {
        // Only an OrientedChartStrategy can be rotated; any other strategy counts as vertical.
        return chart.getChartStrategy() instanceof OrientedChartStrategy
                && ((OrientedChartStrategy) chart.getChartStrategy()).getDirection()
                == BarChartStrategy.BarChartDirection.HORIZONTAL;
    }

    protected boolean isHorizontal() {
        // This is the same test as isRotated.
        return isRotated();
    }

    public ChartDecorator draw2(Canvas canvas) {
        // By default a decorator draws nothing.
        return this;
    }
}
