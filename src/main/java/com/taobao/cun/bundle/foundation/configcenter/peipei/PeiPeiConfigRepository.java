/*
 * A lazily created singleton that loads page-container configuration per scene through the
 * "mtop.cuntao.page.container.data" API, keeps the results as JSON in secure key-value storage,
 * and turns response sections into a PeipeiConfig. fetchPage may first answer from storage and
 * then from the network through ConfigSaveCallback. refreshPage always goes to the network and
 * stores the result through ConfigRefreshCallback. When debug mode is open, scene keys get a
 * "debug_" prefix, so debug and normal configs are stored apart. The static buildConfig and
 * getStorage let those callbacks reach private members.
 */
package com.taobao.cun.bundle.foundation.configcenter.peipei;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.configcenter.ConfigFetchCallback;
import com.taobao.cun.bundle.foundation.configcenter.PeipeiConfig;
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
import java.util.Map;

import unnamed.BundlePlatform;

/**
 * 村村型动态配置
 */
public class PeiPeiConfigRepository {

    public static final String STORAGE_KEY = "cun_peipei_config";

    private NetworkClient network;

    private DebugService debugService;

    private SpStore storage;

    private static PeiPeiConfigRepository instance;

    /**
     * Private, so the only way to get an instance is getInstance, which builds a single shared one
     * on first use.
     */
    private PeiPeiConfigRepository() {
        network = BundlePlatform.getService(NetworkClient.class);
        debugService = BundlePlatform.getService(DebugService.class);
        storage = BundlePlatform.getService(StorageProvider.class)//
                .createSecureStorage(new ModuleStorageConfig(STORAGE_KEY));
    }

    public static PeipeiConfig buildConfig(PeiPeiConfigRepository repository,
                                           List<PeiPeiConfigResponse.PeiPeiSectionData> sections) {
        return repository.parseSections(sections);
    }

    public static SpStore getStorage(PeiPeiConfigRepository repository) {
        return repository.storage;
    }

    public static PeiPeiConfigRepository getInstance() {
        if (instance == null) {
            synchronized (PeiPeiConfigRepository.class) {
                if (instance == null) {
                    instance = new PeiPeiConfigRepository();
                }
            }
        }
        return instance;
    }

    /**
     * An empty key maps to "". Otherwise "home" becomes "debug_home" while the debug service
     * reports debug open, and stays "home" when it does not.
     */
    private String resolveScene(String sceneKey) {
        if (StringUtils.isEmpty(sceneKey)) {
            return "";
        }
        return debugService.isPeiPeiDebugOpen() ? "debug_" + sceneKey : sceneKey;
    }

    /**
     * Returns null and sends nothing when the callback is null or the key is empty. Otherwise the
     * callback can fire twice: once right away with the cached copy (fromCache true), then again
     * from the network.
     */
    public NetworkTask fetchPage(String sceneKey,
                                 boolean cache,
                                 final ConfigFetchCallback callback) {
        if (null == callback || StringUtils.isEmpty(sceneKey)) {
            return null;
        }
        final String scene = resolveScene(sceneKey);
        String configContent = storage.getString(scene, "");
        // A blank stored entry, such as one cleared after an empty reply, skips the cached
        // delivery, so only the network result arrives.
        if (StringUtils.isNotEmpty(configContent) && cache) {
            PeipeiConfig config = JSONObject.parseObject(configContent, PeipeiConfig.class);
            callback.onResult(config, true);
        }
        // Both request methods send the same parameters, request type -1 and API version "4.0";
        // only the reply callback differs.
        Map<String, Object> param = new HashMap<>();
        param.put("scene", scene);
        param.put("ctAppKey", "secondPage");
        param.put("appVersion", "1.0.0");
        return network.sendRawRequest(-1, "mtop.cuntao.page.container.data", "4.0",
                new ConfigSaveCallback(this, cache, scene, callback), param, PeiPeiConfigResponse.class);
    }

    /**
     * Unlike fetchPage, a null callback is allowed here, and the network result is still stored.
     */
    public NetworkTask refreshPage(String sceneKey, final ConfigFetchCallback callback) {
        if (StringUtils.isEmpty(sceneKey)) {
            return null;
        }
        final String scene = resolveScene(sceneKey);
        Map<String, Object> param = new HashMap<>();
        param.put("scene", scene);
        param.put("ctAppKey", "secondPage");
        param.put("appVersion", "1.0.0");
        return network.sendRawRequest(-1, "mtop.cuntao.page.container.data", "4.0",
                new ConfigRefreshCallback(this, scene, callback), param, PeiPeiConfigResponse.class);
    }

