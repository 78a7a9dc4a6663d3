/*
 * Builds the chart's content rectangle from the viewport offsets and, only while the chart
 * animator is running, paints white over the part of it that is not yet revealed. Subclasses call
 * drawBackground after drawing their data so the white fill hides bars ahead of the animation.
 * When no animation is running, nothing is drawn.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.alibaba.dt.AChartsLib.charts.Chart;

public class BackgroundDecorator
  extends BlockDecorator
{
  private RectF backgroundRect;
  private Drawable background;
  
  public BackgroundDecorator(Chart paramChart)
  {
    super(paramChart);
  }
  
  @Override
  protected void init()
  {
    super.init();
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.FILL);
  }
  
  /**
   * Example: with content from left 20 to right 220 at phase 0.3, the left edge moves to 20 + 200
   * * 0.3 = 80, so white covers x 80 to 220 and the visible strip grows rightward as the phase
   * rises to 1.
   */
  protected void drawBackground(Canvas paramCanvas)
  {
    this.backgroundRect = new RectF();
    this.backgroundRect.left = this.chart.getViewportHandler().getLeftOffset();
    this.backgroundRect.top = this.chart.getViewportHandler().getTopOffset();
    this.backgroundRect.right = (this.chart.getContentWidth() - this.chart.getViewportHandler().getRightOffset());
    this.backgroundRect.bottom = (this.chart.getContentHeight() - this.chart.getViewportHandler().getBottomOffset());
    if (this.chart.getChartAnimator().isAnimating())
    {
      // covers the part of the content area not yet revealed by the animation
      this.paint.setColor(Color.WHITE);
      this.backgroundRect.left += (this.backgroundRect.right - this.backgroundRect.left) * this.chart.getChartAnimator().getPhase();
      paramCanvas.drawRect(this.backgroundRect, this.paint);
    }
  }
}
