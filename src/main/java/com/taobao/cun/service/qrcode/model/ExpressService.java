/*
 * Sends four logistics requests through the platform network client: query one mail number, notify
 * a villager, inbound and outbound. Each method builds a fresh parameter map and passes it with an
 * API name, version "1.0", the caller's callback and the response class to parse into. Results
 * come back only through that callback.
 */
package com.taobao.cun.service.qrcode.model;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.service.qrcode.model.bean.ExpressNoticeResponse;
import com.taobao.cun.service.qrcode.model.bean.ExpressQueryResponse;

import java.util.HashMap;
import java.util.Map;

import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform;

public class ExpressService {

    /**
     * 查询单个物流
     */
    public static void queryLogistics(String logisticsMailNo, AbstractApiCallback callback){
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);
        
        Map<String, Object> params = new HashMap<>();
        // This key spells "No" in mixed case, unlike "mailNO" in the inbound and outbound calls.
        params.put("logisticsMailNo", logisticsMailNo);

        networkClient.sendApiRequestWithParams("mtop.taobao.cuntao.station.logistic.queryByMailNO", "1.0", callback, params,
            ExpressQueryResponse.class);
    }

    /**
     * 通知村民
     */
    public static void noticeVillager(String logisticsMailNo, AbstractApiCallback callback){
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);

        Map<String, Object> params = new HashMap<>();
        params.put("logisticsMailNo", logisticsMailNo);

        // The same notice response class is also used by the inbound and outbound calls below.
        networkClient.sendApiRequestWithParams("mtop.taobao.cuntao.serviceorder.noticeVillagerByLogisticsMailNo", "1.0", callback, params,
            ExpressNoticeResponse.class);
    }

    /**
     * 物流入库接口
     */
    public static void logisticsInbound(String mailNo, String placeCode, String mobileStr, AbstractApiCallback callback){
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);

        Map<String, Object> params = new HashMap<>();
        params.put("mailNO", mailNo);
        params.put("placeCode", placeCode);
        // The key is "mobilesStr" while the argument is mobileStr, and the string is passed
        // through unparsed.
        params.put("mobilesStr", mobileStr);

        networkClient.sendApiRequestWithParams("mtop.taobao.cuntao.station.logistic.inbound", "1.0", callback, params,
            ExpressNoticeResponse.class);
    }

    /**
     * 物流出库接口
     */
    public static void logisticsOutbound(String partnerTbUserId, String mailNo, AbstractApiCallback callback){
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);

        Map<String, Object> params = new HashMap<>();
        // Outbound identifies the partner by account id, whereas inbound sends a place code and
        // mobiles instead.
        params.put("partnerTbUserId", partnerTbUserId);
        params.put("mailNO", mailNo);

        networkClient.sendApiRequestWithParams("mtop.taobao.cuntao.station.logistic.outbound", "1.0", callback, params,
            ExpressNoticeResponse.class);
    }

}
