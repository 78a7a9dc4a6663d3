/*
 * Parses a pushed JSON update into patches keyed by name and hands them to updateItems on the
 * worker thread; a null parse result leaves the current items untouched.
 */
package unnamed;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

class ConfigUpdateTask implements Runnable {

	final SoLoaderManager owner;
	final JSONObject config;
	ConfigUpdateTask(SoLoaderManager owner, JSONObject config) {
		this.owner = owner;
		this.config = config ;
	}

	@Override
	public void run() {
		Map<String, SoPatch> infoMap = owner.remoteConfig.parseUpdate(config);
		owner.updateItems(infoMap);
	}
}
