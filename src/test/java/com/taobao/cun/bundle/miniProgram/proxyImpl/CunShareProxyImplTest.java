package com.taobao.cun.bundle.miniProgram.proxyImpl;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.pattern.activity.ShareEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.ActivityStack;

/** A mini program's share goes through the app's share proxy to the app's share panel. */
@RunWith(RobolectricTestRunner.class)
public class CunShareProxyImplTest {

    @Test
    public void shareOpensTheSharePanelWithTheAppsLink() {
        // A plain Activity is enough as the top screen; the share proxy starts the panel from it.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // the screen on top of the app's activity stack (kept by the app's lifecycle handler)
        ActivityStack.push(top);
        IShareProxy.ShareParams params = new IShareProxy.ShareParams();
        params.title = "村小店";
        params.desc = "好物推荐";
        params.imageUrl = "https://img.example/shop.png";
        // appId holds the whole route, and it becomes the share's pageUrl unchanged.
        params.appId = "cunsuperb://shop/index?_ariver_appid=3000000000000181";
        params.extra = new JSONObject();
        params.extra.put("scene", 1);
        // The remaining arguments may be null for this share.
        RVProxy.get(IShareProxy.class).share(top, null, params, null);

        // The panel is started from the top activity, not from the application.
        Intent panel = shadowOf(top).getNextStartedActivity();
        assertEquals(ShareEntryActivity.class.getName(), panel.getComponent().getClassName());
        ShareContent content = panel.getParcelableExtra("shareContent");
        assertEquals("村小店", content.title);
        assertEquals("cunsuperb://shop/index?_ariver_appid=3000000000000181", content.pageUrl);
        // defaults the app fills in: its scheme, channel 79, biz "common", 10 days
        assertEquals("cunsuperb", content.targetAppScheme);
        assertEquals(79, content.channel);
    }
}