    /**
     * Returns null when nothing is stored, when the stored string is blank, or when parsing fails.
     */
    public PeipeiConfig getCachedConfig(String sceneKey) {
        String scene = resolveScene(sceneKey);
        String configContent = storage.getString(scene, "");
        try {
            return StringUtils.isNotEmpty(configContent) ? JSONObject.parseObject(configContent, PeipeiConfig.class)
                : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The key is not passed through resolveScene, so clearing a debug entry needs the
     * "debug_"-prefixed key.
     */
    public void clearCache(String scene) {
        if (storage != null) {
            storage.remove(scene);
        }
    }

    /**
     * A bizCode with an underscore goes into a group and one without goes into the flat items. For
     * example, "home_banner" becomes groups["home"].entries["banner"]. Sections with a null or
     * empty bizCode are skipped, and the groups and items maps stay null unless some section needs
     * them.
     */
    private PeipeiConfig parseSections(List<PeiPeiConfigResponse.PeiPeiSectionData> sections) {
        PeipeiConfig peiPeiConfig = new PeipeiConfig();
        for (PeiPeiConfigResponse.PeiPeiSectionData sectionData : sections) {
            if (sectionData != null && StringUtils.isNotEmpty(sectionData.bizCode)) {
                if (sectionData.bizCode.indexOf("_") >= 0) {
                    // 生成group
                    String[] codes = sectionData.bizCode.split("_", -1);
                    String key1 = codes[0];
                    String key2 = codes[1];
                    if (peiPeiConfig.groups == null) {
                        peiPeiConfig.groups = new HashMap<>();
                    }
                    PeipeiConfig.GroupConfig groupConfig = peiPeiConfig.groups.get(key1);
                    if (groupConfig == null) {
                        groupConfig = new PeipeiConfig.GroupConfig();
                    }
                    if (groupConfig.entries == null) {
                        groupConfig.entries = new HashMap<>();
                    }
                    // An earlier section with the same code is reused, so a later section with
                    // non-empty items replaces its list.
                    PeipeiConfig.ConfigItem configItem = groupConfig.entries.get(key2);
                    if (configItem == null) {
                        configItem = new PeipeiConfig.ConfigItem();
                    }
                    fillItems(configItem, sectionData);
                    groupConfig.entries.put(key2, configItem);
                    peiPeiConfig.groups.put(key1, groupConfig);
                } else {
                    if (peiPeiConfig.items == null) {
                        peiPeiConfig.items = new HashMap<>();
                    }
                    String key = sectionData.bizCode;
                    PeipeiConfig.ConfigItem configItem = peiPeiConfig.items.get(key);
                    if (configItem == null) {
                        configItem = new PeipeiConfig.ConfigItem();
                    }
                    fillItems(configItem, sectionData);
                    peiPeiConfig.items.put(key, configItem);
                }
            }
        }
        return peiPeiConfig;
    }

    /**
     * Flattens each item's content.datas array of name/value pairs into one JSONObject. For
     * example, [{name:"title",value:"Hi"},{name:"url",value:"u"}] becomes
     * {"title":"Hi","url":"u"}. Items with no content or empty datas add nothing, so the list can
     * be shorter than items. jsonObjects is replaced only when items is non-empty.
     */
    private void fillItems(PeipeiConfig.ConfigItem configItem,
                           PeiPeiConfigResponse.PeiPeiSectionData sectionData) {
        if (configItem == null) {
            configItem = new PeipeiConfig.ConfigItem();
        }
        if (sectionData == null) {
            return;
        }
        JSONArray items = sectionData.items;
        // 处理list
        if (items != null && items.size() != 0) {
            List<JSONObject> objects = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) {
                JSONObject obj = new JSONObject();
                JSONObject item = items.getJSONObject(i);
                JSONObject content = item.getJSONObject("content");
                if (content != null) {
                    JSONArray datas = content.getJSONArray("datas");
                    if (datas != null && datas.size() != 0) {
                        for (int j = 0; j < datas.size(); j++) {
                            JSONObject data = datas.getJSONObject(j);
                            // Values are read as strings, and a repeated name within one item
                            // overwrites the earlier value.
                            obj.put(data.getString("name"), data.getString("value"));
                        }
                        objects.add(obj);
                    }
                }
            }
            configItem.jsonObjects = objects;
        }
    }
}
