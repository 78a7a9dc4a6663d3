// Stand-in for the schedule SDK (com.taobao.android.tschedule.TSchedule): the prefetch engine is outside, so a
// preload is only kept (scene, url, configs, callback) and taken as started when it has configs.
package com.taobao.android.tschedule;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TSchedule {
    public static final class Preload {
        public final String scene;
        public final String url;
        public final List<JSONObject> configs;
        public final Object callback;

        Preload(String scene, String url, List<JSONObject> configs, Object callback) {
            this.scene = scene;
            this.url = url;
            this.configs = configs;
            this.callback = callback;
        }
    }

    private static final List<Preload> PRELOADS = Collections.synchronizedList(new ArrayList<Preload>());

    public static boolean preloadWithConfig(String scene, String url, List<JSONObject> configs, Object callback) {
        if (configs == null || configs.isEmpty()) {
            return false;
        }
        PRELOADS.add(new Preload(scene, url, configs, callback));
        return true;
    }

    public static List<Preload> preloads() {
        return PRELOADS;
    }
}
