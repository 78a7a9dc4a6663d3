/*
 * Turns a mini app's share request into a ShareContent and passes it to the platform ShareService
 * from the top activity. share copies title, description, image and app id, overlays optional
 * settings from param.extra, fills defaults for whatever is still unset and builds the request
 * params. fillShareModel then attaches either a normal model or a spread model parsed from JSON,
 * depending on scene. The share callback is never invoked.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.ActivityStack;
import unnamed.AppPageContext;
import unnamed.BundlePlatform;

public class CunShareProxyImpl implements IShareProxy {

    @Override
    public void share(Context context, AppPageContext appPageContext, IShareProxy.ShareParams param, IShareProxy.ShareCallback shareCallback) {

        //跳转到分享页面
        ShareService shareService = BundlePlatform.getService(ShareService.class);

        ShareContent shareContent = new ShareContent();
        shareContent.title = param.title;
        shareContent.content = param.desc;
        // The app id also serves as the page URL, and later as targetUrl in the request params.
        shareContent.pageUrl = param.appId;
        shareContent.imgUrl = param.imageUrl;
        shareContent.taopasswordPicUrl = param.imageUrl;

        if (param.extra != null && param.extra.size() > 0) {
            JSONObject extraJsonObj = param.extra;
            shareContent.channel = extraJsonObj.getIntValue("channel");

            ArrayList<String> imageUris = new ArrayList<>();
            JSONArray imgList = extraJsonObj.getJSONArray("imgUrls");
            if (imgList != null) {
                for (int i = 0; i < imgList.size(); i++) {
                    String uri = imgList.getString(i);
                    // Entries that do not start with "http" go through the conversion call below;
                    // all others, including https, are kept unchanged.
                    if (!uri.startsWith("http")) {
                        imageUris.add(com.alibaba.ariver.commonability.file.proxy.a.a().b(uri));
                    } else {
                        imageUris.add(uri);
                    }
                }
                // imgUrls is set only when the imgUrls array is present.
                shareContent.imgUrls = imageUris;
            }
            // getIntValue yields 0 for a missing key, which the defaults below treat as unset for
            // channel.
            shareContent.scene = extraJsonObj.getIntValue("scene");
            shareContent.targetAppScheme = extraJsonObj.getString("targetAppScheme");
            shareContent.channel = extraJsonObj.getIntValue("channel");
            shareContent.bizId = extraJsonObj.getString("bizId");
            shareContent.expireDays = extraJsonObj.getString("expireDays");
        }

        // Defaults apply whether or not extra was given: scheme cunsuperb, channel 79 for any
        // value of zero or less, bizId "common", and expiry "10". For example, an extra with
        // channel -1 ends up with 79.
        if(StringUtils.isBlank(shareContent.targetAppScheme)){
            shareContent.targetAppScheme = defaultTargetAppScheme;
        }
        if(shareContent.channel<=0){
            shareContent.channel = 79;
        }
        if(StringUtils.isBlank(shareContent.bizId)){
            shareContent.bizId = "common";
        }
        if(StringUtils.isBlank(shareContent.expireDays)){
            shareContent.expireDays = "10";
        }
        // Built after the defaults so the request carries the final target scheme.
        HashMap<String, Object> requestParam = new HashMap<>();
        requestParam.put("targetAppScheme", shareContent.targetAppScheme);
        requestParam.put("targetUrl", param.appId);
        shareContent.requestParams = requestParam;

        // Must run after scene has been read from extra, because it branches on scene.
        fillShareModel(shareContent, param);

        // Uses the top activity rather than the passed context, and passes no listener.
        shareService.shareContent(ActivityStack.getTopActivity(), shareContent, null);

    }

    private void fillShareModel(ShareContent shareContent, IShareProxy.ShareParams param) {
        // Any scene other than 2, including the 0 that getIntValue gives for a missing key, gets
        // the normal model, whose extra field takes param.type.
        if (shareContent.scene != 2) {
            //普通分享
            CShareNormalModel shareNormalModel = new CShareNormalModel();
            shareNormalModel.imgUrl = param.imageUrl;
            shareNormalModel.extra = param.type;
            shareNormalModel.title = param.title;

            shareContent.shareModel = shareNormalModel;

        } else {
            //推广分享
            if (param.extra != null && param.extra.size() > 0) {
                String spreadTemp = param.extra.getString("spreadTemp");

                shareContent.shareModel = JSONObject.parseObject(spreadTemp, CShareSpreadModel.class);
            }

        }
    }

    private static final String defaultTargetAppScheme = "cunsuperb";
}
