package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.charts.Chart;

import unnamed.AxisRangeUtils;
import unnamed.ChartDecorator;
import unnamed.ViewPortHandler;

/**
 * The axes of an axis chart: it reserves room for the value labels on the left and the category axis
 * at the bottom, draws both axis lines and the left axis' tick values.
 */
public class AxisDecorator extends BlockDecorator {

    private static final int TICKS = 5;

    /** Where an x axis sits. */
    public enum XAxisLocation {
        TOP, BOTTOM, BOTTOM_BELOW
    }

    /** Where a y axis sits; its id picks its axis config. */
    public enum YAxisLocation {
        /**
         * The ids 0, 1 and 2 pick each axis' config, so they must stay as they are.
         */
        LEFT(0), RIGHT(1), RIGHT_EXTRA(2);

        private final int id;

        YAxisLocation(int id) {
            this.id = id;
        }

        public int getId() {
            return id;
        }
    }

    public AxisDecorator(Chart chart) {
        super(chart);
    }

    @Override
    public ChartDecorator draw2(Canvas canvas) {
        if (chart.getChartData() == null) {
            return this;
        }
        // Sizes are given in dp and scaled by density. At density 3 the label column is 108 px
        // wide and the label row 48 px high.
        float density = chart.getResources().getDisplayMetrics().density;
        paint.setTextSize(10 * density);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(density);
        ViewPortHandler vph = chart.getViewportHandler();
        float labelWidth = 36 * density;
        float labelHeight = 16 * density;
        // The axis box lies inside the offsets reserved by earlier decorators, less this
        // decorator's label column on the left and label row at the bottom.
        float left = vph.getOffsetLeft() + labelWidth;
        float top = vph.getOffsetTop();
        float right = chart.getContentWidth() - vph.getOffsetRight();
        float bottom = chart.getContentHeight() - vph.getOffsetBottom() - labelHeight;
        canvas.drawLine(left, top, left, bottom, paint);
        canvas.drawLine(left, bottom, right, bottom, paint);

        Float[] range = AxisRangeUtils.computeAxisRange(chart, YAxisLocation.LEFT);
        if (range != null && range[0] != null && range[1] != null) {
            float[] ticks = AxisRangeUtils.computeTicks(range[0], range[1], TICKS);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (float tick : ticks) {
                // A tick is mapped linearly from range[0] at the bottom to range[1] at the top.
                // For example, range 0..100 in a 200 px box puts 25 at 50 px above the bottom. The
                // 1e-6 floor avoids dividing by zero when both ends are equal.
                float y = bottom - (tick - range[0]) / Math.max(range[1] - range[0], 1e-6f) * (bottom - top);
                // "#.##" prints up to two decimals with no trailing zeros: 2.5 prints as 2.5 and
                // 3.0 as 3.
                canvas.drawText(new java.text.DecimalFormat("#.##").format(tick), left - 4 * density, y, paint);
            }
        }
        // This reserves the label column and row for the decorators drawn after this one.
        setOffsets(labelWidth, 0, 0, labelHeight);
        return this;
    }
}
