/*
 * Renders the chart legend as an Android view tree drawn straight onto the chart canvas: a
 * vertical container holding up to two horizontal rows of inflated items. Every draw and every
 * touch rebuilds the legend from the chart data, measures and lays out the container at its
 * natural size, passes its measured height to setOffsets, and lets the chart strategy apply the
 * offsets. Items are added to a row until the next one would exceed the chart's measured width;
 * filling then moves to the second row and stops once that row is full.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.chartStrategys.ChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.ArrayList;
import java.util.List;

import unnamed.R;
import unnamed.AxisData;
import unnamed.CategoryData;
import unnamed.ChartData;
import unnamed.ChartDataSet;
import unnamed.ChartDecorator;
import unnamed.ComboAxisData;
import unnamed.PercentDataSet;
import unnamed.SumChartData;

public class LegendDecorator
  extends BlockDecorator
{
  private Context context;
  private LinearLayout legendContainer;
  private List<LinearLayout> legendRows;
  /**
   * Counts the items placed since the last reset; addDataSetLegend reads it to choose its starting
   * row when several data sets are combined.
   */
  int itemCount = 0;
  
  public LegendDecorator(Chart paramChart)
  {
    super(paramChart);
  }
  
  @Override
  protected void init()
  {
    super.init();
    this.enabled = true;
    this.context = this.chart.getContext();
    this.legendRows = new ArrayList();
    this.legendContainer = new LinearLayout(this.context);
    this.legendContainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    this.legendContainer.setOrientation(LinearLayout.VERTICAL);
    // Two rows are created, inflated against the container for layout params but left detached and
    // hidden until attachRow adds them.
    int i = 0;
    while (i < 2)
    {
      LinearLayout localLinearLayout = (LinearLayout)LayoutInflater.from(this.chart.getContext()).inflate(R.layout.legend_row_layout, this.legendContainer, false);
      localLinearLayout.setVisibility(View.GONE);
      this.legendRows.add(localLinearLayout);
      i += 1;
    }
  }
  
  @Override
  public void onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    updateLayout();
  }
  
  @Override
  protected void updateLayout()
  {
    if (!this.chart.getChartConfig().legendEnabled) {
      return;
    }
    this.updatingLayout = true;
    ChartStrategy localChartStrategy = this.chart.getChartStrategy().getSubStrategy();
    updateLegend();
    // Measuring with UNSPECIFIED lets the container take its natural size, and that height is then
    // handed to setOffsets so the chart strategy can make room for the legend.
    this.legendContainer.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
    this.legendContainer.layout(0, 0, this.legendContainer.getMeasuredWidth(), this.legendContainer.getMeasuredHeight());
    setOffsets(0.0F, this.legendContainer.getMeasuredHeight(), 0.0F, 0.0F);
    localChartStrategy.applyOffsetsRecursive(this);
    this.updatingLayout = false;
  }
  
  /**
   * Picks the legend kind from the data type, and the first match wins. Combined data lists each
   * child's series; SumChartData lists its series when there are several and its entries
   * otherwise; CategoryData lists entries; other AxisData lists series. Any other type leaves the
   * legend empty after the reset.
   */
  private void updateLegend()
  {
    ChartData localChartData = this.chart.getChartData();
    resetLegend();
    if ((localChartData instanceof ComboAxisData))
    {
      addCombinedLegend(localChartData);
      return;
    }
    if ((localChartData instanceof SumChartData))
    {
      if (localChartData.getSeries().size() > 1)
      {
        addDataSetLegend(localChartData);
        return;
      }
      addEntryLegend(localChartData);
      return;
    }
    if ((localChartData instanceof CategoryData))
    {
      addEntryLegend(localChartData);
      return;
    }
    if ((localChartData instanceof AxisData))
    {
      addDataSetLegend(localChartData);
      return;
    }
  }
  
  private void addCombinedLegend(ChartData paramChartData)
  {
    List<ChartData> localList = ((ComboAxisData)paramChartData).getChildren();
    // itemCount is reset once here and then accumulates over the children, so once five items are
    // placed the next child starts on the second row.
    this.itemCount = 0;
    for (ChartData localChartData : localList) {
      addDataSetLegend(localChartData);
    }
  }
  
  /**
   * Lists one item per entry, labelled with the entry's data string, and only when the first
   * series is a PercentDataSet whose drawValues is set. It is reached only after resetLegend, so
   * itemCount is 0 and filling starts on row 0.
   */
  private void addEntryLegend(ChartData paramChartData)
  {
    List entries = paramChartData.getData();
    int j = this.itemCount % 4;
    List seriesList = paramChartData.getSeries();
    if ((seriesList == null) || (seriesList.size() == 0)) {
      return;
    }
    if ((seriesList.size() > 0) && (!((PercentDataSet)seriesList.get(0)).drawValues)) {
      return;
    }
    // Without per-series colors the chart palette is used. Colors cycle, so with three colors the
    // fourth entry reuses the first.
    int[] arrayOfInt = ((PercentDataSet)seriesList.get(0)).getColors();
    if (arrayOfInt == null) {
      arrayOfInt = this.chart.getChartPalette().colors;
    }
    for (int i = 0; i < entries.size(); i++)
    {
      View itemView = LayoutInflater.from(this.context).inflate(R.layout.legend_item_layout, null);
      TextView localTextView = (TextView)itemView.findViewById(R.id.legend_item_name);
      View labelView = itemView.findViewById(R.id.legend_label_view);
      localTextView.setTextSize(12.0F);
      localTextView.setText((String)((ValueEntry)entries.get(i)).getData());
      localTextView.setTextColor(arrayOfInt[(i % arrayOfInt.length)]);
      setLegendColor(labelView, arrayOfInt[(i % arrayOfInt.length)]);
      itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      this.legendRows.get(j).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
      // wrap to the next row when the item no longer fits; at most two rows
      if (itemView.getMeasuredWidth() + this.legendRows.get(j).getMeasuredWidth() > this.chart.getMeasuredWidth())
      {
        attachRow(j);
        j += 1;
        if (j > 1) {
          break;
        }
      }
      itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
      this.legendRows.get(j).addView(itemView);
      this.itemCount += 1;
    }
    // Attaches the last row in use; after a break j is 2, and attachRow ignores that index.
    attachRow(j);
  }
  
  /**
   * Lists one item per series whose drawValues is set, named by its description and colored with
   * its color. Series without drawValues get no item and do not count toward itemCount.
   */
  private void addDataSetLegend(ChartData paramChartData)
  {
    int j;
    if (this.itemCount > 4) {
      j = 1;
    } else {
      j = 0;
    }
    if (j > 1) {
      return;
    }
    List localList = paramChartData.getSeries();
    for (int i = 0; i < localList.size(); i++)
    {
      if (((ChartDataSet)localList.get(i)).drawValues)
      {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.legend_item_layout, null);
        TextView localTextView = (TextView)itemView.findViewById(R.id.legend_item_name);
        View labelView = itemView.findViewById(R.id.legend_label_view);
        localTextView.setTextSize(12.0F);
        localTextView.setText(((ChartDataSet)localList.get(i)).getDescription());
        localTextView.setTextColor(((ChartDataSet)localList.get(i)).getColor());
        setLegendColor(labelView, ((ChartDataSet)localList.get(i)).getColor());
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        this.legendRows.get(j).measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Uses the same two-row wrap as addEntryLegend: an item that overflows the first row moves
        // to the second, and the item that overflows the second row, along with every item after
        // it, is dropped.
        if (itemView.getMeasuredWidth() + this.legendRows.get(j).getMeasuredWidth() > this.chart.getMeasuredWidth())
        {
          attachRow(j);
          j += 1;
          if (j > 1) {
            break;
          }
        }
        itemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.legendRows.get(j).addView(itemView);
        this.itemCount += 1;
      }
    }
    attachRow(j);
  }
  
  /**
   * SRC_IN keeps the label drawable's shape and replaces its color; a view without a background
   * stays without one.
   */
  private void setLegendColor(View paramView, int paramInt)
  {
    Drawable localDrawable = paramView.getBackground();
    if (localDrawable != null) {
      localDrawable.setColorFilter(paramInt, PorterDuff.Mode.SRC_IN);
    }
    paramView.setBackgroundDrawable(localDrawable);
  }
  
  @Override
  public ChartDecorator draw(Canvas paramCanvas)
  {
    // With the legend turned off, the container is emptied and hidden; updateLayout also returns
    // early in that case, leaving the offsets untouched.
    if (!this.chart.getChartConfig().legendEnabled)
    {
      this.legendContainer.removeAllViews();
      this.legendContainer.setVisibility(View.GONE);
      return this;
    }
    // The legend is rebuilt and re-measured on every draw, so changes in the data or the chart
    // width show up without any other call.
    updateLayout();
    // The container's views are drawn directly onto the chart canvas using the manual layout done
    // in updateLayout.
    this.legendContainer.draw(paramCanvas);
    return this;
  }
  
  private void resetLegend()
  {
    this.itemCount = 0;
    this.legendContainer.removeAllViews();
    int i = 0;
    while (i < this.legendRows.size())
    {
      this.legendRows.get(i).removeAllViews();
      i += 1;
    }
    // Only the second row is hidden here; rows become visible again when attachRow adds them to
    // the container.
    this.legendRows.get(1).setVisibility(View.GONE);
  }
  
  /**
   * Adds a row to the container once and shows it. An index past the row list, or a row already in
   * the container, is ignored, so repeated calls for the same row do nothing.
   */
  private void attachRow(int paramInt)
  {
    if ((paramInt < this.legendRows.size()) && (this.legendRows.get(paramInt).getParent() != this.legendContainer))
    {
      this.legendContainer.addView((View)this.legendRows.get(paramInt));
      this.legendRows.get(paramInt).setVisibility(View.VISIBLE);
    }
  }
}
