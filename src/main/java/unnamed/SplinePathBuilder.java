/*
 * Turns an X series and a Y series into an Android Path drawn as a smooth cubic curve.
 * extractPoints pairs values by index, and transformPoints maps them into the drawing area through
 * the chart's transform. buildCurve then feeds them one at a time to a state machine. That machine
 * keeps its last two points and pending tangent in instance fields, so reset runs before each
 * curve and one instance builds one curve at a time.
 */
package unnamed;

import android.graphics.Path;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.chartData.entries.ValueEntry;

import java.util.Arrays;
import java.util.List;

public class SplinePathBuilder  {

    /**
     * 0: no point yet; 1: start placed; 2: two points with nothing drawn after the start; 3:
     * segments drawn and one still pending.
     */
    private int state;
    /**
     * Tangent at (prevX, prevY), computed one call earlier; it becomes the start tangent of the
     * segment from prev to last.
     */
    private float pendingTangent;
    private float prevX;
    private float prevY;
    private float lastX;
    private float lastY;
    private Chart chart;
    public SplinePathBuilder(Chart chart){
        this.chart=chart;
    }

    public Path buildPath(DataSeries xSeries, ChartDataSet ySeries,float chartLeft,float chartTop,float chartWidth,float chartHeight ) {
        float[][] points = extractPoints(xSeries, ySeries);
        return buildPath(points, ySeries, chartLeft, chartTop, chartWidth, chartHeight);
    }
    /**
     * points(x,y) 点的坐标
     * drawArea 绘图区域（左上点、右下点）
     * 给定绘图区域起始点，pathBuilder 的坐标系会转换到这个区域内部
     *
     * ChartDataSet 表示一条曲线
     */
    public Path buildPath(float[][] points, ChartDataSet ySeries, float chartX,float chartY,float chartWidth,float chartHeight) {
        points=transformPoints(points, chartX, chartY, chartWidth, chartHeight);
        float[][] pointF = points;
        return buildCurve(pointF);
    }


    public float[][] transformPoints(float[][] points, float chartX,float chartY,float chartWidth,float chartHeight) {
        int n = 0;


        // Sized for two values per point, so each inner array must hold exactly x and y.
        float[] pointArray = new float[points.length * 2];

        for (int i = 0; i < points.length; i++) {
            for (int j = 0; j < points[i].length; j++) {
                pointArray[n] = points[i][j];
                n++;
            }
        }
        // 坐标转换到绘图区域内部
        chart.getTransformUtil().mapPoints(pointArray, chartX, chartY, chartWidth, chartHeight);
        float[][] pointF = new float[points.length][2];
        n = 0;
        for (int i = 0; i < points.length; i++) {
            pointF[i][0]=pointArray[n];
            n++;
            pointF[i][1]=pointArray[n];
            n++;
        }
        return pointF;
    }

    private Path buildCurve(float[][] points) {
        Path path = new Path();

        // 构建贝塞尔曲线
        reset();
        for (double i = 0, count = points.length; i < count; i++) {
            addPoint(path, points[(int) i][0], points[(int) i][1]);
        }
        finishCurve(path);
        return path;
    }
    public float[][] extractPoints(DataSeries xSeries, ChartDataSet ySeries) {
        float[][] points = new float[ySeries.getEntries().size()][2];
        List<ValueEntry> ySeriesEntries = ySeries.getEntries();
        List<ValueEntry> xSeriesEntries = xSeries.getEntries();
        /*
         * 将数据转换成点坐标（相对于绘图区域）
         */
        int j = 0;
        // Stops at the end of the shorter list or at the first null Y data: five Y entries with
        // the third null yield two points. The Y data is cast to Double.
        for (; j < xSeriesEntries.size() && j < ySeriesEntries.size() && ySeriesEntries.get(j).getData() != null; j++) {
            // 第一维数据表示 x，第二维数据表示 y

            points[j][0] = xSeriesEntries.get(j).getValue();

            double x = (Double) ySeriesEntries.get(j).getData();
            points[j][1] = (float)x;
        }
        return Arrays.copyOf(points, j);
    }

    //控制点的确定
    private float clampValue(float d, float toData) {
        // Acts as a minimum: returns toData when d is NaN, positive infinity or not below toData.
        if (Float.isNaN(d) || Float.valueOf(d).equals(Float.POSITIVE_INFINITY) || !(d < toData)) {
            return toData;
        }
        return d;
    }


