/*
 * Turns touches on an axis chart into a selected entry index, and leaves the painting of the
 * highlight to subclasses. onTouch caches pixel positions for the first series' entries. By mode,
 * it then maps the touch to the nearest entry index (findNearestPoint), collects every series'
 * values at each index (buildValueMatrix), or does both, and asks for a redraw. draw2 later reads
 * the stored selectedPoint or valueMatrix and passes each array to drawHighlight, which does
 * nothing here and is overridden by subclasses. When the chart's selection is locked, draw2 skips
 * the touch state and draws at the chart's own selected index.
 */
package unnamed;

import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.chartStrategys.BarChartStrategy;
import com.alibaba.dt.AChartsLib.chartStrategys.OrientedChartStrategy;
import com.alibaba.dt.AChartsLib.charts.AxisChart.BaseAxisChart;
import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.BlockDecorator;

import java.lang.reflect.Array;
import java.util.List;

/**
 * 图表点击选中相关能力
 *
 */
public class BaseHighlightDecorator extends BlockDecorator{

    /**
     * draw2 draws only selectedPoint in MODE_SINGLE, each valueMatrix row in MODE_GROUP, and both
     * in MODE_ALL; any other value draws nothing.
     */
    public static final int MODE_SINGLE = 1;
    public static final int MODE_GROUP = 2;
    public static final int MODE_ALL = 3;

    /**
     * 当前选择组索引(点击点的索引)
     */
    protected int selectedIndex = 0;

    /**
     * 触摸点坐标点
     */
    protected float[] selectedPoint;
    /**
     * 所有图表数据点坐标 二维数组转一维后长度*2
     */
    protected float[] xPositions;
    /**
     * 所有图表数据点值
     */
    protected float[][] valueMatrix;

    /**
     * 展示模式
     */
    private int mode = MODE_SINGLE;

    public BaseHighlightDecorator(Chart mChart) {
        super(mChart);
    }

    @Override
    protected void initPaints() {
        super.initPaints();
        // Highlighting is switched on as soon as the paints are set up; setMode(MODE_GROUP) can
        // switch it off later.
        enabled = true;
    }

