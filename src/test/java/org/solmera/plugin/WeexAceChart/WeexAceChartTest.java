package org.solmera.plugin.WeexAceChart;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;

import com.alibaba.dt.AChartsLib.charts.Chart;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.component.WXComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Collections;

/**
 * The chart components a Weex page makes by tag, as the app registers them at start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeexAceChartTest {

    private static final String PIE = "{\"grid\":{},\"tooltip\":{},\"legends\":{},"
            + "\"xAxises\":[{\"xCategories\":[\"a\",\"b\",\"c\"]}],"
            + "\"series\":[{\"type\":\"pie\",\"name\":\"share\",\"points\":[[1,2,3]]}]}";

    @Test
    public void pieOptionBecomesAPieDrawnOnTheChartView() {
        WXSDKInstance page = new WXSDKInstance(RuntimeEnvironment.getApplication());
        WXComponent component = page.createComponent("acechartandroidpie",
                Collections.<String, Object>singletonMap("option", PIE));
        shadowOf(Looper.getMainLooper()).idle();

        Chart chart = (Chart) component.getHostView();
        assertNotNull(chart.getChartData());
        assertTrue(drawnPixels(chart) > 0);
    }

    static int drawnPixels(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 400, 300);
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int drawn = 0;
        for (int x = 0; x < 400; x += 4) {
            for (int y = 0; y < 300; y += 4) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) {
                    drawn++;
                }
            }
        }
        return drawn;
    }
}
