/*
 * Creates chart components on a WXSDKInstance by tag, each with an "option" prop holding chart
 * JSON. Each test idles the main looper for a second, then draws the host view offscreen at
 * 400×300 and counts sampled pixels. The JSON pieces are built from shared strings: COMMON
 * supplies the axes and empty panels, and SERIES supplies per-series styling. The later tests use
 * the drawn chart to check focus and tap events, series colour, rose ordering and where a negative
 * point maps.
 */
package org.solmera.plugin.WeexAceChart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The chart components a Weex page makes by tag, as the app registers them at start: the option prop
 * becomes a chart drawn on the component's view.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexAceChartTest {

    /**
     * Shared keys for every option: empty grid, highlight, tooltip and legends, one x axis with
     * three categories and one y axis. The trailing comma lets "series" follow directly.
     */
    private static final String COMMON = "\"grid\":{},\"highlight\":{},\"tooltip\":{},\"legends\":{},"
            + "\"xAxises\":[{\"xCategories\":[\"Mon\",\"Tue\",\"Wed\"]}],\"yAxises\":[{}],";
    /**
     * Per-series styling spliced into each series object; the trailing comma lets "points" follow.
     */
    private static final String SERIES = "\"color\":\"#3366FF\",\"archorInnerColor\":\"#FFFFFF\","
            + "\"displaySelectLabelTextColor\":\"#333333\",\"outterRatio\":0.8,";

    /**
     * The pie, line, rose and radar series give one list of three values, as many as the x
     * categories; SCATTER instead gives three pairs.
     */
    private static final String PIE = "{" + COMMON
            + "\"series\":[{\"type\":\"pie\",\"name\":\"share\"," + SERIES + "\"points\":[[1,2,3]]}]}";
    /**
     * Two series of different types in one option, a bar followed by a line.
     */
    private static final String COMBINED = "{" + COMMON
            + "\"series\":[{\"type\":\"bar\",\"name\":\"sales\"," + SERIES + "\"points\":[[1,5,3]]},"
            + "{\"type\":\"line\",\"name\":\"trend\"," + SERIES + "\"points\":[[2,4,6]]}]}";
    private static final String LINE = "{" + COMMON
            + "\"series\":[{\"type\":\"line\",\"name\":\"trend\"," + SERIES + "\"points\":[[2,4,6]]}]}";
    private static final String SCATTER = "{" + COMMON
            + "\"series\":[{\"type\":\"scatter\",\"name\":\"pts\"," + SERIES + "\"points\":[[1,5],[2,3],[3,4]]}]}";
    private static final String ROSE = "{" + COMMON
            + "\"series\":[{\"type\":\"rose\",\"name\":\"r\"," + SERIES + "\"points\":[[1,2,3]]}]}";
    /**
     * Radar also needs a radar block with three indicators, one per value, each with max 5.
     */
    private static final String RADAR = "{" + COMMON
            + "\"radar\":{\"indicators\":[{\"name\":\"a\",\"max\":5},{\"name\":\"b\",\"max\":5},{\"name\":\"c\",\"max\":5}]},"
            + "\"series\":[{\"type\":\"radar\",\"name\":\"r\"," + SERIES + "\"points\":[[1,2,3]]}]}";

    @Test
    public void everyChartTagDrawsItsOptionOnTheComponentView() {
        // A LinkedHashMap keeps the tags in insertion order, and each assertion carries the tag as
        // its message, so a failure names the chart.
        Map<String, String> charts = new LinkedHashMap<String, String>();
        charts.put("acechartandroidpie", PIE);
        charts.put("acechartandroid", COMBINED);
        charts.put("acechartandroidscatter", SCATTER);
        charts.put("acechartandroidrose", ROSE);
        charts.put("acechartandroidradar", RADAR);
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        for (Map.Entry<String, String> chart : charts.entrySet()) {
            WXComponent component = page.createComponent(chart.getKey(),
                    Collections.<String, Object>singletonMap("option", chart.getValue()));
            settle();
            assertNotNull(chart.getKey(), ((Chart) component.getHostView()).getChartData());
            // More than zero non-transparent sampled pixels counts as drawn.
            assertTrue(chart.getKey(), drawnPixels(component.getHostView()) > 0);
        }
    }

    @Test
    public void focusSelectsAnIndexAndATapReportsItAsHighlightChanged() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        WXComponent component = page.createComponent("acechartandroid",
                Collections.<String, Object>singletonMap("option", COMBINED));
        settle();
        Chart chart = (Chart) component.getHostView();
        // Called only for its side effect of measuring, laying out and drawing at 400×300, so that
        // the tap below lands inside a laid-out chart.
        drawnPixels(chart);

        // The number 1.0 passed to focus becomes the selected index 1.
        page.callComponentMethod(component.getRef(), "focus", 1.0, null);
        assertEquals(Integer.valueOf(1), chart.getSelectedIndex());

        long now = SystemClock.uptimeMillis();
        // Down and up at (200, 150), the centre of the 400×300 layout, 50 ms apart, form a tap.
        // The most recent fired event must report it.
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 150, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 200, 150, 0));
        Map<String, Object> event = page.firedEvents.get(page.firedEvents.size() - 1);
        assertEquals("onHighlightChanged", event.get("type"));
        assertEquals("tap", ((Map<?, ?>) event.get("params")).get("gestureType"));
    }

    @Test
    public void lineChartDrawsItsSeriesInItsColour() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        WXComponent component = page.createComponent("acechartandroid",
                Collections.<String, Object>singletonMap("option", LINE));
        settle();
        // Counts sampled pixels that exactly equal the opaque series colour from SERIES, so at
        // least one must be drawn fully in it.
        assertTrue(pixels(component.getHostView(), Color.parseColor("#3366FF")) > 0);
    }

    @Test
    public void roseListedAfterAnotherSeriesIsDrawnUnderItsOwnName() {
        // The line series comes first and the rose, with its own colors, second. Under the rose
        // tag the first data set must still be the one labelled "r".
        String option = "{" + COMMON + "\"series\":[{\"type\":\"line\",\"name\":\"trend\"," + SERIES
                + "\"points\":[[2,4,6]]},{\"type\":\"rose\",\"name\":\"r\",\"colors\":[\"#FF0000\"]," + SERIES
                + "\"points\":[[1,2,3]]}]}";
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        WXComponent component = page.createComponent("acechartandroidrose",
                Collections.<String, Object>singletonMap("option", option));
        settle();
        Chart chart = (Chart) component.getHostView();
        assertEquals("r", ((unnamed.ChartDataSet) chart.getChartData().getSeries().get(0)).getLabel());
    }

    @Test
    public void negativePointOfALineLiesInsideTheDrawnChart() {
        // The first value is -4, below zero, in a chart whose other values are positive.
        String option = "{" + COMMON + "\"series\":[{\"type\":\"line\",\"name\":\"trend\"," + SERIES
                + "\"points\":[[-4,5,3]]}]}";
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        WXComponent component = page.createComponent("acechartandroid",
                Collections.<String, Object>singletonMap("option", option));
        settle();
        Chart chart = (Chart) component.getHostView();
        // Drawing sets the size and transform that the pixel mapping below depends on.
        drawnPixels(chart);
        // x 0 and value -4 go through the chart's transform. The resulting y pixel must not lie
        // below the 300 px height, and it is used as the failure message.
        float[] point = {0, -4};
        chart.getTransformUtil().pointValuesToPixel(point);
        assertTrue(point[1] + " px", point[1] <= chart.getHeight());
    }

    private static void settle() {
        // Advances the main looper by one second of virtual time, so that work posted with delays
        // also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static int drawnPixels(View view) {
        return pixels(view, null);
    }

    /** The pixels of the colour, or of any colour when null, in a 4 px grid over the drawn view. */
    private static int pixels(View view, Integer colour) {
        // Measures exactly 400×300, lays the view out at the origin and draws it into an ARGB_8888
        // bitmap. It then samples every 4th pixel both ways, 100 × 75 = 7500 samples in all. A
        // null colour counts any pixel with non-zero alpha; otherwise only exact ARGB matches
        // count.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int drawn = 0;
        for (int x = 0; x < 400; x += 4) {
            for (int y = 0; y < 300; y += 4) {
                int pixel = bitmap.getPixel(x, y);
                if (colour == null ? Color.alpha(pixel) != 0 : pixel == colour) {
                    drawn++;
                }
            }
        }
        return drawn;
    }
}
