/*
 * The data model for the page-container API reply that the repository requests and its callbacks
 * read. getData exposes the reply body, which holds a page whose list of sections drives parsing.
 * Each section's bizCode decides where the section lands in PeipeiConfig.
 */
package com.taobao.cun.bundle.foundation.configcenter.peipei;

import com.alibaba.fastjson.JSONArray;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class PeiPeiConfigResponse extends BaseOutDo {

    public ResponseData data;

    @Override
    public ResponseData getData() {
        return data;
    }

    public static class ResponseData {
        @ChartOptionKey(b = "page")
        public PeiPeiPageData page;
    }

    public static class PeiPeiPageData implements IMTOPDataObject {
        @ChartOptionKey(b = "id")
        public String id;
        @ChartOptionKey(b = "name")
        public String name;
        @ChartOptionKey(b = "sections")
        public List<PeiPeiSectionData> sections;
    }

    public static class PeiPeiSectionData implements IMTOPDataObject {
        @ChartOptionKey(b = "sectionId")
        public String sectionId;
        @ChartOptionKey(b = "bizCode")
        public String bizCode;
        /**
         * Kept as a raw JSON array, because fillItems walks content.datas itself rather than
         * through typed classes.
         */
        @ChartOptionKey(b = "items")
        public JSONArray items;
    }
}
