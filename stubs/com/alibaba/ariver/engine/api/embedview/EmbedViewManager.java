// Stand-in for the kernel's embed views of a page (com.alibaba.ariver.engine.api.embedview.EmbedViewManager):
// a page's tag of a type becomes the view the registered EmbedViewProvider makes for it, bound to the page
// and the tag's id; the page's messages and attribute changes reach it by id.
package com.alibaba.ariver.engine.api.embedview;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EmbedViewManager {
    private final Page page;
    private final Map<String, IEmbedView> views = new LinkedHashMap<>();

    public EmbedViewManager(Page page) {
        this.page = page;
    }

    /** The view for a tag of the page: made by type, created with the tag's attributes, sized; null when no view has the type. */
    public View createView(String viewId, String type, int width, int height, Map<String, String> params) {
        EmbedViewProvider provider = RVProxy.get(EmbedViewProvider.class);
        IEmbedView embedView = provider != null ? provider.createEmbedView(type) : null;
        if (embedView == null) {
            return null;
        }
        if (embedView instanceof BaseEmbedView) {
            ((BaseEmbedView) embedView).bind(page, viewId);
        }
        embedView.onCreate(params);
        views.put(viewId, embedView);
        View view = embedView.getView(width, height, viewId, type, params);
        embedView.onAttachedToWebView();
        return view;
    }

    public IEmbedView findViewById(String viewId) {
        return views.get(viewId);
    }

    public List<IEmbedView> findAllEmbedView() {
        return new ArrayList<>(views.values());
    }

    /** A page's message to the view of the id (the JS API of the tag's context). */
    public void postMessage(String viewId, String action, JSONObject data, BridgeCallback callback) {
        IEmbedView view = views.get(viewId);
        if (view != null) {
            view.onReceivedMessage(action, data, callback);
        }
    }

    public void destroyView(String viewId) {
        IEmbedView view = views.remove(viewId);
        if (view != null) {
            view.onDetachedToWebView();
            view.onDestroy();
        }
    }
}
