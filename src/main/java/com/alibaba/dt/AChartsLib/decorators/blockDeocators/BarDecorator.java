/*
 * Draws grouped bar charts. draw clips the canvas to the content rectangle, and drawData takes the
 * chart's SimpleAxisData unless auto-loading was turned off and data was supplied with
 * setChartData. drawBars then lays out one bar per matching series at each entry position, and
 * drawBackground covers whatever the animation has not yet revealed. Each bar is built as a path
 * in value space, turned into pixels by the chart's transform utility, and rotated when the
 * direction is horizontal. The barSpacing and barGroupWidth fields are recomputed on every
 * drawBars call.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.List;

import unnamed.AxisRangeUtils;
import unnamed.ChartData;
import unnamed.ChartDataSet;
import unnamed.ChartDecorator;
import unnamed.DataSeries;
import unnamed.GroupedAxisData;
import unnamed.PathDataSet;
import unnamed.SimpleAxisData;
import unnamed.ViewPortHandler;

public class BarDecorator
  extends BackgroundDecorator
{
  protected float barGroupWidth;
  protected float barSpacing;
  protected float baseOffset = 0.0F;
  protected SimpleAxisData chartData;
  protected BarChartStrategy.BarChartDirection direction;
  private boolean autoLoadData = true;
  
  public BarDecorator(Chart paramChart)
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
  }
  
  @Override
  public ChartDecorator draw(Canvas paramCanvas)
  {
    // Saving before clipping lets restore remove the clip, so later decorators can again draw over
    // the whole view.
    paramCanvas.save();
    paramCanvas.clipRect(this.chart.getViewportHandler().getLeftOffset(), this.chart.getViewportHandler().getTopOffset(), this.chart.getContentWidth() - this.chart.getViewportHandler().getRightOffset(), this.chart.getContentHeight() - this.chart.getViewportHandler().getBottomOffset());
    drawData(paramCanvas);
    // The background comes after the data so that its white animation cover lands on top of the
    // bars.
    drawBackground(paramCanvas);
    paramCanvas.restore();
    return this;
  }
  
  public void setAutoLoadData(boolean paramBoolean)
  {
    this.autoLoadData = paramBoolean;
  }
  
  public void setChartData(SimpleAxisData paramSimpleAxisData)
  {
    this.chartData = paramSimpleAxisData;
  }
  
  public void drawData(Canvas paramCanvas)
  {
    // With auto-loading on, any data set through setChartData is replaced here on every draw.
    // CompositeDecorator turns auto-loading off so that it can feed one child data set at a time.
    if (this.autoLoadData) {
      this.chartData = ((SimpleAxisData)this.chart.getChartData());
    }
    if (this.chartData == null) {
      return;
    }
    // The chart strategy must be an OrientedChartStrategy, or this cast throws.
    this.direction = ((OrientedChartStrategy)this.chart.getChartStrategy()).getDirection();
    drawBars(paramCanvas, this.direction);
  }
  
  /**
   * Returns the step between the first two entry values of the first data series, which is used as
   * the space one bar group may occupy; for example, positions 3 and 7 give 4. With no data, or
   * with fewer than two entries, the step defaults to 1.
   */
  protected float calcBarWidth(ChartData paramChartData)
  {
    List dataSeriesList = paramChartData.getData();
    List seriesList = paramChartData.getSeries();
    float f = 1.0F;
    if ((dataSeriesList == null) || (dataSeriesList.isEmpty())) {
      return 1.0F;
    }
    // This is reached only when the data list holds at least one series.
    DataSeries localDataSeries = (DataSeries)dataSeriesList.get(0);
    return localDataSeries.getEntries().size() > 1 ? ((ValueEntry)localDataSeries.getEntries().get(1)).getValue() - ((ValueEntry)localDataSeries.getEntries().get(0)).getValue() : f;
  }
  
  public float findMaxValue(ChartData paramChartData)
  {
    ((GroupedAxisData)paramChartData).getGroups();
    // Returns the largest smoothness among PathDataSet series, or -1 when there are none; series
    // of other types are ignored.
    float f = -1.0F;
    for (ChartDataSet localChartDataSet : (List<ChartDataSet>)paramChartData.getSeries())
    {
      if ((localChartDataSet instanceof PathDataSet))
      {
        PathDataSet localPathDataSet = (PathDataSet)localChartDataSet;
        if (localPathDataSet.smoothness > f) {
          f = localPathDataSet.smoothness;
        }
      }
    }
    return f;
  }
  
  /**
   * Each series has a slot of width barWidth. For example, with a group width of 12 and 2 series,
   * extraGaps is 0 and barWidth is 12/5 = 2.4, so the spacing is 1.2 and the group width is 7.2.
   */
  protected void drawBars(Canvas paramCanvas, BarChartStrategy.BarChartDirection paramBarChartDirection)
  {
    List dataSeriesList = this.chartData.getData();
    List seriesList = this.chartData.getSeries();
    if ((dataSeriesList == null) || (seriesList == null)) {
      return;
    }
    float entrySpacing = calcBarWidth(this.chartData);
    // integer division: one extra gap per two additional series
    float extraGaps = (seriesList.size() - 1) / 2;
    float barWidth = entrySpacing / (seriesList.size() + 3.0F + extraGaps);
    this.barSpacing = (barWidth / 2.0F);
    this.barGroupWidth = (3.0F * barWidth);
    float[] arrayOfFloat = new float[2];
    ViewPortHandler localViewPortHandler = this.chart.getViewportHandler();
    RectF localRectF = new RectF(localViewPortHandler.getLeftOffset(), localViewPortHandler.getTopOffset(), localViewPortHandler.getRightOffset(), localViewPortHandler.getBottomOffset());
    localRectF.right = (this.chart.getContentWidth() - localViewPortHandler.getRightOffset());
    localRectF.bottom = (this.chart.getContentHeight() - localViewPortHandler.getBottomOffset());
    localRectF.left = localViewPortHandler.getLeftOffset();
    localRectF.top = localViewPortHandler.getTopOffset();
    for (DataSeries localDataSeries : (List<DataSeries>)dataSeriesList)
    {
      // The paint is reset for each data series, and the shader is set or cleared for each bar, so
      // a gradient from an earlier bar does not carry over.
      this.paint.reset();
      this.paint.setAntiAlias(true);
      this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
      for (int i = 0; i < localDataSeries.getEntries().size(); i++)
      {
        float anchor;
        float shift;
        // With an even series count the group is anchored half a step left of the entry value;
        // with an odd count it is anchored at the value. For step 12, 2 series and value 10:
        // anchor 4, shift 0.6, groupStart 3.4, so the bars start at 7.0 and 10.6. For 1 series:
        // barWidth 3, groupStart 4, and the bar runs from 8.5 to 11.5.
        if (seriesList.size() % 2 == 0)
        {
          anchor = ((ValueEntry)localDataSeries.getEntries().get(i)).getValue() - entrySpacing / 2.0F;
          shift = this.barSpacing / 2.0F;
        }
        else
        {
          anchor = ((ValueEntry)localDataSeries.getEntries().get(i)).getValue();
          shift = entrySpacing / 2.0F;
        }
        float groupStart = anchor - shift;
        for (int j = 0; j < seriesList.size(); j++)
        {
          // Only series that share this data series' x-axis location get a bar at this position;
          // all others are skipped.
          if (((ChartDataSet)seriesList.get(j)).getXAxisLocation() == localDataSeries.getLocation())
          {
            Float[] arrayOfFloat1 = AxisRangeUtils.computeAxisRange(this.chart, ((ChartDataSet)seriesList.get(j)).getYAxisLocation());
            Path localPath = new Path();
            ChartDataSet localChartDataSet = (ChartDataSet)seriesList.get(j);
            // A series with fewer entries than the data series gets no bar at this index.
            if (i < localChartDataSet.getEntries().size())
            {
              ValueEntry localValueEntry = (ValueEntry)localChartDataSet.getEntries().get(i);
              float firstBarX = this.barGroupWidth / 2.0F + groupStart;
              float seriesIndex = j;
              arrayOfFloat[0] = (firstBarX + seriesIndex * barWidth + seriesIndex * this.barSpacing);
              // A missing value draws a zero-height bar instead of being skipped, so the positions
              // of the other bars are unchanged.
              if (localValueEntry.getData() == null) {
                arrayOfFloat[1] = 0.0F;
              } else {
                arrayOfFloat[1] = ((Double)localValueEntry.getData()).floatValue();
              }
              addBarRect(localPath, arrayOfFloat, barWidth);
              // X is mapped with the chart data's overall axis min and max, and Y with the range
              // computed for this series' own y-axis.
              this.chart.getTransformUtil().pathValuesToPixels(localPath, (float)this.chart.getChartData().getAxisMin(), (float)this.chart.getChartData().getAxisMax(), (float)arrayOfFloat1[0], (float)arrayOfFloat1[1]);
              if (paramBarChartDirection == BarChartStrategy.BarChartDirection.HORIZONTAL) {
                this.chart.getTransformUtil().rotatePath(localPath);
              }
              if ((localChartDataSet.getRenderData() != null) && (localChartDataSet.getRenderData().type.equals("lineargradient")))
              {
                // Gradient start and end points are fractions of the content rectangle, so start
                // (0, 0) and end (0, 1) run from top to bottom across its full height, with the
                // edge colors clamped beyond that span.
                LinearGradient localLinearGradient = new LinearGradient(localRectF.left + localChartDataSet.getRenderData().start[0] * localRectF.width(), localRectF.top + localChartDataSet.getRenderData().start[1] * localRectF.height(), localRectF.left + localChartDataSet.getRenderData().end[0] * localRectF.width(), localRectF.top + localChartDataSet.getRenderData().end[1] * localRectF.height(), localChartDataSet.getRenderData().colors, localChartDataSet.getRenderData().positions, Shader.TileMode.CLAMP);
                this.paint.setShader(localLinearGradient);
              }
              else
              {
                this.paint.setShader(null);
                this.paint.setColor(localChartDataSet.getColor());
              }
              paramCanvas.drawPath(localPath, this.paint);
            }
          }
        }
      }
    }
  }
  
  /**
   * Builds the bar in value space from x to x plus width, spanning from 0 to the value scaled by
   * the animation phase. At phase 0.5 a value of 8 reaches 4, so the bars grow out of the
   * baseline.
   */
  protected void addBarRect(Path paramPath, float[] paramArrayOfFloat, float paramFloat)
  {
    float left = paramArrayOfFloat[0];
    float value = paramArrayOfFloat[1];
    paramPath.addRect(left, this.chart.getChartAnimator().getPhase() * value, paramArrayOfFloat[0] + paramFloat, 0.0F, Path.Direction.CW);
  }
}
