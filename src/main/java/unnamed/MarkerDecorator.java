/*
 * Draws a marker view next to the selected entry. The marker is first given the selection and
 * decides whether it is visible. Its container is then measured and laid out at its natural size.
 * An anchor point is converted from data units to screen pixels, and the canvas is translated so
 * the container is centred on the anchor, or shifted when it would not fit, before the container
 * is drawn and its background applied.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.Chart;

/**
 * 第三场景(图表线触摸) 或 图表点触摸
 */
public class MarkerDecorator extends BaseHighlightDecorator {


    private ChartBackgroundDecorator markerView;

    public MarkerDecorator(Chart chart) {
        super(chart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        // A default marker is created along with the paints, so setMarkerView only replaces it.
        markerView = new DefaultMarkerView(chart);
    }

    /**
     * 标记视图
     *
     * @param view 视图
     */
    public final void setMarkerView(ChartBackgroundDecorator view) {
        // A null marker is refused, so markerView stays non-null once the paints are set up.
        if (view == null) {
            throw new RuntimeException("the new MarkerView is null, please check");
        }
        this.markerView = view;
    }

    @Override
    protected void drawHighlight(Canvas mCanvas, float[] points) {
        if(markerView == null || points == null || chart.getChartConfig().titleStyle.hidden){
            mCanvas.save();
            mCanvas.restore();
            return;
        }
        mCanvas.save();
        float[] startPoint;
        // Horizontal charts read the index from slot 1, where findNearestPoint stores it, and
        // anchor at the data minimum; vertical charts read slot 0 and anchor at the data maximum.
        if(((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL){
            //y轴,为第二个索引
            startPoint = new float[]{points[1], (float)chart.getChartData().getMinValue()};
        }else {
            startPoint = new float[]{points[0], (float)chart.getChartData().getMaxValue()};
        }
        //设置标记位置
        markerView.onRangeChanged(points);
        //判断markerView是否可视
        if(markerView.getContainer().getVisibility() != View.VISIBLE){
            // A hidden marker is skipped only after onRangeChanged, so it still receives every
            // selection change.
            mCanvas.restore();
            return;
        }
        //布局
        markerView.getContainer().measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        // UNSPECIFIED specs let the container take the size it wants; it is laid out at the origin
        // so the canvas translation alone positions it.
        markerView.getContainer().layout(0,0,markerView.getContainer().getMeasuredWidth(),markerView.getContainer().getMeasuredHeight());
        //平面转换
        chart.getTransformUtil().valuePointToScreen(startPoint);

        if(((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL){
            //坐标变换
            chart.getTransformUtil().pointsToHorizontal(startPoint);
            if (LabelPositioner.fits(chart, markerView.getContainer(), startPoint, true)) {
                // Half the height uses integer division; for example, a height of 81 moves the
                // container up by 40.
                mCanvas.translate(startPoint[0],startPoint[1] - markerView.getContainer().getMeasuredHeight() / 2);
            }
            else {
                //控件左移动距离（包含工具提示距离 x1.2）
                float offset = LabelPositioner.computeOffset(chart, markerView.getContainer(), startPoint, true) * 1.2f;
                //位置微调
                mCanvas.translate(startPoint[0],startPoint[1] - markerView.getContainer().getMeasuredHeight() / 2 - offset);
            }
        }else {
            // For example, a container 200 wide at anchor x 500 is drawn from x 400, centred on
            // the anchor.
            if (LabelPositioner.fits(chart, markerView.getContainer(), startPoint, false)) {
                mCanvas.translate(startPoint[0] - markerView.getContainer().getMeasuredWidth() / 2,startPoint[1]);
            }
            else {
                //控件左移动距离（包含工具提示距离 x1.2）
                float offset = LabelPositioner.computeOffset(chart, markerView.getContainer(), startPoint, false) * 1.2f;
                //位置微调
                mCanvas.translate(startPoint[0] - markerView.getContainer().getMeasuredWidth() / 2 - offset,startPoint[1]);
            }

        }
        // The container draws into the translated canvas, and its background is applied after it.
        markerView.getContainer().draw(mCanvas);
        markerView.applyBackground();
        mCanvas.restore();
    }
}
