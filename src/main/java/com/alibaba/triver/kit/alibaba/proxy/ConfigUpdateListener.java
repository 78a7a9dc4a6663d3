/*
 * Keeps the cached group maps in ConfigProxy current: on each update, the map that q.a().a returns
 * for the namespace is stored under that namespace.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.taobao.orange.o;
import com.taobao.orange.q;

import java.util.Map;

/**
 * 在线参数变更事件监听
 *
 */
class ConfigUpdateListener implements o {
	final ConfigProxy configProxy;
	
	ConfigUpdateListener(ConfigProxy configProxy) {
		this.configProxy = configProxy;
	}
	
	@Override
	public void onConfigUpdate(String namespace, Map<String, String> configs) {
		Map<String, String> groupConfigs = q.a().a(namespace);
		// A null map leaves any earlier entry for the namespace in place.
		if (groupConfigs != null) {
			this.configProxy.groupConfigs.put(namespace, groupConfigs);
		}
	}
}
