// Stand-in for the kernel's render base (com.alibaba.ariver.engine.BaseRenderImpl): keeps the render's engine,
// screen and page, the url it last loaded and who takes its back steps; the subclass makes and shows the page's view.
package com.alibaba.ariver.engine;

import android.app.Activity;
import android.view.View;

import com.alibaba.ariver.engine.api.RVEngine;
import com.alibaba.ariver.engine.api.Render;
import com.alibaba.ariver.engine.api.bridge.RenderBridge;
import com.alibaba.ariver.engine.api.bridge.model.CreateParams;
import com.alibaba.ariver.engine.api.bridge.model.LoadParams;
import com.alibaba.ariver.kernel.api.node.DataNode;
import com.alibaba.ariver.kernel.api.node.Node;

public abstract class BaseRenderImpl implements Render {
    private final RVEngine engine;
    private final Activity activity;
    private final DataNode node;
    private String currentUri;
    private com.alibaba.ariver.engine.api.common.CommonBackPerform backPerform;

    public BaseRenderImpl(RVEngine engine, Activity activity, DataNode node, CreateParams createParams) {
        this.engine = engine;
        this.activity = activity;
        this.node = node;
    }

    /** Makes the render's view; the kernel calls it before the first load. */
    public abstract void init();

    public abstract RenderBridge getRenderBridge();

    public abstract int getPageId();

    public abstract void showErrorView(View errorView);

    @Override
    public void load(LoadParams loadParams) {
        currentUri = loadParams.url;
    }

    @Override
    public String getCurrentUri() {
        return currentUri;
    }

    @Override
    public void reload() {
    }

    @Override
    public String getUserAgent() {
        return null;
    }

    @Override
    public Node getPage() {
        return node;
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public RVEngine getEngine() {
        return engine;
    }

    /** Who takes the page's back steps (none: the render takes none). */
    public void setBackPerform(com.alibaba.ariver.engine.api.common.CommonBackPerform backPerform) {
        this.backPerform = backPerform;
    }

    /** A back step asked of the page: the back perform's answer, else not taken. */
    public void goBack(com.alibaba.ariver.engine.api.bridge.model.GoBackCallback callback) {
        if (backPerform != null) {
            backPerform.goBack(callback);
        } else {
            callback.afterProcess(false);
        }
    }

    /** The page may close: nothing of the page's own runs here to hold it. */
    public void runExit(com.alibaba.ariver.engine.api.bridge.model.ExitCallback callback) {
        if (callback != null) {
            callback.afterProcess(true);
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    protected void onDestroy() {
    }

    @Override
    public void destroy() {
        onDestroy();
    }
}
