/*
 * Registers widgets and actions once the preview engine reports it is initialized. These are the
 * tab indicator factory, an image-text widget factory, a toast action, two trace actions and a URI
 * route handler, each under its own long id. The route handler's listener is a PreviewNavigator
 * holding this object, so routed URLs are opened as bundles.
 */
package com.alibaba.cun.thdinamicx.preview;

import android.support.annotation.Keep;

import com.alibaba.cun.thdinamicx.dxview.tab.TabIndicatorWidgetNode;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.preview.DXTemplatePreviewActivity;

import unnamed.ImageTextWidget;
import unnamed.TemplateEngine;
import unnamed.ToastAction;
import unnamed.TraceEventAction;
import unnamed.TraceRouteEventAction;
import unnamed.UriRouteHandler;

@Keep
public class DXPreviewInterfaceImpl implements DXTemplatePreviewActivity.DXPreviewInterface {

    @Override
    public void previewEngineDidInitialized(TemplateEngine engine) {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange){
            ipChange.ipc$dispatch("previewEngineDidInitialized.(Lbqi;)V",
                    new Object[]{this, engine});
            return;
        }
        // The tab indicator is registered under its node class's own id constant, so the id stays
        // in step with that class.
        engine.register(TabIndicatorWidgetNode.tabIndicatorTypeId, new TabIndicatorWidgetNode.TabIndicatorNodeFactory());
        engine.register(9147483225667178611L, new ImageTextWidget.Factory());
        engine.register(5361459590779157742L, new ToastAction());
        engine.register(-6341539128197906211L, new TraceRouteEventAction());
        engine.register(8060315641994730407L, new TraceEventAction());

        //注册路由处理器
        UriRouteHandler handler = new UriRouteHandler();
        handler.setListener(new PreviewNavigator(this));
        engine.register(5361458465432231922L, handler);
    }

    public static transient volatile IpChange $ipChange;
}
