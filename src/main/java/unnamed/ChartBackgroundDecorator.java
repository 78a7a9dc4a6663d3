/*
 * Paints a chart's container view with a background built from the chart's background config: fill
 * color, optional corner radius and border stroke. The container must be set through setContainer
 * before applyBackground runs. init and onRangeChanged are empty hooks, and the constructor calls
 * init.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.view.ViewGroup;

import com.alibaba.dt.AChartsLib.charts.Chart;

public class ChartBackgroundDecorator{

    protected Chart chart;
    protected Context context;

    protected ViewGroup container;

    public ChartBackgroundDecorator(Chart chart) {
        this.chart = chart;
        this.context = chart.getContext();
        this.init();
    }


    public void init() {
    }

    /**
     * 应用背景样式
     */
    public void applyBackground() {
        GradientDrawable bg = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
        // borderColor is passed as an int color and borderWidth is truncated to whole pixels.
        bg.setColor(Color.parseColor(chart.getChartConfig().backgroundConfig.backgroundColor));
        if (chart.getChartConfig().backgroundConfig.cornerRadius > 0) bg.setCornerRadius(chart.getChartConfig().backgroundConfig.cornerRadius);
        bg.setStroke((int) chart.getChartConfig().backgroundConfig.borderWidth, chart.getChartConfig().backgroundConfig.borderColor);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackgroundDrawable(bg);
        } else {
            container.setBackground(bg);
        }
    }

    public void onRangeChanged(float[] ds) {
    }

    public ViewGroup getContainer() {
        return container;
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }
}
