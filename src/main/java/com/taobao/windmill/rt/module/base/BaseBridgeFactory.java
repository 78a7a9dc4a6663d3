/*
 * Builds bridge objects of one class by reflection and indexes that class's public methods marked
 * with a. A caller looks a method up by its exposed name and gets a BridgeMethod whose async flag
 * comes from the annotation's uiThread value. getMethodNames and getMethod both call loadMethods
 * while the map is still null, and later calls reuse the same map. Methods whose parameters are
 * not (Map, b) are logged and left out of the index.
 */
package com.taobao.windmill.rt.module.base;

import android.support.annotation.NonNull;
import android.util.Log;

import com.taobao.windmill.module.base.b;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.a;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Exposes the public methods of bridgeClass that carry a, keyed by their bridge name
 * and scanned once, on first lookup.
 */
public class BaseBridgeFactory<T extends JSBridge> implements BridgeFactory<T> {

    private Class<T> bridgeClass;
    private Map<String, BridgeMethod> methodMap;

    public BaseBridgeFactory(@NonNull Class<T> bridgeClass) {
        this.bridgeClass = bridgeClass;
    }

    @Override
    public T createInstance() throws IllegalAccessException, InstantiationException {
        // Class.newInstance needs an accessible no-argument constructor; without one it throws the
        // declared exceptions to the caller.
        return bridgeClass.newInstance();
    }

    @Override
    public String[] getMethodNames() {
        if (methodMap == null) {
            loadMethods();
        }
        Log.e("TypedBridgeFactory", "methods: " + methodMap.keySet());
        return methodMap.keySet().toArray(new String[methodMap.keySet().size()]);
    }

    @Override
    public BridgeMethod getMethod(String name) {
        if (methodMap == null) {
            loadMethods();
        }
        return methodMap.get(name);
    }

    private void loadMethods() {
        // The map is created before the null check, so a null class leaves an empty index, and
        // later lookups do not call loadMethods again.
        methodMap = new HashMap<>();
        if (bridgeClass == null) return;
        // getMethods returns public methods, including inherited ones, so annotated public methods
        // declared in superclasses are indexed too.
        Method methods[] = bridgeClass.getMethods();
        for (Method method : methods) {
            if (method.isAnnotationPresent(a.class)) {
                a anno = method.getAnnotation(a.class);
                // "__" means the bridge method is exposed under its Java name
                String name = "__".equals(anno.name()) ? method.getName() : anno.name();
                boolean uiThread = anno.uiThread();
                if (isValidMethod(method)) {
                    // If two methods resolve to the same exposed name, the one put later replaces
                    // the earlier one in the map.
                    methodMap.put(name, new BridgeMethod(method, uiThread));
                } else {
                    Log.e("TypedBridgeFactory", "method params not match: " + name);
                }
            }
        }
    }

    private boolean isValidMethod(Method method) {
        Class[] types = method.getParameterTypes();
        // Accepted signature: (Map or a subtype, callback); any other shape is logged and
        // left out.
        return types.length == 2
                && Map.class.isAssignableFrom(types[0])
                && types[1] == b.class;
    }
}