    @Override
    public ChartDecorator draw2(Canvas canvas) {

        // Without chart data nothing is drawn, and the stored selection is left as it is.
        if(chart.getChartData() == null) {
            return this;
        }

        // A locked selection overrides the mode: the chart's index goes in slot 0, with 0 in slot
        // 1.
        if(chart.isSelectionLocked() && chart.getSelectedIndex() != null){
            selectedIndex = chart.getSelectedIndex();
            drawHighlight(canvas,new float[]{selectedIndex,0});
            return this;
        }
        switch (mode){
            //选中单点
            case MODE_SINGLE:
                drawHighlight(canvas,selectedPoint);
                break;
            //选中同位置所有点
            case MODE_GROUP:
                // valueMatrix stays null until a touch runs buildValueMatrix, and reset sets it
                // back to null, so group drawing does nothing before the first touch.
                if(valueMatrix != null){
                    for(float[] points:valueMatrix){
                        drawHighlight(canvas,points);
                    }
                }
                break;
            case MODE_ALL:
                if(valueMatrix != null){
                    for(float[] points:valueMatrix){
                        drawHighlight(canvas,points);
                    }
                }
                // In MODE_ALL the group rows are drawn first, so the single highlight is painted
                // over them.
                drawHighlight(canvas,selectedPoint);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * Only MODE_SINGLE and MODE_GROUP change enabled; MODE_ALL and any other value keep the
     * current flag.
     */
    public void setMode(int mode) {
        if(mode == MODE_SINGLE){
            enabled = true;
        }
        else if(mode == MODE_GROUP){
            enabled = false;
        }
        this.mode = mode;
    }

    @Override
    public void onTouch(View view, MotionEvent event) {
        //退出框选模式
        chart.setSelectMode(false);
        ChartConfig config = chart.getChartConfig();
        // selectedPoint is only allocated when the legend is drawn, so with drawLegend off it
        // stays null until findNearestPoint stores a result.
        if(selectedPoint == null && config.drawLegend){
            selectedPoint = new float[2];
        }
        // While the touch is inside the plotting area and the legend is on, parent views are asked
        // not to intercept the gesture; otherwise they may take it.
        if (!isOutsideViewport(event) && config.drawLegend) {
            chart.requestDisallowInterceptTouchEvent(true);
        } else {
            chart.requestDisallowInterceptTouchEvent(false);
        }

        // Pixel positions depend on the current transform, so they are rebuilt on first use and
        // whenever the chart's graphic buffer reports itself invalid.
        if (xPositions == null || !((BaseAxisChart)chart).getmChartGraphicBuffer().isValid()) {
            computeXPositions();
        }
        switch (mode) {
            case MODE_SINGLE:
                findNearestPoint(event);
                break;
            case MODE_GROUP:
                buildValueMatrix();
                break;
            case MODE_ALL:
                buildValueMatrix();
                findNearestPoint(event);
                break;
            default:
                break;
        }
        // The redraw is only scheduled here; draw2 then paints from whatever the mode branch
        // stored.
        chart.postInvalidate();
    }

    /**
     * 初始化所有图表数据点坐标
     * 基准偏移量为0 缩放量为1
     */
    protected void computeXPositions() {
        // 获取第一个数据集的数据点
       List<ValueEntry> ivs = ((DataSeries) chart.getChartData().getData().get(0)).getEntries();
        // 声明
        xPositions = new float[2 * ivs.size()];
        // xPositions holds one (entry value, data minimum) pair per entry of the first series
        // before the pixel conversion; for example, 3 entries give 6 floats.
        int i = 0;
        for (ValueEntry iv : ivs) {
            //x或Y轴 = 数据值
            xPositions[i++] = iv.getValue();
            //y轴或x轴= 最小值
            xPositions[i++] = (float)chart.getChartData().getMinValue();
        }

        //转平面坐标
        chart.getTransformUtil().pointValuesToPixel(xPositions);
        // On horizontal charts the pairs are rotated, so the spacing between entries then lies
        // along y, which is why findNearestPoint reads the odd slots in that case.
        if (((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL) {
            //y轴反转
            chart.getTransformUtil().pointsToHorizontal(xPositions);
        }
    }

    /**
     * 更新选择点
     *
     * @param event 点击事件
     * @return 最近点坐标
     */
    protected float[] findNearestPoint(MotionEvent event) {
        // A touch outside the axis ranges changes nothing and returns the previous selectedPoint,
        // which may be null.
        if (isOutsideContentRect(event)) {
            return selectedPoint;
        }
        float[] retVal = new float[2];
        //获取所有数据系列
        List<DataSeries> dataSeries = (List<DataSeries>) chart.getChartData().getData();
        List<ValueEntry> dataVals = dataSeries.get(0).getEntries();
        // barWidth becomes the pixel distance between the first two entries; with a single entry
        // it stays 0, so that entry matches only a touch at or before its position.
        float barWidth = 0;
        //用户触摸点的坐标
        retVal[0] = event.getX();
        retVal[1] = event.getY();
        //计算触摸点坐标所对应的数据点的索引

        //所有点对应的x坐标相同
        if (((OrientedChartStrategy) chart.getChartStrategy()).getDirection() == BarChartStrategy.BarChartDirection.HORIZONTAL) {
            if (dataVals.size() > 1) {
                barWidth = Math.abs((xPositions[3] - xPositions[1]));
            }
            // The counter equals (j - 1) / 2. The first entry whose y plus half the spacing
            // reaches the touch y is chosen. Its index replaces retVal[1], while retVal[0] keeps
            // the raw touch x.
            int sameLocationValue = 0;
            //迭代 j = 1 因为y坐标在奇数位
            for (int j = 1; j < xPositions.length; j += 2) {
                // 跳出下一个分组
                if (j != 1) {
                    sameLocationValue++;
                }
                if (retVal[1] > xPositions[j] + barWidth / 2) {
                    continue;
                }
                retVal[1] = sameLocationValue;
                selectedIndex = (int) retVal[1];
                break;
            }
        }

        //所有数据点Y坐标相同 X坐标为间隔
        else {

            if (dataVals.size() > 1) {
                barWidth = Math.abs(
                            (xPositions[2] - xPositions[0])
                        );
            }
            int sameLocationValue = 0;
            //迭代x值
            for (int j = 0; j < xPositions.length; j += 2) {
                // 跳出下一个分组
                if (j != 0 && j % 2 == 0) {
                    sameLocationValue++;
                }

                // The counter equals j / 2, and each entry reaches a third of the spacing past its
                // x. For example, entries at x 100, 200 and 300 give a spacing of 100: a touch at
                // 150 passes 133.3 and stops at 233.3, so index 1 goes into retVal[0] while
                // retVal[1] keeps the touch y.
                if (retVal[0] > xPositions[j] + barWidth / 3) {
                    continue;
                } else {
                    retVal[0] = sameLocationValue;
                    selectedIndex = (int) retVal[0];
                    break;
                }
            }
        }

        //保存点坐标
        selectedPoint = retVal;
        //通知表格
        chart.setSelectedIndex(selectedIndex);

        // If no entry matched, selectedIndex keeps its earlier value and the stored pair holds
        // both raw touch coordinates.
        return retVal;
    }

    /**
     * 更新选择点坐标信息
     *
     * @return 转平面数据点坐标值
     */
    protected float[][] buildValueMatrix() {
        // 获得数据长度和标签长度，以免越界
        int[] indices = new int[2];
        List<ChartDataSet> dataSets = chart.getChartData().getSeries();
        List<ValueEntry> dataPoints = ((DataSeries) chart.getChartData().getData().get(0)).getEntries();
        // Rows are series, and each row holds two floats per entry of the first data series; for
        // example, 2 series of 4 entries give a 2 x 8 matrix.
        indices[0] = dataSets.size();

        //存储 X,Y坐标
        indices[1] = dataPoints.size() * 2;
        // Array.newInstance with these dimensions builds a rectangular float[][] whose cells start
        // at 0.
        float[][] pointsMatrix = (float[][]) Array.newInstance(float.class, indices);
        //数据系列
        for (int i = 0; i < pointsMatrix.length; i++) {
            int x = 0;
            // j moves by two per pass while x moves by one. Cell 2x gets entry x's value from the
            // first data series, which every row shares, and cell 2x+1 gets series i's own Double
            // for entry x.
            for (int j = 0; j < pointsMatrix[i].length; j++) {
                // Every series is read at the same indices as the first series' entries, so a series
                // shorter than that list fails here.
                ValueEntry pointData = (ValueEntry) dataSets.get(i).getEntries().get(x);
                ValueEntry vi = dataPoints.get(x);
                float ret = vi.getValue();
                pointsMatrix[i][j] = ret;
                //获取Y坐标
                if (pointData.getData() != null) {
                    pointsMatrix[i][j + 1] = ((Double) pointData.getData()).floatValue();
                }
                x++;
                j++;
            }
        }
        // The matrix holds data values, not pixels; it is kept for draw2 and also returned.
        this.valueMatrix = pointsMatrix;
        return pointsMatrix;
    }

    /**
     * 是否超出表格内容区
     *
     * @param event 用户触摸事件
     * @return 是否超出
     */
    public boolean isOutsideContentRect(MotionEvent event) {
        // With no data, every touch counts as outside.
        if(chart.getChartData() == null) {
            return true;
        }
        float[] retVal = new float[2];
        retVal[0] = event.getX();
        retVal[1] = event.getY();
        // The touch is converted back to data values so it can be compared with the axis range and
        // the value range.
        chart.getTransformUtil().pixelsToValues(retVal);
        double axisStartX = chart.getChartData().getAxisMin();
        double axisEndX = chart.getChartData().getAxisMax();
        // Each bound is a negated comparison, so a NaN coordinate also counts as outside.
        return !(retVal[0] >= axisStartX) ||
                !(retVal[0] <= axisEndX) ||
                !(retVal[1] >= chart.getChartData().getMinValue()) ||
                !(retVal[1] <= chart.getChartData().getMaxValue())
                ;
    }

    /**
     * 触摸点是否超出表格布局区域
     *
     * @param event 用户触摸事件
     * @return 是否超出
     */
    public boolean isOutsideViewport(MotionEvent event) {
        if(chart.getChartData() == null) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        // The bounds are in pixels: the measured view size less the viewport offset on each side,
        // with the edges counted as inside.
        return !(x >= chart.getViewportHandler().getOffsetLeft()) || !(x <= chart.getMeasuredWidth() - chart.getViewportHandler().getOffsetRight()) || !(y >= chart.getViewportHandler().getOffsetTop()) || !(y <= chart.getMeasuredHeight() - chart.getViewportHandler().getOffsetBottom());
    }

    @Override
    public void reset() {
        // Only the index and the group matrix are cleared; selectedPoint and xPositions are kept.
        selectedIndex = 0;
        valueMatrix = null;
    }

    /**
     * Called by draw2 with a two-float pair or a matrix row, possibly null; subclasses do the
     * painting.
     */
    protected void drawHighlight(Canvas mCanvas,float[] points){}
}
