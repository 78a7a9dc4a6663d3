/*
 * Draws a ringed dot for each highlighted series at the selected index. Each series with a value
 * there has its (index, value) pair mapped to pixels on its own y-axis range, rotated on
 * horizontal charts, and painted as three circles: a gray outer ring, a white disc and a disc in
 * the series fill color.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.List;

/**
 * 线型表格的标识点绘制
 *
 */

public class PointHighlightDecorator extends BaseHighlightDecorator {

    public PointHighlightDecorator(Chart mChart) {
        super(mChart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        paint.setColor(Color.YELLOW);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(1);
    }

    @Override
    protected void drawHighlight(Canvas mCanvas,float[] points) {
        if(points == null || chart.getChartConfig().legendStyle.hidden){
            mCanvas.save();
            mCanvas.restore();
            return;
        }
        mCanvas.save();
        List<ChartDataSet> dataSets = chart.getChartData().getSeries();
        for(ChartDataSet dataSet:dataSets){
            // A series is skipped when the index is outside its entries, when it is not
            // highlighted, or when it has no value there.
            if(points[0]  >= dataSet.getEntries().size() || points[0] < 0){
                continue;
            }
            if(!dataSet.highlighted){
                continue;
            }
            //此处影响点样式，应该根据选中的点计算点半径从而计算绘制区域
            ValueEntry dataPoint = (ValueEntry) dataSet.getEntries().get((int) points[0]);
            //表格不存在选温点位值
            if(dataPoint.getData() == null){
                continue;
            }
            // Each series is scaled by the range of its own y axis, so a series on another axis
            // lands on that axis's scale.
            Float[] startPoint = AxisRangeUtils.computeAxisRange(chart, dataSet.getYAxisLocation());
            Double pointShader = ((Double)(((ValueEntry) dataPoint).getData()));
            float[] point = new float[]{points[0],pointShader.floatValue()};
            //轴值转平面
            chart.getTransformUtil().rangeValuesToPixel(point,
                    (float) chart.getChartData().getAxisMin(),
                    (float) chart.getChartData().getAxisMax(),
                    startPoint[0],startPoint[1]
            );
            //横向图表坐标变换
            if(isHorizontal()){
                chart.getTransformUtil().pointsToHorizontal(point);
            }
            //绘制外半圈
            paint.setColor(Color.parseColor("#7f7f7f"));
            // The gray circle has radius pointRadius + 1, the white one pointRadius, and the
            // colored one pointRadius minus a third of it; for example, pointRadius 6 gives 7, 6
            // and 4, leaving a 1-unit gray rim and a 2-unit white ring.
            mCanvas.drawCircle(point[0],point[1],chart.getChartConfig().legendStyle.pointRadius + 1,paint);

            //设置阴影
            if(chart.getChartConfig().legendStyle.shadowScale > 0){
                paint.setShadowLayer(chart.getChartConfig().legendStyle.pointRadius *
                                chart.getChartConfig().legendStyle.shadowScale,0,0,
                        ColorUtil.withAlpha(0,
                                chart.getChartConfig().legendStyle.shadowAlpha));
            }
            // reset restores the paint's defaults, so the style is set again before the white and
            // colored circles are drawn.
            paint.reset();
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            //白色中间镂空的部分
            paint.setColor(Color.parseColor("#ffffff"));
            //绘制白底部分
            mCanvas.drawCircle(point[0],point[1],chart.getChartConfig().legendStyle.pointRadius,paint);
            paint.setColor(dataSet.fillColor);
            //绘制实心部分
            mCanvas.drawCircle(point[0], point[1],
                    chart.getChartConfig().legendStyle.pointRadius - chart.getChartConfig().legendStyle.pointRadius / 3,
                    paint);
        }
        mCanvas.restore();
    }
}
