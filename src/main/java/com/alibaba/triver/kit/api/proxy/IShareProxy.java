/*
 * Share proxy: a caller fills ShareParams and gets the outcome through ShareCallback, which has
 * separate success, failure and boolean result methods. The constants at the end name a broadcast
 * action and two key names. DefaultImpl names the fallback implementation.
 */
package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import unnamed.AppPageContext;

/**
 * 分享能力接口
 * 
 */
@DefaultImpl(value = "com.alibaba.triver.kit.api.proxy.impl.DefaultShareProxyImpl")
public interface IShareProxy extends Proxiable {
    /**
     * 分享入参对象
     */
    public static class ShareParams {
        
        
        public static final int MODE_LINK = 1;
        public static final int MODE_IMAGE = 2;
        /**
         * Zero matches neither MODE_LINK (1) nor MODE_IMAGE (2), so a mode must be set explicitly.
         */
        public int shareType=0;
        public String channel;
        public String url;
        public String title;
        public String desc;
        public String shareText;
        public String imageUrl;
        public String shareUrl;
        public JSONArray images;

        public JSONObject extra;
        
        public String appId;
        public String type;
        public String platform;
    }

    /**
     * 分享结果回调
     */
    public interface ShareCallback {
        void onSuccess();
        void onFailure(int errorCode, String errorMessage);
        void onResult(boolean success);
    }

    /**
     * 分享方法
     * 
     * @param activity 宿主Activity
     * @param appPageContext
     * @param shareParams 分享相关信息
     * @param shareCallback 分享结果回调
     */
    void share(Context activity, AppPageContext appPageContext, ShareParams shareParams, ShareCallback shareCallback);
    
    public static final String RESULT_CODE = "result_code";
    
    /**
     * Names the share broadcast action; RESULT_CODE and APP_ID beside it are key names.
     */
    public static final String ACTION_ON_SHARE = "com.taobao.triver.api.taobao.onShare.Broadcast";
    
    public static final String APP_ID = "app_id";
}
