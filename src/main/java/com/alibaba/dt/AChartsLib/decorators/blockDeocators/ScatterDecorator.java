/*
 * Draws a dot for each non-null entry of each selected series in the chart data, using the entry's
 * index as x and its numeric value as y. Each point is mapped to pixels by the chart's transform
 * utility and rotated when the chart is horizontal. It is then drawn as a series-colored circle
 * with a smaller highlight-colored circle on top.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.Iterator;

import unnamed.AxisRangeUtils;
import unnamed.ChartDataSet;
import unnamed.ChartDecorator;

public class ScatterDecorator
  extends BlockDecorator
{
  public ScatterDecorator(Chart paramChart)
  {
    super(paramChart);
  }
  
  @Override
  public ChartDecorator draw(Canvas paramCanvas)
  {
    // Only save and restore surround the drawing; no clip is set here, so dots near the edges can
    // extend past the content area.
    paramCanvas.save();
    drawPoints(paramCanvas);
    paramCanvas.restore();
    return this;
  }
  
  protected void drawPoints(Canvas paramCanvas)
  {
    Iterator localIterator = this.chart.getChartData().getSeries().iterator();
    while (localIterator.hasNext())
    {
      ChartDataSet localChartDataSet = (ChartDataSet)localIterator.next();
      if (localChartDataSet.selected) {
        int i = 0;
        while (i < localChartDataSet.getEntries().size())
        {
          ValueEntry localValueEntry = (ValueEntry)localChartDataSet.getEntries().get(i);
          // Null entries are skipped, but the index still advances, so later points keep their
          // positions on the x axis.
          if (localValueEntry.getData() != null)
          {
            Float[] arrayOfFloat = AxisRangeUtils.computeAxisRange(this.chart, localChartDataSet.getYAxisLocation());
            float[] arrayOfFloat1 = new float[2];
            arrayOfFloat1[0] = i;
            // The entry data must be a Double, or this cast throws.
            arrayOfFloat1[1] = ((Double)localValueEntry.getData()).floatValue();
            // X is scaled against the chart data's axis min and max, so the third entry is placed
            // at value 2; Y is scaled against the range for this series' own y-axis.
            this.chart.getTransformUtil().pointValuesToPixels(arrayOfFloat1, (float)this.chart.getChartData().getAxisMin(), (float)this.chart.getChartData().getAxisMax(), (float)arrayOfFloat[0], (float)arrayOfFloat[1]);
            if (isHorizontal()) {
              this.chart.getTransformUtil().rotatePoints(arrayOfFloat1);
            }
            drawPoint(paramCanvas, localChartDataSet, arrayOfFloat1);
          }
          i += 1;
        }
      }
    }
  }
  
  /**
   * The outer circle uses pointRadius and the series color, and the inner one uses
   * innerPointRadius and highlightColor, so a colored ring shows only when pointRadius is the
   * larger of the two.
   */
  private void drawPoint(Canvas paramCanvas, ChartDataSet paramChartDataSet, float[] paramArrayOfFloat)
  {
    this.paint.setColor(paramChartDataSet.getColor());
    paramCanvas.drawCircle(paramArrayOfFloat[0], paramArrayOfFloat[1], paramChartDataSet.pointRadius, this.paint);
    this.paint.setColor(paramChartDataSet.highlightColor);
    this.paint.setShadowLayer(0.0F, 3.0F, 0.0F, Color.parseColor("#4C333333"));
    paramCanvas.drawCircle(paramArrayOfFloat[0], paramArrayOfFloat[1], paramChartDataSet.innerPointRadius, this.paint);
  }
}