    /**
     * Tangent at (lastX, lastY), from the slopes before and after it and their width-weighted
     * average m. Opposite signs give 0, a flat tangent at a peak or dip. Otherwise the smallest of
     * both slopes and half of m is scaled by the sign sum, 2 or -2. For prev (0,0), last (1,1),
     * new (2,3): slopes 1 and 2, m 1.5, minimum 0.75, result 1.5.
     */
    float computeTangent(float x, float y) {

        float prevDx = lastX - prevX;
        float dx = x - lastX;
        float prevDy = lastY - prevY;
        float dy = y - lastY;

        float prevSlope = prevDy == 0f ? 0f : prevDy / prevDx;
        float slope = dy == 0f ? 0f : dy / dx;

        float m = (prevSlope * dx + slope * prevDx) / (prevDx + dx);

        float slopeSign = sign(prevSlope) + sign(slope);
        if (slopeSign == 0f) {
            return 0f;
        }
        float tangent = Math.abs(prevSlope);
        tangent = clampValue(tangent, Math.abs(slope));
        tangent = clampValue(tangent, 0.5f * Math.abs(m));
        if (Float.isNaN(tangent)) {
            return slopeSign < 0 ? Float.NEGATIVE_INFINITY : Float.POSITIVE_INFINITY;
        }

        return slopeSign * tangent;
    }
    /**
     * End tangent of the last segment, (3s - t) / 2 from its slope s and start tangent t: s of 2
     * and t of 1.5 give 2.25. Falls back to t while prevX or lastX is NaN.
     */
    float computeEndTangent(float tanget) {
        // 计算线段结束点的角度值(endPointTangent)，和起始点一样
        float prevDx = lastX - prevX;
        float prevDy = lastY - prevY;


        float endPointTangent;
        if (Float.isNaN(prevDx)) {
            endPointTangent = tanget;
        } else {
            endPointTangent = (3f * prevDy / prevDx - tanget) / 2f;
        }
        return endPointTangent;
    }

    void reset() {
        lastX = lastY = prevX = prevY = pendingTangent = Float.NaN;
        state = 0;
    }

    /**
     * One point leaves only the start mark, two points get a straight line, and three or more get
     * the final cubic segment.
     */
    void finishCurve(Path path) {
        switch (state) {
            case 2:
                addLine(path,lastX, lastY);
                break;
            case 3:
                float tangent = pendingTangent;

                addCubicSegment(path,tangent, computeEndTangent(tangent));
                break;
        }
    }
    void addLine(Path path,float x, float y) {
        path.lineTo(x, y);
    }

    void addStartPoint(Path path,float x, float y) {
        // init path
        path.moveTo(x, y);
        // draw start point
        path.addCircle(x, y, 1, Path.Direction.CW);
    }
    void addPoint(Path path,float x, float y) {
        // An exact repeat of the last point is skipped, so it neither advances the state nor makes
        // a zero-width segment.
        if (x == lastX && y == lastY) {
            return;
        }
        float tanget;
        switch (state) {
            // 接收到起始点，移动到该点
            case 0:
                tanget = Float.NaN;
                state = 1;
                addStartPoint(path, x, y);
                break;
            // 第二个点，暂不绘制
            case 1:
                tanget = Float.NaN;
                state = 2;
                break;
            // Third point: the tangent at the second point serves both ends of the first segment.
            case 2:
                tanget = computeTangent(x, y);
                state = 3;
                addCubicSegment(path, tanget, tanget);
                break;
            default:
                // 计算当前点的角度值，绘制上一段贝塞尔曲线
                tanget = computeTangent(x, y);
                addCubicSegment(path, pendingTangent, tanget);
                break;
        }

        prevX = lastX;
        lastX = x;

        prevY = lastY;
        lastY = y;
        pendingTangent = tanget;
    }
    /**
     * Control points sit one third of the way along X, offset in Y by tangent times that third:
     * prev (0,0), last (3,3) and both tangents 1 give (1,1) and (2,2).
     */
    void addCubicSegment(Path path,float point1Tangent, float point2Tangent) {
        float xOffset, yOffset;
        float x1, y1, x2, y2;
        // 计算控制点
        xOffset = (lastX - prevX) / 3.0f;
        yOffset = point1Tangent * xOffset;
        x1 = prevX + xOffset;
        y1 = prevY + yOffset;

        xOffset = (lastX - prevX) / 3.0f;
        yOffset = point2Tangent * xOffset;
        x2 = lastX - xOffset;
        y2 = lastY - yOffset;

        // 执行贝塞尔曲线的绘制
        path.cubicTo(x1, y1, x2, y2, lastX, lastY);
    }
    /**
     * Zero counts as positive, so a flat segment beside a falling one sums to 0 and gives a flat
     * tangent.
     */
    private float sign(float x) {
        return x < 0f ? -1f : 1f;
    }
}
