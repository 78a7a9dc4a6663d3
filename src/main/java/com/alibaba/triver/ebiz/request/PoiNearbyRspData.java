package com.alibaba.triver.ebiz.request;

import com.alibaba.triver.ebiz.model.WlcPoiNearbyInfo;

import java.util.List;

/**
 * The places near a point.
 */
public class PoiNearbyRspData {
    /**
     * Null unless the answer sets it, and possibly empty.
     */
    public List<WlcPoiNearbyInfo> pois;
}
