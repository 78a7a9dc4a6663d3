// Stand-in for the Weex engine's page instance (the SDK build the app links names it m; WXSDKInstance is
// the same instance under its plain name). It runs no JavaScript: it fetches a page's bundle from its URL
// through the host's HTTP adapter, keeps the context, the instance id and the container view, creates the
// module and component objects a page asks for by name, calls module methods by name with their arguments,
// and keeps the events fired to the page.
package com.taobao.weex;

import android.content.Context;
import android.view.View;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;
import com.taobao.weex.ui.component.WXComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class m {

    private static final AtomicInteger NEXT_ID = new AtomicInteger(1);

    private final Context context;
    private final String instanceId;
    private View containerView;
    private final Map<String, WXModule> modules = new HashMap<String, WXModule>();
    private final Map<String, WXComponent> components = new HashMap<String, WXComponent>();
    /** Events fired to the page, in order: each holds "ref", "type" and "params". */
    public final List<Map<String, Object>> firedEvents = new ArrayList<Map<String, Object>>();

    private IWXRenderListener renderListener;
    private String template;
    /** Global events sent to the page, in order: each holds "type" and "params". */
    public final List<Map<String, Object>> globalEvents = new ArrayList<Map<String, Object>>();

    public m(Context context) {
        this.context = context;
        this.instanceId = String.valueOf(NEXT_ID.getAndIncrement());
        y.d().h().register(this);
    }

    /** Sets the listener told about the page's view and render. */
    public void a(IWXRenderListener listener) {
        renderListener = listener;
    }

    /**
     * Renders the page's bundle. The stand-in runs no script: it makes the container view and reports the
     * view and a finished render to the listener.
     */
    public void a(String pageName, String template, Map<String, Object> options, String jsonInitData,
                  com.taobao.weex.common.WXRenderStrategy strategy) {
        this.template = template;
        if (containerView == null) {
            containerView = new RenderContainer(context);
        }
        if (renderListener != null) {
            renderListener.onViewCreated((WXSDKInstance) this, containerView);
            // The size reported is always 0 by 0, unlike Weex, which reports the size the page
            // rendered at.
            renderListener.onRenderSuccess((WXSDKInstance) this, 0, 0);
        }
    }

    /**
     * Renders the page whose bundle is at the url: the bundle is fetched through the host's HTTP adapter and
     * rendered as above; when it can't be had, the listener is told of the exception.
     */
    public void renderByUrl(final String pageName, final String url, final Map<String, Object> options,
                            final String jsonInitData, final com.taobao.weex.common.WXRenderStrategy strategy) {
        WXRequest request = new WXRequest();
        request.url = url;
        WXSDKManager.getInstance().getIWXHttpAdapter().sendRequest(request, new IWXHttpAdapter.OnHttpListener() {
            @Override
            public void onHttpStart() {
            }

            @Override
            public void onHttpUploadProgress(int uploadProgress) {
            }

            @Override
            public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {
            }

            @Override
            public void onHttpResponseProgress(int loadedLength) {
            }

            @Override
            public void onHttpFinish(WXResponse response) {
                if ("200".equals(response.statusCode) && response.originalData != null) {
                    a(pageName, new String(response.originalData), options, jsonInitData, strategy);
                } else if (renderListener != null) {
                    renderListener.onException((WXSDKInstance) m.this, response.statusCode, "bundle not loaded: " + url);
                }
            }
        });
    }

    /** The bundle text last rendered. */
    public String getTemplate() {
        return template;
    }

    /** Sends a global event to the page. */
    public void a(String type, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("type", type);
        event.put("params", params);
        globalEvents.add(event);
    }

    /** Back key: the page takes it only if it listens for it; the stand-in's pages never do. */
    public boolean K() {
        return false;
    }

    /** Destroys the instance. */
    public void S() {
        onActivityDestroy();
        y.d().h().unregister(this);
        renderListener = null;
    }

    /**
     * Modules never get onActivityCreate here, unlike Weex, which passes it on to the page's
     * modules.
     */
    public void onActivityCreate() {
    }

    public void onActivityStart() {
    }

    public void onActivityResume() {
        for (WXModule module : modules.values()) {
            module.onActivityResume();
        }
    }

    public void onActivityPause() {
        for (WXModule module : modules.values()) {
            module.onActivityPause();
        }
    }

    public void onActivityStop() {
    }

    /** The page's context. */
    public Context z() {
        return context;
    }

    public Context getContext() {
        return context;
    }

    /** The instance id. */
    public String y() {
        return instanceId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    /** The view the page renders into. */
    public View W() {
        return containerView;
    }

    /** The module registered under the name, one object per instance, or null. */
    public WXModule getModule(String name) {
        WXModule module = modules.get(name);
        if (module == null) {
            module = WXSDKEngine.createModule(name);
            if (module != null) {
                module.mWXSDKInstance = (WXSDKInstance) this;
                modules.put(name, module);
            }
        }
        return module;
    }

    /** Calls the exported method of the named module with the arguments, as a page's script would. */
    public Object callModuleMethod(String module, String method, Object... args) {
        WXModule target = getModule(module);
        if (target == null) {
            throw new IllegalArgumentException("no module " + module);
        }
        return WXSDKEngine.invokeExported(target, method, args);
    }

    /** Creates the component registered for the tag, builds its view and applies the props. */
    public WXComponent createComponent(String tag, Map<String, Object> props) {
        // Refs are counted from 1 in creation order, unlike Weex, where the page's script gives
        // each component its ref.
        String ref = String.valueOf(components.size() + 1);
        WXComponent component = WXSDKEngine.createComponent((WXSDKInstance) this, tag, ref);
        component.createView();
        if (props != null) {
            component.updateProperties(props);
        }
        components.put(ref, component);
        return component;
    }

    /** Calls an exported method of the component, as the page's script would. */
    public Object callComponentMethod(String ref, String method, Object... args) {
        WXComponent target = components.get(ref);
        if (target == null) {
            throw new IllegalArgumentException("no component " + ref);
        }
        return WXSDKEngine.invokeExported(target, method, args);
    }

    public WXComponent getComponent(String ref) {
        return components.get(ref);
    }

    public void fireEvent(String ref, String type, Map<String, Object> params) {
        Map<String, Object> event = new HashMap<String, Object>();
        event.put("ref", ref);
        event.put("type", type);
        event.put("params", params == null ? null : new HashMap<String, Object>(params));
        firedEvents.add(event);
    }

    /** Tells the page's modules and components that their activity is going away. */
    public void onActivityDestroy() {
        for (WXModule module : modules.values()) {
            module.onActivityDestroy();
        }
        for (WXComponent component : components.values()) {
            component.onActivityDestroy();
        }
    }
}
