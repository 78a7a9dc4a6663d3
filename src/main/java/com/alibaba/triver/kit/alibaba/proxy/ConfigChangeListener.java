/*
 * Turns a config update into one value for one key. When the updated namespace is
 * ariver_common_config, it takes the map that q.a().a returns for that group, looks up configKey,
 * logs the pair and passes the value to the registered listener.
 */
package com.alibaba.triver.kit.alibaba.proxy;

import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.taobao.orange.o;
import com.taobao.orange.q;

import java.util.Map;

class ConfigChangeListener implements o {
	final TriverRVConfigService service;
	final String configKey;
	final RVConfigService.OnConfigChangeListener listener;
	
	ConfigChangeListener(TriverRVConfigService service, String configKey, RVConfigService.OnConfigChangeListener listener) {
		this.service = service;
		this.configKey = configKey;
		this.listener = listener;
	}
	
	@Override
	public void onConfigUpdate(String namespace, Map<String, String> configs) {
		
		// Updates for any other namespace are ignored, and the configs argument is never read.
		if ("ariver_common_config".equals(namespace)) {
			Map<String, String> groupConfigs = q.a().a("ariver_common_config");
			if (groupConfigs != null) {
				String value = groupConfigs.get(configKey);
				RVLogger.e("TriverRVConfigService", configKey + ":" + value);
				listener.onChange(value);
			}
		}
	}
}
