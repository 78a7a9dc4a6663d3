/*
 * Models the page container response: data holds one page, and each of its sections carries a
 * bizCode, a raw items array and a sectionId. getData returns this typed payload so the handlers
 * read it without a second cast. Only bizCode and items are read by PeiPeiConfigLoader.
 */
package com.alibaba.cun.superb.base.peipei;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class PeiPeiConfigResponse extends BaseOutDo {

	@Override
	public ResponsePayload getData() {
		return data;
	}

	public ResponsePayload data;

	public static class ResponsePayload {
		@ChartOptionKey(name = "page")
		public PeiPeiPageData page;
	}

	public static class PeiPeiPageData implements IMTOPDataObject {
		@ChartOptionKey(name = "id")
		public String id;
		@ChartOptionKey(name = "name")
		public String name;
		@ChartOptionKey(name = "sections")
		public List<PeiPeiSectionData> sections;
	}

	public static class PeiPeiSectionData implements IMTOPDataObject {

		@ChartOptionKey(name = "bizCode")
		public String bizCode;

		@ChartOptionKey(name = "items")
		public JSONArray items;

		@ChartOptionKey(name = "sectionId")
		public String sectionId;

	}

}
