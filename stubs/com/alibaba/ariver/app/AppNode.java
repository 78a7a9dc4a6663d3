// Stand-in for the kernel's app (com.alibaba.ariver.app.AppNode): the app a container shows, with its
// start params, data of the host and its pages (each with the title bar RVViewFactory makes for it); it runs no
// JavaScript. A page shown in a screen gets its render from the engine the registered EngineFactory makes (made
// when the app is first asked for its engine or shows its first page; its init answered first); the render's view goes into the page's container and, once the app's info is in, loads
// the page of the app's package (vhost). Its exit destroys the renders and the engine and tells the
// AppExitPoint extensions.
package com.alibaba.ariver.app;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.point.app.AppExitPoint;
import com.alibaba.ariver.integration.ipc.server.RVAppRecord;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.resource.api.models.AppModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class AppNode implements App {
    static final AtomicLong sNodeIds = new AtomicLong(1);

    private final long nodeId = sNodeIds.getAndIncrement();
    private final RVAppRecord record;
    private final Map<Class<?>, Object> data = new HashMap<>();
    private final List<PageNode> pages = new ArrayList<>();
    private WeakReference<Activity> activity = new WeakReference<>(null);
    private boolean exited;
    private final Map<String, Boolean> flags = new HashMap<>();

    public AppNode(RVAppRecord record) {
        this.record = record;
    }

    public void bindActivity(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return activity.get();
    }

    @Override
    public long getNodeId() {
        return nodeId;
    }

    @Override
    public Node getParentNode() {
        return null;
    }

    @Override
    public String getAppId() {
        return record.getAppId();
    }

    @Override
    public long getStartToken() {
        return record.getStartToken();
    }

    @Override
    public Bundle getStartParams() {
        return record.getStartParams();
    }

    @Override
    public Bundle getSceneParams() {
        return record.getSceneParams();
    }

    @Override
    public String getStartUrl() {
        return record.getStartParams().getString("ori_url");
    }

    /** Opens a page of the app (the path without query), which becomes the active page. */
    public PageNode pushPage(String pageUri, Bundle params) {
        PageNode page = new PageNode(this, pageUri, params);
        pages.add(page);
        // a page shown in a screen gets the title bar the view factory makes for it (none by default)
        if (activity.get() != null) {
            com.alibaba.ariver.app.api.ui.titlebar.TitleBar titleBar = com.alibaba.ariver.kernel.common.RVProxy
                    .get(com.alibaba.ariver.app.api.ui.RVViewFactory.class).createTitleBar(activity.get(), this);
            if (titleBar != null) {
                page.setTitleBar(titleBar);
                titleBar.attachPage(page);
            }
            // and the view holding its render, when the factory makes one
            com.alibaba.ariver.app.api.ui.PageContainer container = com.alibaba.ariver.kernel.common.RVProxy
                    .get(com.alibaba.ariver.app.api.ui.RVViewFactory.class).createPageContainer(activity.get(), this);
            if (container != null) {
                page.setPageContainer(container);
                container.attachPage(page);
                startRender(page, container);
            }
        }
        return page;
    }

    private com.alibaba.ariver.engine.api.RVEngine engine;
    private boolean engineStarted;
    private boolean engineReady;
    private final List<PageNode> awaitingLoad = new ArrayList<>();

    /** Makes and starts the app's engine once, when a page is first shown or the engine is first asked for. */
    private void startEngine() {
        if (!engineStarted) {
            engineStarted = true;
            com.alibaba.ariver.engine.api.EngineFactory factory = com.alibaba.ariver.kernel.common.RVProxy
                    .get(com.alibaba.ariver.engine.api.EngineFactory.class);
            engine = factory != null ? factory.createEngine("TRIVER", this) : null;
            if (engine instanceof com.alibaba.ariver.engine.BaseEngineImpl) {
                ((com.alibaba.ariver.engine.BaseEngineImpl) engine).init(new com.alibaba.ariver.engine.api.bridge.model.InitParams(),
                        new com.alibaba.ariver.engine.api.bridge.model.EngineInitCallback() {
                            @Override
                            public void initResult(boolean success, String message) {
                                engineReady = success;
                            }
                        });
            }
        }
    }

    /** Makes the page's render with the app's engine and shows its view. */
    private void startRender(PageNode page, com.alibaba.ariver.app.api.ui.PageContainer container) {
        startEngine();
        if (!engineReady) {
            return;
        }
        com.alibaba.ariver.engine.api.bridge.model.CreateParams params = new com.alibaba.ariver.engine.api.bridge.model.CreateParams();
        params.startParams = page.getStartParams();
        com.alibaba.ariver.engine.api.Render render = ((com.alibaba.ariver.engine.BaseEngineImpl) engine)
                .createRender(activity.get(), page, params);
        if (render == null) {
            return;
        }
        page.setRender(render);
        if (render instanceof com.alibaba.ariver.engine.BaseRenderImpl) {
            ((com.alibaba.ariver.engine.BaseRenderImpl) render).init();
        }
        container.addRenderView(render.getView());
        if (getData(AppModel.class) != null) {
            load(page);
        } else {
            awaitingLoad.add(page);
        }
    }

    /** Loads the page into its render: an absolute url as it is, else the page in the app's package (vhost). */
    private void load(PageNode page) {
        AppModel model = getData(AppModel.class);
        String uri = page.getPageURI();
        String vhost = model != null && model.getAppInfoModel() != null ? model.getAppInfoModel().getVhost() : null;
        com.alibaba.ariver.engine.api.bridge.model.LoadParams params = new com.alibaba.ariver.engine.api.bridge.model.LoadParams();
        params.url = uri.contains("://") ? uri : com.alibaba.ariver.kernel.common.utils.FileUtils.combinePath(vhost,
                uri.contains("#") ? uri : "index.html#" + uri);
        page.getRender().load(params);
    }

    public List<PageNode> getPages() {
        return pages;
    }

    @Override
    public Page getActivePage() {
        return pages.isEmpty() ? null : pages.get(pages.size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T getData(Class<T> clazz) {
        return (T) data.get(clazz);
    }

    @Override
    public <T> void setData(Class<T> clazz, T value) {
        data.put(clazz, value);
        // the app's info is in: the pages made before it load now
        if (clazz == AppModel.class && value != null) {
            List<PageNode> waiting = new ArrayList<>(awaitingLoad);
            awaitingLoad.clear();
            for (PageNode page : waiting) {
                if (!page.isExited()) {
                    load(page);
                }
            }
        }
    }

    @Override
    public void exit() {
        if (exited) {
            return;
        }
        exited = true;
        for (PageNode page : pages) {
            page.getRender().destroy();
        }
        if (engine instanceof com.alibaba.ariver.engine.BaseEngineImpl) {
            ((com.alibaba.ariver.engine.BaseEngineImpl) engine).destroy();
        }
        ExtensionPoint.as(AppExitPoint.class).node(this).create().onAppExit(this);
        Activity host = activity.get();
        if (host != null && !host.isFinishing()) {
            host.finish();
        }
    }

    @Override
    public void putBooleanValue(String key, boolean value) {
        flags.put(key, value);
    }

    @Override
    public boolean isExited() {
        return exited;
    }

    private com.alibaba.ariver.app.api.AppContext appContext;

    /** The screen the container made for this app. */
    public void setAppContext(com.alibaba.ariver.app.api.AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public com.alibaba.ariver.app.api.AppContext getAppContext() {
        return appContext;
    }

    /** The engine the registered EngineFactory made for the app (null when it makes none). */
    @Override
    public com.alibaba.ariver.engine.api.RVEngine getEngineProxy() {
        startEngine();
        return engine;
    }

    @Override
    public int getChildCount() {
        return pages.size();
    }

    @Override
    public int getAlivePageCount() {
        return pages.size();
    }

    @Override
    public int getIndexOfChild(Page page) {
        return pages.indexOf(page);
    }

    @Override
    public Page getPageByIndex(int index) {
        return index >= 0 && index < pages.size() ? pages.get(index) : null;
    }

    @Override
    public void pushPage(String url, Bundle startParams, Bundle sceneParams) {
        PageNode page = pushPage(url, startParams);
        page.setSceneParams(sceneParams);
        if (appContext != null) {
            appContext.pushPage(page);
        }
    }

    private final List<Page> children = new ArrayList<>();

    @Override
    public void pushChild(Page page) {
        children.add(page);
    }

    /** The embedded pages added with pushChild. */
    public List<Page> getChildren() {
        return children;
    }

    void removeChild(Page page) {
        children.remove(page);
    }

    void removePage(PageNode page) {
        pages.remove(page);
    }

    @Override
    public void popPage(com.alibaba.fastjson.JSONObject param) {
        if (pages.size() > 1) {
            pages.remove(pages.size() - 1);
        } else {
            exit();
        }
    }

    /** Goes back by -index pages (a negative index), keeping at least the first page. */
    @Override
    public void popTo(int index, boolean animated, com.alibaba.fastjson.JSONObject param) {
        for (int i = 0; i < -index && pages.size() > 1; i++) {
            pages.remove(pages.size() - 1);
        }
    }

    @Override
    public boolean backPressed() {
        if (pages.size() > 1) {
            pages.remove(pages.size() - 1);
            return true;
        }
        return false;
    }

    @Override
    public void restartFromServer(Bundle startParams) {
        relaunchToUrl(startParams != null ? startParams.getString("page") : null, startParams, getSceneParams());
    }

    @Override
    public void relaunchToUrl(String url, Bundle startParams, Bundle sceneParams) {
        pages.clear();
        pushPage(url != null ? url : "", startParams, sceneParams);
    }
}
