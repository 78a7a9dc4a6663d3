// Stand-in for aliweex's image component: an ImageView host with its load quality and resize mode.
package com.alibaba.aliweex.adapter.component;

import android.content.Context;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class AliWXImage extends WXComponent<ImageView> {

    public AliWXImage(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    @Override
    protected ImageView initComponentHostView(Context context) {
        return new ImageView(context);
    }

    protected WXImageQuality getImageQuality() {
        return WXImageQuality.AUTO;
    }

    protected ImageView.ScaleType getResizeMode(String type) {
        return ImageView.ScaleType.FIT_XY;
    }
}
