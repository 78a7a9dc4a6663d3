/*
 * Draws the selection as a straight line across the full value range at the selected index, used
 * when the legend style has no shadow radius. The path is built in data units, converted to
 * pixels, rotated for horizontal charts, and stroked with the legend color and width.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * 拖动高亮第二场景对应装饰器
 *
 */
public class GridLineDecorator extends BaseHighlightDecorator {

    protected Float lowerLimit,upperLimit;
    private String decoratorName = "HighlightDecorator";
    public GridLineDecorator(Chart mChart) {
        super(mChart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#696969"));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);
    }

    @Override
    protected void drawHighlight(Canvas mCanvas,float[] points) {
        // Returns early when nothing is selected, when the legend is hidden, or when a shadow
        // radius is set, since HighlightDecorator draws that case.
        if(points == null || chart.getChartConfig().legendStyle.hidden || chart.getChartConfig().legendStyle.shadowRadius > 0){
            mCanvas.save();
            mCanvas.restore();
            return;
        }
        mCanvas.save();
        //背影路径
        Path backgroundPath = new Path();
        // Each pass adds a segment at x = points[0], running from the data minimum to the data
        // maximum.
        for(int i = 0;i < points.length;i += 2){
            //创建背影区域
            backgroundPath.moveTo(points[0],(float)chart.getChartData().getMinValue());
            backgroundPath.lineTo(points[0],(float)chart.getChartData().getMaxValue());
        }
        //坐标转换
        if(((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL){
            //平面转换
            chart.getTransformUtil().pathValuesToPixel(backgroundPath);
            //坐标变换
            chart.getTransformUtil().pathToHorizontal(backgroundPath);

        }else {
            //平面转换
            chart.getTransformUtil().pathValuesToPixel(backgroundPath);
        }

        //虚线
        if(chart.getChartConfig().legendStyle.dashed){
            // The dash effect is only set here, never cleared, while the color and stroke width
            // below replace the initPaints values on every draw.
            paint.setPathEffect(new DashPathEffect(new float[]{10,4,10,4},0));
        }
        paint.setColor(chart.getChartConfig().legendStyle.color);
        paint.setStrokeWidth(chart.getChartConfig().legendStyle.strokeWidth);

        //绘制虚线
        mCanvas.drawPath(backgroundPath, paint);
        mCanvas.restore();
    }

    @Override
    public String getDecoratorName() {
        return decoratorName;
    }
}
