/*
 * Creates embedded views by type name for the engine. Types registered through registerEmebedView
 * map to classes in a static map shared by every instance and are built with their no-argument
 * constructor. Otherwise "canvas" and "weex-view" map to built-in views, and any other type yields
 * null.
 */
package com.alibaba.triver.triver_render.render;

import android.text.TextUtils;

import com.alibaba.ariver.engine.api.embedview.EmbedViewProvider;
import com.alibaba.ariver.engine.api.embedview.IEmbedView;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.triver_render.view.canvas.tinyapp.CanvasEmbedView;
import com.alibaba.triver.triver_render.view.weex.EmbedWeexView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WVEmbedViewProvider implements EmbedViewProvider {

    private static final String TAG = "WVEmbedViewProvider";

    private static Map<String, Class> viewClasses = new ConcurrentHashMap<>();

    /**
     * Empty arguments are ignored, a repeated type replaces the earlier class, and a class that
     * cannot be loaded is dropped without any log.
     */
    public static void registerEmebedView(String type, String clazzName) {
        if (TextUtils.isEmpty(type) || TextUtils.isEmpty(clazzName)) {
            return;
        }
        try {
            Class viewCls = Class.forName(clazzName);
            if (viewCls == null) {
                RVLogger.e(TAG, "Can't find class: " + clazzName);
                return;
            }
            viewClasses.put(type, viewCls);
        } catch (Exception e) {
        }
    }

    @Override
    public IEmbedView createEmbedView(String type) {
        try {
            if (TextUtils.isEmpty(type)) {
                return null;
            }

            RVLogger.e(TAG, "create view for type:" + type);

            // Registered types match exactly, while the built-in names below ignore case;
            // instantiation or cast failures are swallowed and fall through to them.
            if (viewClasses.containsKey(type)) {
                Class viewClazz = viewClasses.get(type);
                if (viewClazz != null) {
                    return (IEmbedView) viewClazz.newInstance();
                }

            }
        } catch (Exception e) {
        }

        if (type.equalsIgnoreCase("canvas")) {
            return new CanvasEmbedView();
        } else if (type.equalsIgnoreCase("weex-view")) {
            return new EmbedWeexView();
        }
        RVLogger.e(TAG, "Can't create view for type:" + type);
        return null;
    }
}
