package com.taobao.android.dxcontainer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseAction;
import unnamed.BaseRender;
import unnamed.ComponentRender;
import unnamed.DataBinder;
import unnamed.DataSource;
import unnamed.EventHandler;
import unnamed.LayoutType;
import unnamed.LayoutTypeRegistry;
import unnamed.LoadMoreRender;
import unnamed.NativeRender;
import unnamed.RenderListener;
import unnamed.RenderRegistry;
import unnamed.TabContentRender;
import unnamed.TemplateEngine;
import unnamed.TemplateRender;

/**
 * What one container shares between its controller, tab module and adapters: context, config,
 * the renders and layout types, the data sources by name, the registered events, widgets and
 * binders, and the expose tracker.
 */
public class ContainerEnvironment {
    final ContainerConfig config;
    private final Context context;
    /**
     * The reference is weak, so the environment does not keep its container alive. Before attach
     * it is empty, and the engine and root model getters return null.
     */
    private WeakReference<ContainerEngine> containerRef = new WeakReference<>(null);
    private final RenderRegistry renderRegistry = new RenderRegistry();
    private final LayoutTypeRegistry layoutTypes = new LayoutTypeRegistry();
    private final Map<String, DataSource> dataSources = new HashMap<>();
    private final Map<Long, BaseAction> events = new HashMap<>();
    private final Map<Long, EventHandler> handlers = new HashMap<>();
    private final Map<Long, com.taobao.android.dinamicx.widget.ae> widgets = new HashMap<>();
    private final Map<Long, DataBinder> binders = new HashMap<>();
    private final Map<String, RenderListener> renderListeners = new HashMap<>();
    private final Map<String, Object> cache = new HashMap<>();
    private ExposeTracker exposeTracker;
    private TemplateEngine templateEngine;

    public ContainerEnvironment(Context context, ContainerConfig config) {
        this.context = context;
        this.config = config;
    }

    void attach(ContainerEngine engine) {
        containerRef = new WeakReference<>(engine);
    }

    /**
     * Registers the built-in renders (templates through the container's template engine, native
     * components, tab content and the load-more footer) and layout types, and makes the expose
     * tracker.
     */
    void prepare() {
        // Run prepare after attach: the renders and the expose tracker get the engine read here,
        // which is null before attach.
        ContainerEngine engine = containerRef.get();
        // attachEvent and attachWidget register with this template engine, so prepare must run
        // before them.
        templateEngine = new TemplateEngine(config.getContainerId());
        renderRegistry.register(TemplateRender.RENDER_NAME,
                new TemplateRender(engine, templateEngine, false));
        renderRegistry.register(NativeRender.RENDER_NAME,
                new NativeRender(engine, renderRegistry.getComponentRegistry()));
        renderRegistry.register(TabContentRender.RENDER_NAME, new TabContentRender(engine));
        renderRegistry.register(LoadMoreRender.RENDER_NAME, new LoadMoreRender(engine, null));
        // The "tabcontent" layout type maps to the tab content render.
        layoutTypes.register(new LayoutType("tabcontent", TabContentRender.RENDER_NAME, true));
        // The tracker gets the weak reference itself, not the engine.
        exposeTracker = new ExposeTracker(containerRef);
    }

    public Context getContext() {
        return context;
    }

    public ContainerConfig getConfig() {
        return config;
    }

    ContainerEngine getContainerEngine() {
        return containerRef.get();
    }

    public RenderRegistry getRenderRegistry() {
        return renderRegistry;
    }

    public LayoutTypeRegistry getLayoutTypeRegistry() {
        return layoutTypes;
    }

    /** The config's factory, else the one installed by init, else a plain one. */
    RecyclerViewFactory getRecyclerViewFactory() {
        if (config.getRecyclerFactory() != null) {
            return config.getRecyclerFactory();
        }
        if (HandlerRegistry.getCurrentEngine() != null) {
            return HandlerRegistry.getCurrentEngine();
        }
        return new DefaultRecyclerFactory();
    }

    /** One data source per name, made on first use. */
    DataSource getDataSource(String name) {
        DataSource source = dataSources.get(name);
        if (source == null) {
            source = new DataSource(name);
            dataSources.put(name, source);
        }
        return source;
    }

    DataSource createDataSource(String name) {
        return getDataSource(name);
    }

    boolean isEnabled() {
        return config.isEnabled();
    }

    /** Tabs always listen to their data source. */
    boolean isListenerDisabled() {
        return false;
    }

    Map<String, Object> getCache() {
        return cache;
    }

    public ContainerModel getRootModel() {
        ContainerEngine engine = containerRef.get();
        return engine != null ? engine.getRootModel() : null;
    }

    /** The position of the model with this id in the list that shows it, or -1. */
    public int getPositionById(String id) {
        // Returns -1 when there is no container, no model with the id, or the model has no adapter
        // yet.
        ContainerModel root = getRootModel();
        ContainerModel model = root != null ? root.findModelById(id) : null;
        if (model == null || model.getAdapter() == null) {
            return -1;
        }
        return model.getAdapter().getIndexer().getPositionById(id);
    }

    ExposeTracker getExposeTracker() {
        return exposeTracker;
    }

    /** Returns false when the id already had an action, which is then replaced. */
    boolean attachEvent(long id, BaseAction action) {
        templateEngine.register(id, action);
        // put returns the previous action, so a repeated id gives false; the template engine gets
        // the new action either way.
        return events.put(id, action) == null;
    }

    void attachHandler(long eventId, EventHandler handler) {
        handlers.put(eventId, handler);
    }

    void attachWidget(long widgetId, com.taobao.android.dinamicx.widget.ae factory) {
        widgets.put(widgetId, factory);
        templateEngine.register(widgetId, factory);
    }

    /** A render registered under a container type (the model's render name). */
    void attachDataListener(String name, BaseRender render) {
        renderRegistry.register(name, render);
    }

    /** A component render of the native render, chosen by template name. */
    void attachActionListener(String name, ComponentRender render) {
        renderRegistry.getComponentRegistry().register(name, render);
    }

    void attachBinder(long compId, DataBinder binder) {
        binders.put(compId, binder);
    }

    void attachRenderListener(String name, RenderListener listener) {
        renderListeners.put(name, listener);
    }
}
