package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;

import java.util.List;

/**
 * The place found for a tip's id.
 */
public class PoiIdSearchRspData {
    /**
     * Null unless the answer sets it, and possibly empty.
     */
    public List<WlcPoiNearbyInfo> pois;
}
