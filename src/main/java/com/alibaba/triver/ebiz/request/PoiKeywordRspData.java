package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;

import java.util.List;

/**
 * The places found for a keyword, one page.
 */
public class PoiKeywordRspData {
    /**
     * Null unless the answer sets it, and possibly empty.
     */
    public List<WlcPoiNearbyInfo> pois;
}
