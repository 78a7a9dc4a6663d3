/*
 * Peipei config tree: items map names to ConfigItems, and groups hold further ConfigItem entries;
 * each item is a list of JSON objects.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class PeipeiConfig {
	public Map<String, GroupConfig> groups;
	public Map<String, ConfigItem> items;

	public static class ConfigItem {
		public List<JSONObject> jsonObjects;
	}
	public static class GroupConfig {
		public Map<String, ConfigItem> entries;
	}
}
