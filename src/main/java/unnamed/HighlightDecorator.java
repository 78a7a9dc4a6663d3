/*
 * Paints a shadowed band around the selected index and a gradient line from the highest value at
 * that index down to the data minimum. On vertical charts it scans every series at the index for
 * the largest value and the y-axis range of the series holding it, and builds the band as a
 * rectangle in data units. Horizontal charts get only a rotated line path through the index. The
 * band is drawn clipped to its own outside so only its shadow shows, then the line is drawn on
 * top. It runs only when the legend style has a positive shadow radius.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.util.Log;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.List;

/**
 * 拖动高亮第一场景对应装饰器
 */
public class HighlightDecorator extends BaseHighlightDecorator {
    /**
     * linePaint strokes the gradient line, while paint fills the band and carries its shadow.
     */
    Paint linePaint;
    private String decoratorName = "HighlightDecorator";
    public HighlightDecorator(Chart mChart) {
        super(mChart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        paint.setAntiAlias(true);
        paint.setColor(Color.parseColor("#ffffff"));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(2f);
        //常规虚线样式
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.parseColor("#000000"));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4);
    }

    @Override
    protected void drawHighlight(Canvas mCanvas,float[] points) {
        if(points == null || chart.getChartConfig().legendStyle.shadowRadius <= 0 || chart.getChartConfig().legendStyle.hidden){
            mCanvas.save();
            mCanvas.restore();
            return;
        }
        mCanvas.save();
        //背影路径
        Path backgroundPath = new Path();
        //实线虚线路径
        Path linePath = new Path();
        List<ChartDataSet> dataSets = chart.getChartData().getSeries();
        // density converts the shadow radius from dp to pixels further down.
        float density = ScreenMetricsUtils.getDisplayMetrics(chart.getContext()).density;
        // Only the band path is built for horizontal charts, so linePath stays empty there.
        if(((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL){
            for(int i = 0;i < points.length;i += 2){
                //创建背影区域
                backgroundPath.moveTo(points[0],(float)chart.getChartData().getMinValue());
                backgroundPath.lineTo(points[0],(float)chart.getChartData().getMaxValue());
            }
            //平面转换
            chart.getTransformUtil().pathValuesToPixel(backgroundPath);
            //坐标变换
            chart.getTransformUtil().pathToHorizontal(backgroundPath);

        }else {
            //x轴坐标相同
            float barWidth = 0;
            if(chart.getChartData() instanceof AxisData){
                // Half a step in axis units, used only for the left edge of the band at index 0.
                barWidth = (float) ((AxisData)chart.getChartData()).getHalfStep();
            }
            Float[] startPoint = null;
            Float yCoordinate = null;
            for(ChartDataSet dataSet:dataSets){
                // Series too short for the index, or with no value there, are skipped.
                if(points[0] >= dataSet.getEntries().size() || points[0] < 0){
                    continue;
                }
                //此处影响点样式，应该根据选中的点计算点半径从而计算绘制区域
                ValueEntry dataPoint = (ValueEntry) dataSet.getEntries().get((int) points[0]);
                //表格不存在选温点位值
                if(dataPoint.getData() == null){
                    continue;
                }
                float yCoord = ((Double)(dataPoint.getData())).floatValue();
                //求得最大的点坐标用于 绘制直线
                if(yCoordinate == null || yCoord > yCoordinate){
                    yCoordinate = yCoord;
                    //对应轴值范围
                    startPoint = AxisRangeUtils.computeAxisRange(chart, dataSet.getYAxisLocation());
                }
            }
            // If no series has a value at the index, nothing is drawn.
            if(yCoordinate == null){
                return;
            }
            //对应点
            float[] point = new float[]{points[0],yCoordinate};
            //srart Y最小值
            float[] temp = new float[]{points[0],(float) chart.getChartData().getMinValue()};

            if(points.length > 0){
                //起点 & 终点
                float startX = points[0] - 0.5f;
                // For example, index 2 gives a band from 1.5 to 2.5 in axis units. Index 0 starts
                // at minus half a step instead, and an index equal to axisMax ends at axisMax
                // rather than half a unit past it.
                float left = points[0] == 0 ? points[0] - barWidth : startX;
                backgroundPath.addRect(new RectF(left,
                            (float) chart.getChartData().getMinValue(),
                            points[0] == chart.getChartData().getAxisMax() ? (float)chart.getChartData().getAxisMax():points[0] + 0.5f,
                        (float)chart.getChartData().getMaxValue()
                        ),
                        Path.Direction.CW
                );
                backgroundPath.setFillType(Path.FillType.WINDING);
            }
            //轴值转平面
            if(startPoint !=  null){
                chart.getTransformUtil().pointValuesToPixels(point,
                        (float) chart.getChartData().getAxisMin(),
                        (float) chart.getChartData().getAxisMax(),
                        startPoint[0],startPoint[1]
                );
            }
            //轴值转平面
            chart.getTransformUtil().pointValuesToPixels(temp,(float) chart.getChartData().getAxisMin(),
                    (float) chart.getChartData().getAxisMax(),
                    (float) chart.getChartData().getMinValue(),
                    (float) chart.getChartData().getMaxValue()
            );
            if(point.length > 1){
                linePath.moveTo(point[0],point[1]);
                linePath.lineTo(point[0],temp[1]);
            }

            //寻找参数值到最小值颜色渐变
            Shader mShader = new LinearGradient(0,point[1],0,temp[1],
                    chart.getChartConfig().legendStyle.color,
                    ColorUtil.withAlpha(chart.getChartConfig().legendStyle.color,0),
                    Shader.TileMode.CLAMP);
            linePaint.setShader(mShader);
            //平面转换
            chart.getTransformUtil().pathValuesToPixel(backgroundPath);
            Log.i("Test","test");
        }

        //虚线
        if(chart.getChartConfig().legendStyle.dashed){
            // The dash effect applies to the line only.
            linePaint.setPathEffect(new DashPathEffect(new float[]{10,4,10,4},0));
        }
        //设置阴影
        if(chart.getChartConfig().legendStyle.shadowRadius > 0){
            // The shadow radius is scaled by density and has no offset; its color is shadowColor
            // at shadowAlpha.
            paint.setShadowLayer(chart.getChartConfig().legendStyle.shadowRadius * density,0f,0f,
                    ColorUtil.withAlpha(chart.getChartConfig().legendStyle.shadowColor,chart.getChartConfig().legendStyle.shadowAlpha));
        }
        paint.setStrokeWidth(chart.getChartConfig().legendStyle.strokeWidth);
        //中间部分无阴影
        mCanvas.save();
        // Clipping with DIFFERENCE hides the band's own fill, so only the shadow spreading outside
        // the rectangle shows; the inner save and restore keep this clip to the band.
        mCanvas.clipPath(backgroundPath, Region.Op.DIFFERENCE);
        //绘制阴影
        mCanvas.drawPath(backgroundPath, paint);
        mCanvas.restore();
        // The line is drawn after the clip is restored, so the clip does not hide it.
        mCanvas.drawPath(linePath,linePaint);

        mCanvas.restore();
    }

    @Override
    public String getDecoratorName() {
        return decoratorName;
    }
}
