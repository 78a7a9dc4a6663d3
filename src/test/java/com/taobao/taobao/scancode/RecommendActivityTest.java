package com.taobao.taobao.scancode;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.taobao.scancode.barcode.activity.RecommendActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.MtopAnswers;
import unnamed.R;

/**
 * The goods recommended for a barcode: asked of the server with the barcode, listed, and a row
 * opens the goods of its own barcode.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {

    @After
    public void forgetAnswers() {
        MtopAnswers.clear();
    }

    @Test
    public void theAnsweredGoodsAreListedAndARowOpensItsBarcode() {
        Application app = RuntimeEnvironment.getApplication();
        // The first item has both prices and a score, the second only priceMax, so both ways of
        // showing a price are covered.
        MtopAnswers.answer("mtop.taobao.scancode.barcode.recommend", "1.0",
                "{\"list\":[{\"barcode\":\"6900000000011\",\"title\":\"矿泉水\",\"priceMin\":\"5\",\"priceMax\":\"9\",\"score\":90},"
                        + "{\"barcode\":\"6900000000028\",\"title\":\"饼干\",\"priceMax\":\"12\"}]}");
        Intent intent = new Intent(app, RecommendActivity.class).setData(Uri.parse("scancode://barcode?barcode=6901234567892"));
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
        // Idling the main looper runs posted work before the list is read.
        shadowOf(Looper.getMainLooper()).idle();

        // If several recommend requests were sent, the loop keeps the barcode of the last one.
        String barcode = null;
        for (MtopRequest sent : MtopAnswers.requests()) {
            if ("mtop.taobao.scancode.barcode.recommend".equals(sent.getApiName())) {
                barcode = sent.dataParams.get("barcode");
            }
        }
        assertEquals("6901234567892", barcode);
        ListView list = (ListView) activity.findViewById(R.id.recommended_goods);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("矿泉水", ((TextView) first.findViewById(R.id.goods_desc)).getText().toString());
        // With priceMin and priceMax, the price reads as a range with the sign before each bound;
        // with only priceMax, that single price is shown.
        assertEquals("￥5 ~ ￥9", ((TextView) first.findViewById(R.id.goods_price)).getText().toString());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("￥12", ((TextView) second.findViewById(R.id.goods_price)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());

        // Clicking the second row must start another RecommendActivity whose URI carries that
        // row's barcode.
        list.performItemClick(second, 1, 1);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RecommendActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("6900000000028", opened.getData().getQueryParameter("barcode"));
    }

    @Test
    public void noGoodsShowsTheEmptyPage() {
        Application app = RuntimeEnvironment.getApplication();
        MtopAnswers.answer("mtop.taobao.scancode.barcode.recommend", "1.0", "{\"list\":[]}");
        Intent intent = new Intent(app, RecommendActivity.class).setData(Uri.parse("scancode://barcode?barcode=1"));
        // The main looper is not idled here, yet after setup the empty page must already show.
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();

        // An empty list shows the no-data layout and hides the list view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_no_data).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recommended_goods).getVisibility());
    }

    @Test
    public void aBusyServerStopsTheSpinnerAndSaysSo() {
        Application app = RuntimeEnvironment.getApplication();
        // A failure with UNAVAILABLE is registered for the API instead of an answer.
        MtopAnswers.fail("mtop.taobao.scancode.barcode.recommend", "1.0", MtopAnswers.UNAVAILABLE, "unavailable");
        Intent intent = new Intent(app, RecommendActivity.class).setData(Uri.parse("scancode://barcode?barcode=1"));
        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();

        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
        // The latest toast must match this text exactly.
        assertEquals("服务器在偷懒，请稍后再试。", ShadowToast.getTextOfLatestToast());
    }
}
