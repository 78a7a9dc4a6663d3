/*
 * Fetches the holder that ComponentEngine registers under "gif", builds its GifView, and binds an
 * item whose content has a targetUrl but no image. The bound view must end up hidden and carry no
 * tag, which the test reads as no download having started.
 */
package com.taobao.cun.ui.dynamic.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.uikit.component.GifView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The dynamic list's "gif" items, through the holder the component engine registers.
 */
@RunWith(RobolectricTestRunner.class)
public class GifItemHandlerTest {

    @Test
    public void gifItemWithoutImageIsHiddenAndStartsNoDownload() {
        ComponentEngine.ComponentHolder holder = ComponentEngine.getHolder("gif");
        GifView view = (GifView) holder.createView(RuntimeEnvironment.getApplication());
        DynamicItemData data = new DynamicItemData();
        data.content = new JSONObject();
        data.content.put("targetUrl", "cun://home");

        holder.bindData(view, data, "home", 0, "");

        // GONE, unlike INVISIBLE, also removes the view from layout, so the item takes no space.
        assertEquals(View.GONE, view.getVisibility());
        assertNull(view.getTag());
    }
}
