// Stand-in for the Weex engine's WXSDKEngine: the registry of native modules and components by name. It
// runs no JavaScript; a page's calls reach the code through m.callModuleMethod and m.createComponent, which
// find a module's exported methods by their annotation (JSMethod, or the app's JsExportedMethod/WeexMethod)
// and a component's attribute setters by WXComponentProp, and convert the arguments to the declared types.
package com.taobao.weex;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.common.WXException;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.annotation.Annotation;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKEngine {

    private static final Map<String, Class<? extends WXModule>> MODULES =
            new ConcurrentHashMap<String, Class<? extends WXModule>>();
    private static final Map<String, Class<? extends WXComponent>> COMPONENTS =
            new ConcurrentHashMap<String, Class<? extends WXComponent>>();

    private static volatile boolean initialized;
    private static android.app.Application application;

    /** Starts the engine for the app. */
    public static void initialize(android.app.Application app) {
        // Only keeps the app and marks the engine started at once, whereas Weex's initialize also
        // takes an InitConfig and sets up its script framework before pages can run.
        application = app;
        initialized = true;
    }

    public static android.app.Application getApplication() {
        return application;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /** Reloads the engine (after the debug server changed); the stand-in has no script runtime to reload. */
    public static void reload() {
    }

    public static boolean registerModule(String name, Class<? extends WXModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        MODULES.put(name, moduleClass);
        return true;
    }

    public static boolean registerComponent(String type, Class<? extends WXComponent> componentClass)
            throws WXException {
        if (type == null || componentClass == null) {
            throw new WXException("component type and class are required");
        }
        COMPONENTS.put(type, componentClass);
        return true;
    }

    public static Class<? extends WXModule> getModuleClass(String name) {
        return MODULES.get(name);
    }

    public static Class<? extends WXComponent> getComponentClass(String type) {
        return COMPONENTS.get(type);
    }

    static WXModule createModule(String name) {
        Class<? extends WXModule> moduleClass = MODULES.get(name);
        if (moduleClass == null) {
            return null;
        }
        try {
            // The module is made with its no-argument constructor and is bound to no page, whereas
            // Weex gives a module the calling page's instance in its mWXSDKInstance field.
            return moduleClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("module " + name, e);
        }
    }

    static WXComponent createComponent(WXSDKInstance instance, String type, String ref) {
        Class<? extends WXComponent> componentClass = COMPONENTS.get(type);
        if (componentClass == null) {
            componentClass = externalComponentClass(instance, type);
        }
        if (componentClass == null) {
            throw new IllegalArgumentException("no component " + type);
        }
        // Each component gets a null parent and no style or attributes, whereas Weex builds a
        // component with the parent container it is placed in and the page's data for it.
        BasicComponentData data = new BasicComponentData(ref, type, null);
        try {
            for (Constructor<?> c : componentClass.getConstructors()) {
                Class<?>[] p = c.getParameterTypes();
                if (p.length == 3 && p[2] == BasicComponentData.class) {
                    return (WXComponent) c.newInstance(instance, null, data);
                }
                if (p.length == 4 && p[2] == int.class) {
                    return (WXComponent) c.newInstance(instance, null, 0, data);
                }
                if (p.length == 4 && p[2] == boolean.class) {
                    return (WXComponent) c.newInstance(instance, null, false, data);
                }
            }
        } catch (InvocationTargetException e) {
            throw new IllegalStateException("component " + type, e.getCause());
        } catch (Exception e) {
            throw new IllegalStateException("component " + type, e);
        }
        throw new IllegalStateException("component " + type + " has no engine constructor");
    }

    /**
     * A component type no one registered is asked of the app's service whose intent action is the type
     * (an IExternalComponentGetter in the manifest), as the engine's external component loader does.
     */
    static Class<? extends WXComponent> externalComponentClass(WXSDKInstance instance, String type) {
        android.content.Context context = instance.getContext();
        java.util.List<android.content.pm.ResolveInfo> services = context.getPackageManager()
                .queryIntentServices(new android.content.Intent(type).setPackage(context.getPackageName()), 0);
        for (android.content.pm.ResolveInfo info : services) {
            try {
                Object service = Class.forName(info.serviceInfo.name).newInstance();
                if (service instanceof com.taobao.weex.ui.IExternalComponentGetter) {
                    Class<? extends WXComponent> found = ((com.taobao.weex.ui.IExternalComponentGetter) service)
                            .getExternalComponentClass(type, instance);
                    if (found != null) {
                        return found;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("external component " + type, e);
            }
        }
        return null;
    }

    /** Calls the exported method of the module by name, as the page's script would. */
    static Object invokeExported(Object target, String name, Object[] args) {
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && isExported(method)
                    && method.getParameterTypes().length == (args == null ? 0 : args.length)) {
                return invoke(target, method, args);
            }
        }
        throw new IllegalArgumentException("no exported method " + name + " in " + target.getClass().getName());
    }

    /** Hands an attribute to the component's setter marked with its name; unknown attributes are ignored. */
    public static void setProperty(WXComponent component, String name, Object value) {
        for (Method method : component.getClass().getMethods()) {
            WXComponentProp prop = method.getAnnotation(WXComponentProp.class);
            if (prop != null && prop.name().equals(name) && method.getParameterTypes().length == 1) {
                invoke(component, method, new Object[]{value});
                return;
            }
        }
    }

    private static boolean isExported(Method method) {
        for (Annotation a : method.getAnnotations()) {
            String n = a.annotationType().getSimpleName();
            if (n.equals("JSMethod") || n.equals("JsExportedMethod") || n.equals("WeexMethod")) {
                return true;
            }
        }
        return false;
    }

    private static Object invoke(Object target, Method method, Object[] args) {
        Class<?>[] types = method.getParameterTypes();
        Object[] values = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            values[i] = convert(args[i], types[i]);
        }
        try {
            return method.invoke(target, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object convert(Object value, Class<?> type) {
        if (value == null) {
            if (type == boolean.class) {
                return false;
            }
            return type.isPrimitive() ? convert(0, type) : null;
        }
        if (type.isInstance(value)) {
            return value;
        }
        if (type == String.class) {
            return value instanceof Map || value instanceof List ? JSON.toJSONString(value) : String.valueOf(value);
        }
        if (type == JSONObject.class) {
            return value instanceof Map ? new JSONObject((Map<String, Object>) value)
                    : JSON.parseObject(String.valueOf(value));
        }
        if (type == JSONArray.class || type == List.class) {
            return JSON.parseArray(value instanceof String ? (String) value : JSON.toJSONString(value));
        }
        if (type == Map.class) {
            return JSON.parseObject(String.valueOf(value));
        }
        if (type == boolean.class || type == Boolean.class) {
            return value instanceof Boolean ? value : Boolean.valueOf(String.valueOf(value));
        }
        Number n = value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        throw new IllegalArgumentException("cannot pass " + value + " as " + type.getName());
    }
}
