/*
 * Fetches scene configuration from the mtop.cuntao.page.container.data API, turns its section list
 * into a PeiPeiConfig and keeps it as JSON in secure storage keyed by scene. A single shared
 * instance owns the network client, debug service and store, and the two response handlers reach
 * back into it through buildConfig and getStorage to parse results and write the cache. Every
 * scene key passes through resolveScene before reads and writes, so debug mode uses its own debug_
 * prefixed entries. requestPeiPeiConfig can answer from the cache first and then from the network,
 * requestConfig answers only from the network, and loadConfig reads only the cache.
 */
package com.alibaba.cun.superb.base.peipei;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.debug.DebugService;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BundlePlatform;

public class PeiPeiConfigLoader {

    public interface Callback {
        void onSuccess(PeiPeiConfig config, boolean fromCache);

        void onError(String msg);
    }

    /**
     * Created lazily by getInstance and shared by all callers.
     */
    private static PeiPeiConfigLoader instance = null;

    private NetworkClient networkService;
    private DebugService debugService;

    /**
     * Secure store named cun_peipei_config; each entry maps a resolved scene key to the JSON of a
     * PeiPeiConfig, or to an empty string after a response that had no sections.
     */
    private SpStore storage;

    public static final String CONFIG_STORE_NAME = "cun_peipei_config";

    // 供响应回调解析配置
    public static PeiPeiConfig buildConfig(PeiPeiConfigLoader loader,
            List<PeiPeiConfigResponse.PeiPeiSectionData> sectionDataList) {
        return loader.parseSections(sectionDataList);
    }

    // 供响应回调读写缓存
    public static SpStore getStorage(PeiPeiConfigLoader loader) {
        return loader.storage;
    }

    /**
     * All three platform services are looked up here, once, during the first getInstance call.
     */
    private PeiPeiConfigLoader() {
        networkService = BundlePlatform.getService(NetworkClient.class);
        debugService = BundlePlatform.getService(DebugService.class);
        storage = BundlePlatform.getService(StorageProvider.class).createSecureStorage(
                new ModuleStorageConfig(CONFIG_STORE_NAME));
    }

