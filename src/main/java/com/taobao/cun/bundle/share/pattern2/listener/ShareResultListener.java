package com.taobao.cun.bundle.share.pattern2.listener;

import com.alibaba.fastjson.JSONObject;

/*
 * 分享结果监听器
 */

public interface ShareResultListener {

    /**
     * 分享结果回调
     * @param shareStatus 分享是否成功
     * @param content 分享的文案
     * @param data 附加数据
     */
    void onResult(Boolean shareStatus, String content, JSONObject data);

    /**
     *
     * @param type      分享渠道
     * @param status    分享阶段
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    void onStatus (String type, int status, int errorCode, String errorMsg);
}
