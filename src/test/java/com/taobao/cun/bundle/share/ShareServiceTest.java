/*
 * Calls the share service obtained from the bundle platform with JSON params on a resumed
 * activity. It then reads the started intent's parcelable "shareContent", or the failure JSON the
 * callback stored. validateAndShare opens SharePattern2Activity with a ShareContent2 for valid
 * content. shareFromJson opens ShareEntryActivity with a ShareContent. JUnit creates a new
 * instance per test, so the activity, slots and callback are fresh each time.
 */
package com.taobao.cun.bundle.share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.BundlePlatform;

/**
 * The share bundle as the app starts it: ShareService through getService opens the share panels, answers
 * bad parameters through the callback.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareServiceTest {

    /**
     * The activity is built through setup so it is resumed, and the activities it starts are
     * recorded by its shadow.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    /**
     * Slot 0 holds the last success answer and slot 1 the last failure answer; cancels are
     * ignored.
     */
    private final JSONObject[] answer = new JSONObject[2];

    private final ShareCallback callback = new ShareCallback() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            answer[0] = jsonObject;
        }

        @Override
        public void onFailure(JSONObject jsonObject) {
            answer[1] = jsonObject;
        }

        @Override
        public void onCancel(JSONObject jsonObject) {
        }
    };

    @Test
    public void validContentOpensTheSecondSharePanel() {
        JSONObject params = new JSONObject();
        params.put("content", "good things");
        params.put("pageUrl", "https://example.org/p");
        params.put("channel", "wx_text,qq_text");
        // The panel is started synchronously, so the intent is read without idling the looper.
        BundlePlatform.getService(ShareService.class).validateAndShare(activity, params, callback);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SharePattern2Activity.class.getName(), started.getComponent().getClassName());
        ShareContent2 content = started.getParcelableExtra("shareContent");
        assertEquals("good things", content.content);
    }

    @Test
    public void contentMissingAnswersTheReason() {
        JSONObject params = new JSONObject();
        params.put("pageUrl", "https://example.org/p");
        // Without "content", the call fails through the callback instead of starting a panel.
        BundlePlatform.getService(ShareService.class).validateAndShare(activity, params, callback);
        // The failure answer is delivered through the main looper, so the looper is idled before
        // answer[1] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("content参数不能为空", answer[1].getString("failReason"));
    }

    @Test
    public void pageJsonOpensTheSharePanelWithItsChannels() {
        JSONObject params = new JSONObject();
        params.put("title", "t");
        params.put("shortUrl", "https://example.org/s");
        params.put("itemId", "42");
        // channel is passed as the string "6" and arrives as the int 6 in ShareContent.
        params.put("channel", "6");
        BundlePlatform.getService(ShareService.class).shareFromJson(activity, params, callback);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareEntryActivity.class.getName(), started.getComponent().getClassName());
        ShareContent content = started.getParcelableExtra("shareContent");
        assertEquals(6, content.channel);
        // targetAppScheme and expireDays are absent from the params, so these values are defaults
        // that shareFromJson fills in.
        assertEquals("cunsuperb", content.targetAppScheme);
        assertEquals("10", content.expireDays);
    }
}