    /**
     * Double-checked lock: only the first caller that still finds instance null while holding the
     * class lock constructs it.
     */
    public static PeiPeiConfigLoader getInstance() {
        if (instance == null) {
            synchronized (PeiPeiConfigLoader.class) {
                if (instance == null) {
                    instance = new PeiPeiConfigLoader();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty key becomes an empty string; with debug on, "home" becomes "debug_home", so
     * debug and normal configs never share a cache entry.
     */
    private String resolveScene(String sceneKey) {
        if (StringUtils.isEmpty(sceneKey)) {
            return "";
        }

        if (debugService.isPeiPeiDebugOpen()) {
            sceneKey = "debug_" + sceneKey;
        }

        return sceneKey;
    }

    /**
     * 请求服务配置
     * 
     * @param readCache
     *            是否要读缓存
     */
    public NetworkTask requestPeiPeiConfig(String sceneKey, boolean readCache, Callback callback) {
        // 验证参数
        if (callback == null || StringUtils.isEmpty(sceneKey)) {
            // Without a callback or a scene nothing is sent, and the caller gets null instead of a
            // task.
            return null;
        }

        sceneKey = resolveScene(sceneKey);

        // 读缓存，回调成功结果
        String cacheJson = storage.getString(sceneKey, "");
        // The cached config is delivered synchronously with fromCache true before the request goes
        // out, so the callback may be called a second time when the network answers.
        if (StringUtils.isNotEmpty(cacheJson) && readCache) {
            PeiPeiConfig config = JSONObject.parseObject(cacheJson, PeiPeiConfig.class);
            callback.onSuccess(config, true);
        }

        // 再去请求更新
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", sceneKey);
        // Both request methods send the same fixed app key and version alongside the scene.
        params.put("ctAppKey", "secondPage");
        params.put("appVersion", "1.0.0");

        // The handler gets readCache so that it writes or clears the cache only when the caller
        // asked to read it.
        SectionResponseHandler responseHandler = new SectionResponseHandler(this, readCache, sceneKey, callback);

        return networkService.sendRawRequest(-1, "mtop.cuntao.page.container.data", "4.0",
                responseHandler, params,
                PeiPeiConfigResponse.class);
    }

    /**
     * 请求服务配置
     */
    public NetworkTask requestConfig(String sceneKey, Callback callback) {
        // 验证参数
        if (StringUtils.isEmpty(sceneKey)) {
            // Unlike requestPeiPeiConfig, a null callback is accepted here; SceneResponseHandler
            // checks it before each call.
            return null;
        }

        sceneKey = resolveScene(sceneKey);
        // 请求更新
        HashMap<String, Object> params = new HashMap<>();
        params.put("scene", sceneKey);
        params.put("ctAppKey", "secondPage");
        params.put("appVersion", "1.0.0");

        // SceneResponseHandler writes the cache on every non-empty response, regardless of how the
        // caller reads it later.
        SceneResponseHandler responseHandler = new SceneResponseHandler(this, sceneKey, callback);

        return networkService.sendRawRequest(-1, "mtop.cuntao.page.container.data", "4.0",
                responseHandler, params,
                PeiPeiConfigResponse.class);
    }

    /**
     * Cache-only read: returns null when there is no entry, the entry is empty, or its JSON fails
     * to parse.
     */
    public PeiPeiConfig loadConfig(String sceneKey) {
        sceneKey = resolveScene(sceneKey);

        String json = storage.getString(sceneKey, "");
        try {
            return StringUtils.isNotEmpty(json) ? JSONObject.parseObject(json, PeiPeiConfig.class) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Entries with a null or empty bizCode are skipped; each other section is filed either under
     * its page group or at the top level.
     */
    private PeiPeiConfig parseSections(List<PeiPeiConfigResponse.PeiPeiSectionData> sectionDataList) {

        PeiPeiConfig config = new PeiPeiConfig();

        for (PeiPeiConfigResponse.PeiPeiSectionData sectionData : sectionDataList) {
            if (sectionData == null || !StringUtils.isNotEmpty(sectionData.bizCode)) {
                continue;
            }

            // For "home_banner", pageCode is "home" and sectionCode is "banner". Text after a
            // second underscore is ignored, and a bizCode ending in "_" gives an empty
            // sectionCode.
            if (sectionData.bizCode.indexOf("_") >= 0) {
                // Limit -1 keeps trailing empty parts; with the default limit "home_" would split
                // into one element and parts[1] would throw.
                String[] parts = sectionData.bizCode.split("_", -1);
                String pageCode = parts[0];
                String sectionCode = parts[1];

                if (config.pageGroups == null) {
                    config.pageGroups = new HashMap<>();
                }
                PeiPeiConfig.PageGroup pageGroup = config.pageGroups.get(pageCode);
                if (pageGroup == null) {
                    pageGroup = new PeiPeiConfig.PageGroup();
                }
                if (pageGroup.sections == null) {
                    pageGroup.sections = new HashMap<>();
                }

                // A later section with the same page and section code reuses this entry, and
                // fillSection replaces its items only when the new section has a non-empty items
                // array.
                PeiPeiConfig.SectionItems section = pageGroup.sections.get(sectionCode);
                if (section == null) {
                    section = new PeiPeiConfig.SectionItems();
                }

                fillSection(section, sectionData);

                // New groups and sections exist only locally until they are put; putting an
                // existing one stores the same object again.
                pageGroup.sections.put(sectionCode, section);
                config.pageGroups.put(pageCode, pageGroup);
            } else {
                if (config.sections == null) {
                    config.sections = new HashMap<>();
                }

                String sectionCode = sectionData.bizCode;
                PeiPeiConfig.SectionItems section = config.sections.get(sectionCode);
                if (section == null) {
                    section = new PeiPeiConfig.SectionItems();
                }

                fillSection(section, sectionData);
                config.sections.put(sectionCode, section);
            }
        }

        return config;
    }

    /**
     * Flattens each item's content.datas name/value pairs into one JSONObject per item; items with
     * no content or no datas are dropped from the list.
     */
    private void fillSection(PeiPeiConfig.SectionItems section, PeiPeiConfigResponse.PeiPeiSectionData sectionData) {
        if (section == null) {
            section = new PeiPeiConfig.SectionItems();
        }

        if (sectionData == null) {
            return;
        }

        JSONArray items = sectionData.items;

        // A null or empty items array leaves section.items as it was, which can be null for a new
        // section.
        if (items != null && items.size() != 0) {
            List<JSONObject> itemList = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                JSONObject jsonItem = new JSONObject();
                JSONObject contentJson = items.getJSONObject(i).getJSONObject("content");
                if (contentJson == null) {
                    continue;
                }

                JSONArray dataArray = contentJson.getJSONArray("datas");
                if (dataArray == null || dataArray.size() == 0) {
                    continue;
                }

                for (int j = 0; j < dataArray.size(); j++) {
                    JSONObject item = dataArray.getJSONObject(j);
                    // For example, datas [{name:"title",value:"Hi"},{name:"url",value:"x"}]
                    // becomes {"title":"Hi","url":"x"}; a repeated name keeps the last value.
                    jsonItem.put(item.getString("name"), item.getString("value"));
                }

                itemList.add(jsonItem);
            }

            section.items = itemList;
        }
    }
}
