// Stand-in for the kernel's page (com.alibaba.ariver.app.PageNode): a page of an AppNode.
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.Node;

public class PageNode implements Page {
    private final long nodeId = AppNode.sNodeIds.getAndIncrement();
    private final AppNode app;
    private final String pageUri;
    private final Bundle startParams;

    PageNode(AppNode app, String pageUri, Bundle startParams) {
        this.app = app;
        this.pageUri = pageUri;
        this.startParams = startParams != null ? startParams : new Bundle();
    }

    @Override
    public long getNodeId() {
        return nodeId;
    }

    @Override
    public Node getParentNode() {
        return app;
    }

    @Override
    public int getPageId() {
        return (int) nodeId;
    }

    @Override
    public App getApp() {
        return app;
    }

    @Override
    public String getPageURI() {
        return pageUri;
    }

    @Override
    public Bundle getStartParams() {
        return startParams;
    }

    private com.alibaba.ariver.app.api.ui.titlebar.TitleBar titleBar;

    private com.alibaba.ariver.app.api.ui.PageContainer pageContainer;

    void setPageContainer(com.alibaba.ariver.app.api.ui.PageContainer pageContainer) {
        this.pageContainer = pageContainer;
    }

    void setTitleBar(com.alibaba.ariver.app.api.ui.titlebar.TitleBar titleBar) {
        this.titleBar = titleBar;
    }

    private boolean loaded;

    /** Marks the page as loaded (the container has shown it). */
    public void setPageLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    @Override
    public boolean isPageLoaded() {
        return loaded;
    }

    @Override
    public com.alibaba.ariver.app.api.PageContext getPageContext() {
        return new com.alibaba.ariver.app.api.PageContext() {
            @Override
            public android.app.Activity getActivity() {
                return app.getActivity();
            }

            @Override
            public void applyTransparentTitle(boolean transparent) {
            }

            @Override
            public com.alibaba.ariver.engine.api.embedview.EmbedViewManager getEmbedViewManager() {
                return embedViews;
            }

            @Override
            public com.alibaba.ariver.app.api.ui.titlebar.TitleBar getTitleBar() {
                return titleBar;
            }

            @Override
            public com.alibaba.ariver.app.api.ui.PageContainer getPageContainer() {
                return pageContainer;
            }
        };
    }

    private final com.alibaba.ariver.engine.api.embedview.EmbedViewManager embedViews =
            new com.alibaba.ariver.engine.api.embedview.EmbedViewManager(this);
    private Bundle sceneParams = new Bundle();
    private final java.util.Map<Class<?>, Object> data = new java.util.HashMap<>();

    void setSceneParams(Bundle sceneParams) {
        if (sceneParams != null) {
            this.sceneParams = sceneParams;
        }
    }

    @Override
    public Bundle getSceneParams() {
        return sceneParams;
    }

    @Override
    public String getOriginalURI() {
        return pageUri;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> clazz) {
        return (T) data.get(clazz);
    }

    @Override
    public <T> void setData(Class<T> clazz, T value) {
        data.put(clazz, value);
    }

    @Override
    public com.alibaba.ariver.engine.api.Render getRender() {
        return render;
    }

    private com.alibaba.ariver.engine.api.Render render;

    /** The render the engine made for the page (none here unless given). */
    public void setRender(com.alibaba.ariver.engine.api.Render render) {
        this.render = render;
    }

    @Override
    public void exit(boolean animated) {
        app.removePage(this);
    }
}
