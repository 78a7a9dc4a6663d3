// Stand-in for the live-video SDK's Weex "video" component: a plain host view that keeps the src it is
// given; it plays nothing.
package com.taobao.tbliveweexvideo;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.WXComponent;

public class TBLiveWeexVideoComponent extends WXComponent<FrameLayout> {

    private String src;

    public TBLiveWeexVideoComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }

    @Override
    protected FrameLayout initComponentHostView(Context context) {
        return new FrameLayout(context);
    }

    @WXComponentProp(name = "src")
    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }
}
