/*
 * Draws a combined chart by passing each child data set of the chart's ComboAxisData to a matching
 * child decorator. init creates the four children with their own data loading switched off, so
 * each one draws only what setChartData hands it. draw clips to the content rectangle, runs the
 * children in list order so later data sets paint over earlier ones, and finishes with the
 * animation background cover.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.charts.Chart;

import unnamed.ChartData;
import unnamed.ChartDecorator;
import unnamed.ComboAxisData;
import unnamed.GroupedAxisData;
import unnamed.NumericAxisData;
import unnamed.SimpleAxisData;
import unnamed.StackedAxisData;

public class CompositeDecorator
  extends BackgroundDecorator
{
  private BarBlockDecorator areaDecorator;
  private BarDecorator barDecorator;
  private LineDecorator lineDecorator;
  private RadarPointRenderer pointDecorator;
  private Paint strokePaint;
  
  public CompositeDecorator(Chart paramChart)
  {
    super(paramChart);
  }
  
  @Override
  protected void init()
  {
    super.init();
    this.enabled = true;
    this.paint.setAntiAlias(true);
    this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
    this.strokePaint = new Paint();
    this.strokePaint.setAntiAlias(true);
    this.strokePaint.setStyle(Paint.Style.STROKE);
    this.lineDecorator = new LineDecorator(this.chart);
    this.barDecorator = new BarDecorator(this.chart);
    this.areaDecorator = new BarBlockDecorator(this.chart);
    this.pointDecorator = new RadarPointRenderer(this.chart);
    // Turning off loading stops each child from replacing the data passed to it with the chart's
    // own data, which is what BarDecorator.drawData does when auto-loading is on.
    this.lineDecorator.setDataFromChart(false);
    this.barDecorator.setAutoLoadData(false);
    this.areaDecorator.setAutoLoadData(false);
    this.pointDecorator.setAutoUpdate(false);
  }
  
  @Override
  public ChartDecorator draw(Canvas paramCanvas)
  {
    paramCanvas.save();
    paramCanvas.clipRect(this.chart.getViewportHandler().getLeftOffset(), this.chart.getViewportHandler().getTopOffset(), this.chart.getContentWidth() - this.chart.getViewportHandler().getRightOffset(), this.chart.getContentHeight() - this.chart.getViewportHandler().getBottomOffset());
    drawSubDecorators(paramCanvas);
    drawBackground(paramCanvas);
    paramCanvas.restore();
    return this;
  }
  
  private void drawSubDecorators(Canvas paramCanvas)
  {
    // The chart data must be a ComboAxisData, or this cast throws. Each child data set goes to the
    // first branch whose type it matches, tested in this order, and a set that matches none of the
    // four types is not drawn.
    for (ChartData localChartData : ((ComboAxisData)this.chart.getChartData()).getDataList())
    {
      if ((localChartData instanceof NumericAxisData))
      {
        this.pointDecorator.setChartData((NumericAxisData)localChartData);
        this.pointDecorator.draw(paramCanvas);
      }
      else if ((localChartData instanceof StackedAxisData))
      {
        this.lineDecorator.setChartData((StackedAxisData)localChartData);
        this.lineDecorator.draw(paramCanvas);
      }
      else if ((localChartData instanceof GroupedAxisData))
      {
        this.areaDecorator.setChartData((GroupedAxisData)localChartData);
        this.areaDecorator.draw(paramCanvas);
      }
      else if ((localChartData instanceof SimpleAxisData))
      {
        this.barDecorator.setChartData((SimpleAxisData)localChartData);
        this.barDecorator.draw(paramCanvas);
      }
    }
  }
}
