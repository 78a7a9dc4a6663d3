/*
 * Highlights the selected slice of a pie by painting a translucent white wedge over it. Only the
 * first series is read. Its entries are walked in order, each sweeping its size from a running
 * start angle. The wedge is drawn only for the entry whose position equals the chart's selected
 * index.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.chartData.entries.SizedEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.PolarDecorator;

import java.util.Iterator;
import java.util.List;

public class PieArcDecorator extends PolarDecorator {
    public PieArcDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        enabled = true;
    }

    @Override
    protected void drawPolarSectors(Canvas canvas) {
        // The start angle is reset from the strategy each frame, since the loop below advances it
        // in place.
        startAngle = strategy.getStartAngle();
        chart.getChartData().getData();
        int seriesIdx = 0;

        // Defaults to 0 when nothing is selected, but the highlight below also requires a non-null
        // selected index, so no wedge is drawn then.
        int selectIndex = chart.getSelectedIndex() == null ? 0 : (int) chart.getSelectedIndex();
        float right = bounds.right;
        float left = bounds.left;
        float left2 = bounds.left;
        float bottom = bounds.bottom;
        float top = bounds.top;
        float top2 = bounds.top;

        // only the first series is drawn
        Iterator iterator = chart.getChartData().getSeries().iterator();
        if (iterator.hasNext()) {
            PercentDataSet set = (PercentDataSet) iterator.next();
            int[] palette = set.getColors();
            set.getSliceSpace();
            float radiusPercent = set.getRadiusFactor();
            // The wedge uses the bounds shrunk by the series' radius factor.
            RectF rect =  insetRectFraction(bounds, radiusPercent);
            float rectRight = rect.right;
            float rectLeft = rect.left;

            int sectorIdx = 0;
            for (SizedEntry entry : (List<SizedEntry>)set.getEntries()) {
                // A palette colour is picked by wrapping the entry count: with three colours the
                // fifth entry uses colour 1. Without a palette, the chart palette is used modulo
                // 7.
                if (palette != null ) {
                    if (seriesIdx >= palette.length) {
                        paint.setColor(palette[seriesIdx % palette.length]);
                    } else {
                        paint.setColor(palette[seriesIdx]);
                    }
                } else {
                    paint.setColor(chart.getChartPalette().colors[seriesIdx % 7]);
                }

                if (chart.getSelectedIndex() != null && sectorIdx == selectIndex) {
                    paint.setStyle(Paint.Style.FILL);
                    // Alpha 120 of 255 lets the slice's own colour show through the white.
                    paint.setColor(Color.parseColor("#FFFFFF"));
                    paint.setAlpha(120);
                    canvas.drawArc(insetRectFraction(bounds, radiusPercent), startAngle, entry.getSize(), true, paint);
                }
                seriesIdx++;
                sectorIdx++;
                // The next slice starts where this one ends; Math.abs keeps the running angle
                // non-negative.
                startAngle = Math.abs(startAngle + entry.getSize());
            }
        }
    }
}
