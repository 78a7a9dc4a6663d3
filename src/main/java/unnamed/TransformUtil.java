/*
 * Each public method builds a fresh matrix from the chart's current viewport and data, so nothing
 * is cached and results follow layout changes at once. The methods fall into groups that differ
 * only in the matrix they use: explicit ranges, default ranges, the inverse, the quarter turn and
 * the axis swap. Within a group, several names do the same thing.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.alibaba.dt.AChartsLib.decorators.blockDeocators.AxisDecorator;

/**
 * Turns chart values into pixels of the content area (the view less the viewport offsets): x runs from
 * the left edge, y from the bottom edge up. Without explicit ranges the x range is the data's axis range
 * and the y range the left axis' range. Rotating turns the content by a quarter, for horizontal bars.
 * Points are x, y pairs changed in place.
 */
public class TransformUtil {

    private final Chart chart;

    public TransformUtil(Chart chart) {
        this.chart = chart;
    }

    /**
     * The content box in view pixels is the chart's content size less the four viewport offsets.
     */
    private RectF content() {
        ViewPortHandler vph = chart.getViewportHandler();
        return new RectF(vph.getOffsetLeft(), vph.getOffsetTop(), chart.getContentWidth() - vph.getOffsetRight(),
                chart.getContentHeight() - vph.getOffsetBottom());
    }

    private Matrix valueMatrix(float xMin, float xMax, float yMin, float yMax) {
        RectF c = content();
        Matrix m = new Matrix();
        // A zero-width range is treated as 1 to avoid dividing by zero. Example: content left 10,
        // bottom 210, 200 by 200, x 0..10 and y 0..100 give sx 20 and sy 2. Value (5, 50) stays
        // (5, 50) after the first translate, becomes (100, -100) after scaling, then (110, 110).
        float sx = c.width() / (xMax - xMin == 0 ? 1 : xMax - xMin);
        float sy = c.height() / (yMax - yMin == 0 ? 1 : yMax - yMin);
        m.setTranslate(-xMin, -yMin);
        m.postScale(sx, -sy);
        m.postTranslate(c.left, c.bottom);
        return m;
    }

    private Matrix defaultMatrix() {
        ChartData data = chart.getChartData();
        float xMin = data == null ? 0 : (float) data.getAxisMin();
        float xMax = data == null ? 1 : (float) data.getAxisMax();
        // Without data the ranges fall back to 0..1, and a missing end of the left axis range
        // falls back the same way.
        Float[] y = data == null ? null : AxisRangeUtils.computeAxisRange(chart, AxisDecorator.YAxisLocation.LEFT);
        float yMin = y == null || y[0] == null ? 0 : y[0];
        float yMax = y == null || y[1] == null ? 1 : y[1];
        return valueMatrix(xMin, xMax, yMin, yMax);
    }

    private Matrix rotateMatrix() {
        RectF c = content();
        Matrix m = new Matrix();
        // Three point pairs fix the map: bottom-left goes to top-left, top-left to top-right and
        // bottom-right to bottom-left. This turns the content a quarter clockwise, stretched to
        // fit its box.
        m.setPolyToPoly(new float[]{c.left, c.bottom, c.left, c.top, c.right, c.bottom}, 0,
                new float[]{c.left, c.top, c.right, c.top, c.left, c.bottom}, 0, 3);
        return m;
    }

    private Matrix swapMatrix() {
        RectF c = content();
        Matrix m = new Matrix();
        // Top-left stays, top-right goes to bottom-left and bottom-left goes to top-right. This
        // mirrors the content across the box's diagonal, which swaps the axes.
        m.setPolyToPoly(new float[]{c.left, c.top, c.right, c.top, c.left, c.bottom}, 0,
                new float[]{c.left, c.top, c.left, c.bottom, c.right, c.top}, 0, 3);
        return m;
    }

    public void valuesToPixels(float[] points, float xMin, float xMax, Float yMin, Float yMax) {
        valueMatrix(xMin, xMax, yMin == null ? 0 : yMin, yMax == null ? 1 : yMax).mapPoints(points);
    }

    public void pointValuesToPixels(float[] points, float xMin, float xMax, float yMin, float yMax) {
        valueMatrix(xMin, xMax, yMin, yMax).mapPoints(points);
    }

    public void pathValuesToPixels(Path path, float xMin, float xMax, Float yMin, Float yMax) {
        path.transform(valueMatrix(xMin, xMax, yMin == null ? 0 : yMin, yMax == null ? 1 : yMax));
    }

    public void pointValuesToPixel(float[] points) {
        defaultMatrix().mapPoints(points);
    }

    public void pointsToPixels(float[] points) {
        defaultMatrix().mapPoints(points);
    }

    public void valuePointToScreen(float[] points) {
        defaultMatrix().mapPoints(points);
    }

    public void pathValuesToPixel(Path path) {
        path.transform(defaultMatrix());
    }

    public void toPixels(Path path) {
        path.transform(defaultMatrix());
    }

    public void pixelsToValues(float[] points) {
        Matrix inverse = new Matrix();
        defaultMatrix().invert(inverse);
        inverse.mapPoints(points);
    }

    public void rotatePoints(float[] points) {
        rotateMatrix().mapPoints(points);
    }

    public void pointsToHorizontal(float[] points) {
        rotateMatrix().mapPoints(points);
    }

    public void rotatePath(Path path) {
        path.transform(rotateMatrix());
    }

    public void pathToHorizontal(Path path) {
        path.transform(rotateMatrix());
    }

    public void swapAxes(Path path) {
        path.transform(swapMatrix());
    }

    /** Points given as fractions (0..1, y up) of the area at x, y with the width and height. */
    public void mapPoints(float[] points, float x, float y, float width, float height) {
        // Only whole x, y pairs change, so a trailing odd value stays. Example: x 0, y 0, 100 by
        // 50 turns (0.2, 0.8) into (20, 10).
        for (int i = 0; i + 1 < points.length; i += 2) {
            points[i] = x + points[i] * width;
            points[i + 1] = y + (1 - points[i + 1]) * height;
        }
    }
}
