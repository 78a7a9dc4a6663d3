/*
 * Draws each data set of a stacked axis chart as a straight polyline or a spline, clipped to the
 * content area inside the viewport offsets. draw sets the clip, then drawContent picks the data
 * source, rebuilds the content bounds and calls drawLines. drawLines pairs each x-axis series with
 * the path sets on that axis and builds each path through buildSegmentedPath or
 * buildContinuousPath. For stepped or smooth sets it fills below the path through drawFillArea,
 * then strokes the line. The paint and the bounds field are shared by these steps, so bounds must
 * be set before any gradient is built, and the built line and fill paths are stored back on each
 * set.
 */
package com.alibaba.dt.AChartsLib.decorators.blockDeocators;

import android.annotation.TargetApi;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Xfermode;
import android.os.Build;

import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;
import com.alibaba.dt.AChartsLib.charts.Chart;

import java.util.ArrayList;
import java.util.List;

import unnamed.AxisRangeUtils;
import unnamed.ChartData;
import unnamed.ChartDataSet;
import unnamed.ChartDecorator;
import unnamed.DataSeries;
import unnamed.NullChecks;
import unnamed.PathDataSet;
import unnamed.SmoothPathDataSet;
import unnamed.SplinePathBuilder;
import unnamed.StackedAxisData;
import unnamed.ViewPortHandler;

/**
 * 线条装饰器
 */
public class LineDecorator extends BackgroundDecorator {

    private Paint linePaint;
    /**
     * Created in init from the chart; buildSegmentedPath uses it to turn each run of non-null
     * values into a spline path.
     */
    private SplinePathBuilder pathBuilder;
    //源数据
    private boolean dataFromChart = true;
    //渲染器的数据
    private StackedAxisData chartData;

    /**
     * Content rectangle in pixels, rebuilt on every drawContent call; gradient start and end
     * fractions are mapped onto it.
     */
    RectF bounds;

