/*
 * Holds the parsed scene configuration: sections whose code has no page prefix go in sections, and
 * prefixed ones are grouped by page code in pageGroups.
 */
package com.alibaba.cun.superb.base.peipei;

import com.alibaba.fastjson.JSONObject;

import java.util.List;
import java.util.Map;

public class PeiPeiConfig {

	public static class SectionItems {
		public List<JSONObject> items;
	}

	public static class PageGroup {
		public Map<String, SectionItems> sections;
	}

	public Map<String, SectionItems> sections;

	public Map<String, PageGroup> pageGroups;

}
