/*
 * Keeps a process-wide registry from URI strings to ViewMetadata and builds views from it by
 * reflection. createView looks up the metadata, loads the target class through ClassLoaderRegistry
 * and calls its one-argument Context constructor. It then passes each builder param to the view
 * method whose KeyAnnotation name matches the param key. Reflection failures are printed rather
 * than thrown, so callers get null or a view that may be only partly configured.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import com.taobao.cun.bundle.framework.ClassLoaderRegistry;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ViewCenter {

    public static final String TAG = "ViewCenter";

    /**
     * Keyed by ViewMetadata.getUri(); the concurrent map allows register, unregister and lookups
     * to come from different threads.
     */
    private Map<String, ViewMetadata> views = new ConcurrentHashMap<>();

    private ViewCenter() {}

    public void register(ViewMetadata viewMetadata) {
        // A second registration under the same URI replaces the first; the duplicate is only
        // logged, not rejected.
        if (views.put(viewMetadata.getUri(), viewMetadata) != null) {
            Log.e(TAG, "View重复注册" + viewMetadata.toString());
        }
    }

    @Nullable
    public View createView(Context context, String key, ViewParamsBuilder viewParamsBuilder) {
        ViewMetadata viewMetadata = views.get(key);
        if (viewMetadata == null) {
            return null;
        }
        // The target string is the class name to load; if no class loads, no view is made.
        Class<?> clazz = ClassLoaderRegistry.loadClass(views.get(key).getTarget(), null);
        if (clazz == null) {
            return null;
        }
        View view = null;
        try {
            // The view class must declare a constructor taking exactly one Context; a missing
            // constructor or a class that is not a View is printed and leaves view null.
            view = (View) clazz.getDeclaredConstructor(Context.class).newInstance(context);
        } catch (NoSuchMethodException | InvocationTargetException | InstantiationException | IllegalAccessException | ClassCastException e) {
            e.printStackTrace();
        }
        // Without a builder, the view is returned unconfigured.
        if (viewParamsBuilder == null || view == null) {
            return view;
        }
        try {
            applyProperties(view, viewParamsBuilder);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            // The view is still returned after a failure, with any params before the failing one
            // already applied.
            e.printStackTrace();
        }
        return view;
    }

    private void applyProperties(View v, ViewParamsBuilder viewParamsBuilder) throws NoSuchMethodException, InvocationTargetException, IllegalAccessException {
        // Only methods declared directly on the view's own class are found, not inherited ones. If
        // none is annotated, every param is ignored. Otherwise each key must match an annotated
        // name: for params ("title","A") then ("x",1) with only "title" annotated, title is set
        // and then the loop stops with NoSuchMethodException.
        Map<String, Method> methodMap = findAnnotatedMethods(v.getClass());
        if (methodMap.size() == 0) {
            return;
        }
        for (Pair<String, Object> pair : viewParamsBuilder.getParams()) {
            String key = pair.first;
            Object value = pair.second;

            Method method = methodMap.get(key);
            if (method == null) {
                throw new NoSuchMethodException("method named: " + key + "can not be found");
            }
            // The stored value is the method's single argument, so its type must fit the
            // parameter, and the method must be accessible from this class.
            method.invoke(v, value);
        }
    }

    // Maps each annotated key to the view method that receives its value.
    private Map<String, Method> findAnnotatedMethods(Class<? extends View> clazz) {
        Map<String, Method> methodMap = new HashMap<>();
        Method[] methods = clazz.getDeclaredMethods();
        for (Method method : methods) {
            KeyAnnotation keyAnnotation = method.getDeclaredAnnotation(KeyAnnotation.class);
            if (keyAnnotation != null) {
                // If two methods carry the same name, only one of them is kept.
                methodMap.put(keyAnnotation.name(), method);
            }
        }
        return methodMap;
    }

    /**
     * Applies params to a view built elsewhere, printing failures instead of throwing them.
     */
    public void bindProperties(View v, ViewParamsBuilder viewParamsBuilder) {
        try {
            applyProperties(v, viewParamsBuilder);
        } catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public static ViewCenter getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The single instance is created when this holder class is first initialized, which happens on
     * the first getInstance call.
     */
    public static class InstanceHolder {
        private final static ViewCenter INSTANCE = new ViewCenter();

        private InstanceHolder() {}

        public static ViewCenter getInstance() {
            return INSTANCE;
        }
    }

    /**
     * Removing a URI that was never registered changes nothing.
     */
    public void unregister(String uri) {
        this.views.remove(uri);
    }
}
