/*
 * Connects the Weex bundle's service calls to the engine and to shared registries. Module and
 * component registration pass straight to WXSDKEngine and turn a WXException into a logged false.
 * Page instances are found in WeexInstanceRegistry by the key they were registered under, for
 * events and for teardown. Pages open as popups over ActivityStack's top activity. Adapter and
 * request-handler classes are stored in HandlerClassRegistry's shared instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.cunweex.CunWeexService;
import com.taobao.cun.bundle.foundation.cunweex.WeexInstanceRegistry;
import com.taobao.cun.bundle.foundation.cunweex.dialog.CunWeexPopupDialog;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

/**
 * The Weex bundle's service: registers modules and components, opens Weex pages as popups over the top
 * screen, sends events to registered page instances and makes page fragments.
 */
public class CunWeexServiceImpl implements CunWeexService {

    private boolean debugMode;

    /**
     * Returns the engine's own answer; it is false only after a logged exception.
     */
    @Override
    public boolean registerWeexModule(String moduleName, Class<? extends WXModule> module) {
        try {
            return WXSDKEngine.registerModule(moduleName, module);
        } catch (WXException e) {
            Logger.logError(e);
            return false;
        }
    }

    @Override
    public boolean registerComponent(String type, Class<? extends WXComponent> component) {
        try {
            return WXSDKEngine.registerComponent(type, component);
        } catch (WXException e) {
            Logger.logError(e);
            return false;
        }
    }

    @Override
    public void destroyPage(String namespace) {
        // The key is unregistered before the instance call, so the registry stops handing out this
        // instance. An unknown namespace does nothing.
        WXSDKInstance instance = WeexInstanceRegistry.getInstance().getWeexInstance(namespace);
        if (instance != null) {
            WeexInstanceRegistry.getInstance().unregister(namespace);
            instance.S();
        }
    }

    @Override
    public void openUrl(String url, String plainParams) {
        // With no extra data, plainParams reach the popup unchanged.
        openUrlWithParams(url, plainParams, null);
    }

    /** Shows the page as a popup over the top screen; data joins the page's params. */
    @Override
    public void openUrlWithParams(String url, String plainParams, Map<String, String> data) {
        Activity top = ActivityStack.getTopActivity();
        // With no activity on the stack, no popup is shown.
        if (top == null) {
            return;
        }
        String params = plainParams;
        // Data is merged only when non-empty, and then plainParams must be JSON object text.
        // Entries in data override equal keys: {"a":"1","b":"2"} with b=3 gives {"a":"1","b":"3"}.
        // Null or empty params start from an empty map.
        if (data != null && !data.isEmpty()) {
            Map<String, Object> merged = params == null || params.isEmpty() ? new java.util.HashMap<String, Object>()
                    : JSON.parseObject(params);
            merged.putAll(data);
            params = JSON.toJSONString(merged);
        }
        new CunWeexPopupDialog.Builder().setUrl(url).setJsParams(params).build().showIn(top);
    }

    /** Sends the event to the page instance registered under the key. */
    @Override
    public void fireEvent(String url, String event, Map<String, Object> params) {
        // An unregistered key drops the event without notice.
        WXSDKInstance instance = WeexInstanceRegistry.getInstance().getWeexInstance(url);
        if (instance != null) {
            instance.a(event, params);
        }
    }

    @Override
    public Fragment createFragment(Context context, String weexAssetsUrl) {
        return WeexPageFragment.newInstance(weexAssetsUrl);
    }

    @Override
    public void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    @Override
    public void registerAdapter(Class<? extends ContainerHook> contains) {
        // The class goes into HandlerClassRegistry's shared instance and is not created here.
        HandlerClassRegistry.getInstance().setContainerHookClass(contains);
    }

    @Override
    public void registerCustomModule(Class<? extends JsonRequestHandler> serviceClass) {
        // Like registerAdapter, this stores only the class in the shared registry.
        HandlerClassRegistry.getInstance().setRequestHandlerClass(serviceClass);
    }

    /** Pull-to-refresh is the page fragment's own; the service has none to switch. */
    @Override
    public void setRefreshEnabled(Context context, boolean enabled) {
    }
}
