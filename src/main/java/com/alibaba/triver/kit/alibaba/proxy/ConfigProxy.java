/*
 * Serves configuration values by group, either from the groupConfigs map or through q.a(). Each
 * group looked up through q.a() is subscribed once with a ConfigUpdateListener. For a non-empty
 * group, getConfigsByGroup never returns null, and "group_windmill_common" gets "true" defaults
 * for footprint_enable and favor_enable. Errors are logged and turned into an empty map or an
 * empty string.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.triver.kit.api.proxy.IConfigProxy;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.util.HashMap;
import java.util.Map;

public class ConfigProxy implements IConfigProxy {
    /**
     * Groups held here are served without subscribing or calling q.a().
     */
    Map<String, Map<String, String>> groupConfigs = new HashMap<>();
    /**
     * Keyed by group. It is read without a lock in subscribeGroup's first check and written only
     * under the class lock.
     */
    private volatile Map<String, o> groupListeners = new HashMap<>();

    @Override
    public Map<String, String> getConfigsByGroup(String group) {
        try {
            if (TextUtils.isEmpty(group)) {
                return null;
            }

            Map<String, String> groupInfo;
            if (groupConfigs.containsKey(group)) {
                groupInfo = groupConfigs.get(group);
            } else {
                // Subscribing comes before the read, so the group is registered even when the
                // lookup returns null.
                subscribeGroup(group);
                groupInfo = q.a().a(group) == null ? null : q.a().a(group);
            }

            // A null result, from either source, becomes an empty map, so callers can add to it.
            if(groupInfo == null){
                groupInfo = new HashMap<>();
            }
            // 收藏和足迹组件配置默认值
            if(TextUtils.equals(group, "group_windmill_common")){
                // Defaults fill only absent keys; an existing value, even "false", is kept.
                if(!groupInfo.containsKey("footprint_enable")){
                    groupInfo.put("footprint_enable", "true");
                }
                if(!groupInfo.containsKey("favor_enable")){
                    groupInfo.put("favor_enable", "true");
                }
            }
            return groupInfo;
        } catch (Throwable t) {
            RVLogger.e("Triver:ConfigProxy", "getConfigsByGroup error:" + group, t);
            return new HashMap<>();
        }
    }

    @Override
    public String getConfigsByGroupAndName(String group, String name) {
        try {
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(name)) {
                // An empty group or name gives "" rather than null, the same as a key missing from
                // a held group.
                return "";
            }
            if (groupConfigs.containsKey(group)) {
                Map<String, String> groupInfo = groupConfigs.get(group);
                if (groupInfo.containsKey(name)) {
                    return groupInfo.get(name);
                }
                return "";
            }
            subscribeGroup(group);
            // A group not held locally is subscribed, then read with "" as the default value.
            return q.a().a(group, name, "");
        } catch (Throwable t) {
            RVLogger.e("Triver:ConfigProxy", "getConfigsByGroupAndName error:" + name, t);
            return "";
        }
    }

    /**
     * 订阅配置变更
     */
    private void subscribeGroup(String group) {
        // Double-checked: the unlocked check skips the lock for groups already subscribed, and the
        // locked check stops two threads from registering one group twice. The lock is the class,
        // so it is shared by all instances.
        if (groupListeners.containsKey(group)) {
            return;
        }
        synchronized (ConfigProxy.class) {
            if (groupListeners.containsKey(group)) {
                return;
            }
            o listener = new ConfigUpdateListener(this);
            // The listener is recorded before the q.a() call, so if that call throws, the group
            // stays marked and is not registered again.
            groupListeners.put(group, listener);
            q.a().a(new String[]{group}, listener, true);
        }
    }


}
