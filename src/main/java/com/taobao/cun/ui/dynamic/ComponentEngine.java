/*
 * Turns a JSON array of component descriptions into ComponentDataWrapper objects and keeps the
 * static registries that the dynamic UI looks things up in. Each element's templateType selects a
 * registered DataSource, which parses that element, and the scene string is passed to the parser
 * and also set on every wrapper built. Separate maps hold ComponentHolder and NewComponentHolder
 * handlers keyed by their own template type, and ViewHolderFactory classes keyed by provider type,
 * which createProvider instantiates by reflection. The registries are filled once in the static
 * initializer and can be extended at runtime, where a later registration under the same key
 * replaces the earlier one.
 */
package com.taobao.cun.ui.dynamic;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.DataSource;
import com.taobao.cun.ui.dynamic.handler.BannerItemHandler;
import com.taobao.cun.ui.dynamic.handler.ImageItemHandler;
import com.taobao.cun.ui.dynamic.handler.GifItemHandler;
import com.taobao.cun.ui.dynamic.handler.NativeItemHandler;
import com.taobao.cun.ui.dynamic.provider.DynamicComponentProvider;
import com.taobao.cun.ui.dynamic.provider.NewDynamicComponentProvider;
import com.taobao.cun.ui.dynamic.provider.ViewHolderFactory;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.DynamicDataSource;
import unnamed.NewDynamicDataSource;

/**
 * [动态组件] UI引擎
 */
public class ComponentEngine {

    private static final String TAG = "ComponentEngine";
    /**
     * Keyed by DataSource.getName(); buildComponent matches an element's templateType against
     * these names.
     */
    private static HashMap<String, DataSource> frameworks = new HashMap<>(); // 解析框架组件
    private static HashMap<String, Class<? extends ViewHolderFactory>> providerClasses = new HashMap<>();    // ViewHolder组件

    private static HashMap<String, ComponentHolder> holders = new HashMap<>();        // 具体组件处理类
    private static HashMap<String, NewComponentHolder> newHolders = new HashMap<>(); // 具体组件处理类

    static {
        // This block runs after the field initializers above because they are declared first, so
        // the maps already exist when these calls put into them.
        registerFrameworks();
        registerHandlers();
        registerProviders();
    }

    /**
     * 注册解析框架
     */
    private static void registerFrameworks() {
        registerFramework(new DynamicDataSource());
        registerFramework(new NewDynamicDataSource());
    }

    /**
     * 注册provider生成包
     */
    private static void registerProviders() {
        // These keys equal DynamicViewHelper.PROVIDER_TYPE_DYNAMIC and PROVIDER_TYPE_NEW_DYNAMIC;
        // createProvider and getProviderClass are looked up with the same strings.
        registerProvider("9", DynamicComponentProvider.class); // 动态组件
        registerProvider("12", NewDynamicComponentProvider.class); // 新版动态组件
    }

    /**
     * 注册模板
     */
    private static void registerHandlers() {
        registerHolder(new BannerItemHandler());
        registerHolder(new ImageItemHandler());
        registerHolder(new GifItemHandler());
        registerNewHolder(new NativeItemHandler());
    }

    /**
     * 注册解析框架
     */
    public static void registerFramework(DataSource framework) {
        // A null framework is ignored rather than stored, so this method never puts a null value
        // into the map.
        if (framework == null) {
            return;
        }
        frameworks.put(framework.getName(), framework);
    }