    /**
     * DST_OUT clears destination pixels wherever a source shape is drawn with this mode.
     */
    protected final Xfermode xfermode =  new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);

    public LineDecorator(Chart chart){
        super(chart);
    }

    @Override
    protected void init() {
        // Enables the decorator by default and sets the shared paint up as an anti-aliased 2-pixel
        // stroke; drawLines resets this paint between sets.
        super.init();
        enabled = true;
        pathBuilder = new SplinePathBuilder(chart);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2);
    }

    @Override
    public ChartDecorator draw(Canvas c) {
        // Saving before the clip lets restore drop it again, so lines cannot spill into the offset
        // margins and later drawing is not clipped.
        c.save();
        c.clipRect(chart.getViewportHandler().offsetLeft(),chart.getViewportHandler().offsetTop() ,
                chart.getContentWidth() - chart.getViewportHandler().offsetRight() , chart.getContentHeight() - chart.getViewportHandler().offsetBottom());
        drawContent(c);

        // Runs after drawContent, so whatever it paints lands on top of the lines, inside the same
        // clip.
        drawBackground(c);
        c.restore();
        return this;
    }

    /**
     * When true, which is the default, drawContent replaces chartData with the chart's own data on
     * every draw, so a value passed to setChartData is only used after this is set to false.
     */
    public void setDataFromChart(boolean dataFromChart){
        this.dataFromChart = dataFromChart;
    }

    public void setChartData(StackedAxisData sData){
        this.chartData = sData;
    }

    /**
     * side effect==>chartData
     * @param canvas
     */
    public void drawContent(Canvas canvas) {
        if (dataFromChart){
            // The cast throws ClassCastException if the chart holds any other data type.
            chartData = (StackedAxisData) chart.getChartData();
        }

        if (chartData ==null){
            return;
        }
        ViewPortHandler handler = chart.getViewportHandler();
        // The constructor arguments are all replaced by the next four assignments, e.g. offsets of
        // 10 on every side of a 300 by 200 content area end as (10, 10, 290, 190).
        bounds =new RectF(handler.offsetLeft(),handler.offsetTop(),handler.offsetRight(),handler.offsetBottom());
        bounds.right = chart.getContentWidth() - handler.offsetRight();
        bounds.bottom = chart.getContentHeight() - handler.offsetBottom();
        bounds.left = handler.offsetLeft();
        bounds.top  = handler.offsetTop();
        drawLines(canvas);
    }


    /**
     * True only when there is exactly one series and it holds exactly one entry, the case where no
     * segment can be drawn between points.
     */
    private boolean isSingleLine(ChartData data){
        List<DataSeries> list = data.getData();
        if (list.size()==1){
            if (list.get(0).getEntries().size() ==1){
                return true;
            }
        }
        return false;

    }

    /**
     * 画散点
     */
    private void drawPoints(Canvas canvas){
        // Plots one point per matching set: x comes from the first series' first entry and y from
        // each set's first entry, mapped from value space into pixels with the set's own y range.
        canvas.save();
        List<DataSeries> list = chartData.getData();
        List<PathDataSet> series = chartData.getSeries();
        float x = ((ValueEntry)list.get(0).getEntries().get(0)).getValue();
        for (PathDataSet ds:series){
            Float[] range = AxisRangeUtils.computeAxisRange(chart,ds.getYAxisLocation());
            if (ds.getXAxisLocation() == list.get(0).getLocation()){
                float[] point = new float[2];
                point[0] = x;
                point[1] = (float)((ValueEntry)ds.getEntries().get(0)).getData();
                paint.setStyle(Paint.Style.STROKE);
                // getIndex is used as a color int here, and the 6-pixel stroke makes the point
                // render as a visible dot.
                paint.setColor(ds.getIndex());
                paint.setStrokeWidth(6);
                chart.getTransformUtil().valuesToPixels(point,(float)chartData.getAxisMin(),(float)chartData.getAxisMax(),range[0],range[1]);
                if (isRotated()){
                    chart.getTransformUtil().rotatePoints(point);
                }
                canvas.drawPoint(point[0],point[1],paint);
            }
        }
        canvas.restore();
    }



    /**
     * 画直线
     */
    private void drawLines(Canvas canvas){
        List<DataSeries> list = chartData.getData();
        List<PathDataSet> series = chartData.getSeries();
        if (list==null && series==null){
            return;
        }
        // Holds the last path that was filled so the next smooth set's fill can be cut against it;
        // it lives outside the outer loop, so it carries across axes.
        Path MandatoryPath = null;
        for (DataSeries d: list) {
            // Clears shader, path effect and color left from the previous axis before its sets are
            // drawn.
            paint.reset();

            for (PathDataSet ds : series) {
                // Y range is looked up per set because sets may sit on different y axes.
                Float[] range = AxisRangeUtils.computeAxisRange(chart,ds.getYAxisLocation());

                // Only sets attached to this series' x axis and holding at least one value are
                // drawn.
                if (ds.getXAxisLocation() == d.getLocation() && !NullChecks.isEmpty(ds.getValues())) {

                    Path path = new Path();
                    List<float[]> floatList = new ArrayList<>();
                    if (ds.cubic){
                        //平滑曲线
                        buildSegmentedPath(d, ds, path, floatList, range);
                    }else {
                        //非平滑曲线
                        buildContinuousPath(d, ds, path, range);
                    }

                    // Rotation is applied once the path is built, so both builders work in
                    // unrotated coordinates.
                    if (isRotated()) {
                        chart.getTransformUtil().rotatePath(path);
                    }
                    ds.setLinePath(path);
                    // Sets flagged drawCircles get a dash of 15 pixels on and 6 off; the others
                    // get a solid stroke.
                    if (ds.drawCircles){
                        //线条渲染
                        paint.setPathEffect(new DashPathEffect(new float []{15,6},0));
                    }else {
                        paint.setPathEffect(null);
                    }

                    // The fill is drawn before the stroke so the line stays on top. Keeping this
                    // path as MandatoryPath lets the next smooth set's fill be XOR'd against it,
                    // turning stacked fills into bands between neighbouring lines.
                    if(ds.steppedLines || ds instanceof SmoothPathDataSet){
                        drawFillArea(canvas,path,MandatoryPath,d,ds);
                        MandatoryPath = path;
                    }



                    //渲染路径
                    paint.setStyle(Paint.Style.STROKE);

                    // Gradient ends are fractions of bounds: startPoints (0, 0) and endPoints (0,
                    // 1) on bounds with top 10 and height 200 run the gradient from y 10 to y 210
                    // at the left edge, and CLAMP extends the end colors past that.
                    if (ds.getRenderData()!=null && ds.getRenderData().type.equals("lineargradient")){
                        LinearGradient lg = new LinearGradient(bounds.left + ds.getRenderData().startPoints[0]*bounds.width(),bounds.top + ds.getRenderData().startPoints[1]*bounds.height(),
                                bounds.left + ds.getRenderData().endPoints[0]*bounds.width(),bounds.top + ds.getRenderData().endPoints[1]*bounds.height(), ds.getRenderData().colors,ds.getRenderData().positions,
                                Shader.TileMode.CLAMP);
                        paint.setShader(lg);
                    }else {
                        paint.setShader(null);
                        // Without a gradient, getIndex is used directly as the stroke color.
                        paint.setColor(ds.getIndex());
                    }
                    paint.setStrokeWidth(ds.getLineWidth());
                    canvas.drawPath(path,paint);
                    // Reset after each set so its shader and dash cannot leak into the next set's
                    // fill or stroke.
                    paint.reset();

                    ds.setVisible(false);
                }
            }//end for

        }//end for



    }



    /**
     * Splits the set's values at nulls into runs of consecutive numbers, builds one spline per run
     * with pathBuilder and appends each to path after shifting it sideways. rangeList holds each
     * run's values, listRange the matching slice of the series' x values, and floatList the pixel
     * position of each run that follows a null. For [1, 2, null, 4, 5] the runs are [1, 2] over x
     * values at indices 0 and 1, and [4, 5] over indices 3 and 4, and floatList gets the pixel of
     * index 3.
     */
    private void buildSegmentedPath(DataSeries d, PathDataSet ds, Path path, List<float[]> floatList, Float[] range){
        //分段的点集合
        List<List<Double>> rangeList = new ArrayList<>();
        //分段的list 对应点set
        List<List<Integer>> listRange = new ArrayList<>();
        int j=0;
        int lastValue=0;
        boolean nullFlag = false;
        List<Double> currentRun = new ArrayList<>();
        for (Object o:ds.getValues()){

            if (o!=null){
                // A run that starts right after a null records its first point in pixels, so its
                // path can later be slid to that x.
                if (currentRun.size()==0){//开始
                    if (nullFlag){
                        float[] point = new float[2];
                        point[0] = j;
                        point[1] = ((Double) o).floatValue();
                        chart.getTransformUtil().valuesToPixels(point,
                                (float) chart.getChartData().getAxisMin(),
                                (float) chart.getChartData().getAxisMax(),
                                range[0],range[1]);
                        floatList.add(point);
                    }
                    // lastValue keeps the index where the current run began, used to slice the x
                    // values when the run ends.
                    lastValue = j;
                }
                nullFlag = false;
                currentRun.add((Double)o);
            }else {
                // Copies are stored because currentRun is cleared and reused; a second null in a
                // row closes nothing, since the run is already empty.
                if (currentRun.size() != 0){
                    List<Double> cl = new ArrayList<>();
                    cl.addAll(currentRun);
                    rangeList.add(cl);
                    List<Integer> integers = new ArrayList<>();
                    integers.addAll(d.getValues().subList(lastValue,j));
                    listRange.add(integers);
                    currentRun.clear();
                }

                nullFlag = true;
            }
            j++;
        }
        if (currentRun.size() != 0){
            List<Double> cl = new ArrayList<>();
            cl.addAll(currentRun);
            rangeList.add(cl);
            List<Integer> integers = new ArrayList<>();
            // After the loop j equals the number of values, so the first branch runs only when the
            // series has more x values than the set has values; otherwise the slice ends at the
            // series' size.
            if (d.getValues().size()>j){
                integers.addAll(d.getValues().subList(lastValue , j));
            }else {
                integers.addAll(d.getValues().subList(lastValue , d.getValues().size()));
            }


            listRange.add(integers);
        }
        //最后的到整体的path
        if (rangeList.size()==0){
            path = pathBuilder.buildPath(d, ds, (float) chart.getChartData().getAxisMin(),
                    (float) chart.getChartData().getAxisMax(),
                    range[0],range[1]);
        }else {
            int t =0;
            //某一段的关键之点
            for (List<Double> rL:rangeList){
                // Pixel of value (0, 0); a run's offset is the x distance from this point to the
                // start recorded in floatList.
                float[] point = new float[2];
                point[0] = 0;
                point[1] = 0;
                chart.getTransformUtil().valuesToPixels(point,
                        (float) chart.getChartData().getAxisMin(),
                        (float) chart.getChartData().getAxisMax(),
                        range[0],range[1]);

                Path p = pathBuilder.buildPath(new DataSeries(listRange.get(t)), new ChartDataSet(rL), (float) chart.getChartData().getAxisMin(),
                        (float) chart.getChartData().getAxisMax(),
                        range[0],range[1]);

                // More runs than recorded starts means the values began with a number: the first
                // run stays put and run t uses the start stored at t - 1. Otherwise every run has
                // its own start at t, e.g. [null, 1, null, 2] gives two runs and two starts.
                if (rangeList.size()>floatList.size()){
                    //连续
                    if (t!=0 && floatList.size()>0){
                        p.offset(floatList.get(t-1)[0] - point[0],0);
                    }
                }else {
                    //中断
                    if (floatList.size()>0){
                        p.offset(floatList.get(t)[0] - point[0],0);
                    }

                }
                t++;
                path.addPath(p);
            }
        }
    }

    /**
     * Builds a straight polyline in value space, x being the entry index and y its value, breaking
     * it into subpaths at null entries, then converts the whole path to pixels. Indices run from
     * the series' minimum x up to its entry count and skip any beyond the set's own entries. For
     * [3, null, 5, 6] from 0 it moves to (0, 3), starts a new subpath at (2, 5) and lines to (3,
     * 6).
     */
    private void buildContinuousPath(DataSeries d, PathDataSet ds, Path path, Float[] range){
        Path p = new Path();
        List<ValueEntry> entries = ds.getEntries();
        boolean nullFlag = false;
        for (int i = (int)d.getMinX() ; i < d.getEntries().size() ; i++){
            if (i < entries.size()){
                // A null flushes the current subpath into path and marks that the next number must
                // start a new subpath instead of joining across the gap.
                if (entries.get(i).getData() == null){
                    path.addPath(p);
                    p.reset();
                    nullFlag = true;
                }else {
                    if (i!=(int)d.getMinX() && !nullFlag){
                        p.lineTo(i,((Double)entries.get(i).getData()).floatValue());
                    }else {
                        p.moveTo(i,((Double)entries.get(i).getData()).floatValue());
                        nullFlag = false;
                    }
                }
            }//end if
        }//end for
        // Appends the last open subpath, which no null flushed.
        path.addPath(p);
        // Conversion runs once on the combined path, after every subpath has been added.
        chart.getTransformUtil().pathValuesToPixels(path,
                (float) chart.getChartData().getAxisMin(),
                (float) chart.getChartData().getAxisMax(),
                range[0],range[1]);
        ds.setLinePath(path);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void drawFillArea(Canvas canvas , Path path , Path MandatoryPath, DataSeries d, PathDataSet ds){
        Path A = new Path();
        A.addPath(path);

        float[] a1 = new float[4];
        List<ValueEntry> vls = d.getEntries();
        // a1 holds (last x, 0) then (first x, 0), so the closed shape drops from the line's end,
        // runs along the baseline and returns to its start.
        a1[0]  = (vls.get(vls.size()-1).getValue());
        a1[1] = 0;
        a1[2]  = vls.get(0).getValue();
        a1[3] = 0;
        chart.getTransformUtil().pointsToPixels(a1);

        if (isRotated()){
            chart.getTransformUtil().rotatePoints(a1);
        }

        A.lineTo(a1[0] , a1[1]);
        A.lineTo(a1[2] , a1[3]);
        A.close();
        // For a smooth set following another filled set, the previous line is closed to the same
        // baseline and XOR'd in, leaving the area between the two lines; Path.op needs API 19.
        if(MandatoryPath != null && ds instanceof SmoothPathDataSet && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            Path MP = new Path();
            MP.addPath(MandatoryPath);
            MP.lineTo(a1[0] , a1[1]);
            MP.lineTo(a1[2] , a1[3]);
            MP.close();
            A.op(MP, Path.Op.XOR);
        }
        ds.setFillPath(A);

        paint.setStyle(Paint.Style.FILL);
        // Fill gradients map onto bounds the same way as line gradients.
        if (ds.getFillData()!=null && ds.getFillData().type.equals("lineargradient")){
            LinearGradient lg = new LinearGradient(bounds.left + ds.getFillData().startPoints[0]*bounds.width(),bounds.top + ds.getFillData().startPoints[1]*bounds.height(),
                    bounds.left + ds.getFillData().endPoints[0]*bounds.width(),bounds.top + ds.getFillData().endPoints[1]*bounds.height(),
                    ds.getFillData().colors,ds.getFillData().positions,
                    Shader.TileMode.CLAMP);
            paint.setShader(lg);
        }else {
            paint.setShader(null);
            paint.setColor(ds.getEffectiveColor());
        }
        if(!ds.steppedLines){
            // For sets that are not stepped the color becomes 0xFFFFFF, whose alpha byte is zero,
            // so the fill draws with zero alpha.
            paint.setColor(0xFFFFFF);
        }
        canvas.drawPath(A,paint);
        // Restores full alpha before drawLines strokes with this paint, since a gradient stroke
        // sets only the shader and would otherwise inherit the fill's alpha.
        paint.setAlpha(255);
    }

}
