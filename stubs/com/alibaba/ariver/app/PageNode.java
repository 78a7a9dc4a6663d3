// Stand-in for the kernel's page (com.alibaba.ariver.app.PageNode): a page of an AppNode.
package com.alibaba.ariver.app;

import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.node.Node;

/**
 * Holds a page's params, data and views for its AppNode, and takes its node id from AppNode's
 * shared counter; getPageId casts that id to int. Without a bound context, getPageContext builds a
 * new context object on each call, which reads the app's current activity and this page's title
 * bar, container and views.
 */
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

    /** An embedded page (a web-view's). */
    public PageNode(App app, String pageUri, Bundle startParams, Bundle sceneParams,
                    com.alibaba.ariver.app.api.EmbedType embedType) {
        this((AppNode) app, pageUri, startParams);
        setSceneParams(sceneParams);
    }

    private com.alibaba.ariver.app.api.PageContext boundContext;
    /**
     * Until AppNode gives the page an engine's render, this blank render stays in place, so
     * getRender is non-null unless setRender is given null.
     */
    private com.alibaba.ariver.engine.api.Render render = new PlainRender();
    private ExitListener exitListener;

    /** Shows the page in another page's context (its activity and embedded views). */
    @Override
    public void bindContext(com.alibaba.ariver.app.api.PageContext context) {
        boundContext = context;
    }

    @Override
    public void setExitListener(ExitListener listener) {
        exitListener = listener;
    }

    /** A page's render: no page JavaScript runs here, so it is a blank view that keeps the url it loads. */
    private class PlainRender implements com.alibaba.ariver.engine.api.Render {
        private android.view.View view;
        String url;

        @Override
        public void reload() {
        }

        @Override
        public String getUserAgent() {
            return null;
        }

        @Override
        public com.alibaba.ariver.kernel.api.node.Node getPage() {
            return PageNode.this;
        }

        @Override
        public android.view.View getView() {
            if (view == null) {
                view = new android.widget.FrameLayout(getPageContext().getActivity());
            }
            return view;
        }

        @Override
        public void load(com.alibaba.ariver.engine.api.bridge.model.LoadParams params) {
            url = params.url;
            // nothing renders here, so the page has loaded once its url is taken
            loaded = true;
        }

        @Override
        public Bundle getStartParams() {
            return startParams;
        }

        @Override
        public android.app.Activity getActivity() {
            return getPageContext() != null ? getPageContext().getActivity() : null;
        }

        @Override
        public com.alibaba.ariver.engine.api.RVEngine getEngine() {
            // Without an app engine, each call makes a new engine whose worker is null.
            return app.getEngineProxy() != null ? app.getEngineProxy() : new com.alibaba.ariver.engine.api.RVEngine() {
                @Override
                public com.alibaba.ariver.engine.api.Worker getWorker() {
                    return null;
                }
            };
        }

        @Override
        public String toString() {
            return url;
        }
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

    @Override
    public boolean isPageLoaded() {
        return loaded;
    }

    @Override
    public com.alibaba.ariver.app.api.PageContext getPageContext() {
        if (boundContext != null) {
            return boundContext;
        }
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

            @Override
            public com.alibaba.ariver.app.api.ui.loading.LoadingView getLoadingView() {
                // The loading view is made once and kept on the page, while the error view is made
                // anew on each call; both are null while the app has no activity.
                if (loadingView == null && app.getActivity() != null) {
                    loadingView = com.alibaba.ariver.kernel.common.RVProxy.get(com.alibaba.ariver.app.api.ui.RVViewFactory.class)
                            .createLoadingView(app.getActivity(), PageNode.this);
                }
                return loadingView;
            }

            @Override
            public com.alibaba.ariver.app.api.ui.ErrorView getErrorView() {
                return app.getActivity() != null ? com.alibaba.ariver.kernel.common.RVProxy
                        .get(com.alibaba.ariver.app.api.ui.RVViewFactory.class).createErrorView(app.getActivity()) : null;
            }
        };
    }

    private com.alibaba.ariver.app.api.ui.loading.LoadingView loadingView;
    private final com.alibaba.ariver.engine.api.embedview.EmbedViewManager embedViews =
            new com.alibaba.ariver.engine.api.embedview.EmbedViewManager(this);
    private Bundle sceneParams = new Bundle();
    private final java.util.Map<Class<?>, Object> data = new java.util.HashMap<>();

    void setSceneParams(Bundle sceneParams) {
        // A null bundle keeps the current one, so getSceneParams never returns null.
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

    /** The render the engine made for the page (the blank render unless given). */
    public void setRender(com.alibaba.ariver.engine.api.Render render) {
        this.render = render;
    }

    private boolean exited;

    @Override
    public boolean isExited() {
        return exited;
    }

    @Override
    public void exit(boolean animated) {
        // Marks the page exited and removes it from both the app's page list and its child list
        // before telling the listener.
        exited = true;
        app.removePage(this);
        app.removeChild(this);
        if (exitListener != null) {
            exitListener.onExit();
        }
    }
}