    /**
     * 构建解析出来的所有组件
     */
    public static Pair<ArrayList<ComponentDataWrapper>, List<String>> buildComponents(JSONArray array, String scene) {
        // Both lists are returned even when empty, so callers never receive null, and a null array
        // yields two empty lists.
        ArrayList<String> errors = new ArrayList<>();
        ArrayList<ComponentDataWrapper> components = new ArrayList<>();
        if (array == null) {
            return new Pair<>(components, errors);
        }
        for (int i = 0; i < array.length(); i++) {
            // Failures are handled one element at a time: a bad entry adds its exception message
            // to errors, and that message may itself be null. The loop then continues with the
            // next index. For example, three elements where the second is not a JSON object yield
            // at most two wrappers and one error.
            try {
                ComponentDataWrapper wrapper = buildComponent(array.getJSONObject(i), scene);
                // A null result means the element was skipped because it had no type or no
                // matching framework, and unlike an exception it leaves no entry in errors.
                if (wrapper != null) {
                    wrapper.setScene(scene);
                    components.add(wrapper);
                }
            } catch (Exception e) {
                errors.add(e.getMessage());
                CunLogger.error(TAG, "buildComponents error", e);
            }
        }
        return new Pair<>(components, errors);
    }

    /**
     * 构建解析出来的某个组件
     */
    private static ComponentDataWrapper buildComponent(JSONObject json, String scene) {
        if (json == null) {
            return null;
        }
        // optString returns an empty string when the key is missing, which the empty check below
        // turns into a skip.
        String templateType = json.optString("templateType");
        if (StringUtils.isEmpty(templateType)) {
            return null;
        }
        DataSource framework = frameworks.get(templateType);
        if (framework == null) {
            return null;
        }
        // The element is serialized back to a string because loadData takes text, not a
        // JSONObject.
        return framework.loadData(json.toString(), scene);
    }

    /**
     * 注册组件处理器
     */
    public static void registerHolder(ComponentHolder holder) {
        // Keyed by the holder's own template type; registering a second holder with the same type
        // replaces the first.
        holders.put(holder.getTemplateType(), holder);
    }

    public static void registerNewHolder(NewComponentHolder holder) {
        newHolders.put(holder.getTemplateType(), holder);
    }

    /**
     * 获取组件处理器
     */
    public static ComponentHolder getHolder(String templateType) {
        return holders.get(templateType);
    }

    public static NewComponentHolder getNewHolder(String templateType) {
        return newHolders.get(templateType);
    }

    /**
     * 注册组件ViewHolder
     *
     * @param providerType  providerType 组件部位
     * @param providerClass 组件部位ViewHolder
     */
    public static void registerProvider(String providerType, Class<? extends ViewHolderFactory> providerClass) {
        providerClasses.put(providerType, providerClass);
    }

    /**
     * 注销组件ViewHolder
     */
    public static void unregisterProvider(String providerType) {
        providerClasses.remove(providerType);
    }

    public static int providerCount() {
        return providerClasses.size();
    }

    /**
     * 创建provider
     */
    public static ViewHolderFactory createProvider(String providerType) {
        // Returns null both when no class is registered for providerType and when instantiation
        // fails. newInstance needs an accessible no-argument constructor, and each call creates a
        // fresh instance.
        Class<? extends ViewHolderFactory> clz = providerClasses.get(providerType);
        ViewHolderFactory holder = null;
        try {
            if (clz != null) {
                holder = clz.newInstance();
            }
        } catch (Exception e) {
            CunLogger.error(TAG, "newComponentHolder error", e);
        }
        return holder;
    }

    public static Class<? extends ViewHolderFactory> getProviderClass(String providerType) {
        return providerClasses.get(providerType);
    }

    /**
     * ViewHolder接口定义
     */
    public static interface ComponentHolder<T extends View> {

        /**
         * 模板类型
         */
        public String getTemplateType();

        /**
         * 模板View类型
         */
        public Class<T> getViewClass();

        /**
         * 创建View
         */
        public T createView(Context context);

        /**
         * 绑定数据
         */
        public void bindData(T view, DynamicItemData component, String scene, int widthSpace, String margin);
    }

    /**
     * 新ViewHolder接口定义
     */
    public static interface NewComponentHolder<T extends View> {

        /**
         * 模板类型
         */
        public String getTemplateType();

        /**
         * 模板View类型
         */
        public Class<T> getViewClass();

        /**
         * 创建View
         */
        public T createView(Context context);

        /**
         * 绑定数据
         */
        public void bindData(T view, NewDynamicComponentData component, String scene);
    }
}
