/*
 * Builds and sends the network requests that turn OSS file ids into links, for one id or a list at
 * a time. Each reply goes to OssFileLinkCallback or GroupOssFileLinkCallback, which report to the
 * caller. Api names and versions are read from MediaKeys.Defaults on every call, so MediaActivator
 * must have set them first. Empty input throws in debug runs and otherwise fails at once with
 * error 10000.
 */
package com.taobao.cun.bundle.foundation.media;

import android.support.annotation.NonNull;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.media.bean.CommonNetworkResponse;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.CommonAccountService;
import unnamed.ResultCallback;
import unnamed.RuntimeConfig;

public final class OssLinkGeneratorImpl implements OssLinkGenerator {
    private static final String TAG = "d";

    /**
     * Exposes the log tag so both callback classes log under the same tag as this class.
     */
    public static String getTag() {
        return TAG;
    }

    @Override
    public void generateOssFileLink(@NonNull String fileId, @NonNull ResultCallback<String> callback) {
        if (!TextUtils.isEmpty(fileId)) {
            CunLogger.debug(TAG, "start generateOssFileLink, fileId = " + fileId);
            Map<String, Object> params = new HashMap<>();
            params.put("identifier", fileId);
            CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
            // The current user's nick is sent as markText. Formatting with "%s" turns a null nick
            // into the text "null".
            params.put("markText", String.format(Locale.getDefault(), "%s", accountService.getUserNick()));
            OssFileLinkCallback apiCallback = new OssFileLinkCallback(this, fileId, callback);
            // photoId and photoScheme are the values MediaActivator.initMtop stored for this app.
            BundlePlatform.getService(NetworkClient.class).sendApiRequestWithParams(MediaKeys.Defaults.photoId, MediaKeys.Defaults.photoScheme, apiCallback, params, CommonNetworkResponse.class);
        } else {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("the fileId parameter shouldn't be empty!");
            }
            callback.onError(10000, "Oss文件Id为空");
        }
    }

    @Override
    public void generateGroupOssFileLink(@NonNull List<String> fileIdList, @NonNull ResultCallback<List<Pair<String, String>>> callback) {
        // A null list throws here, and an empty list takes the error branch.
        if (fileIdList.size() > 0) {
            CunLogger.debug(TAG, "start generateGroupOssFileLink, fileIdList = " + JSON.toJSONString(fileIdList));
            Map<String, Object> params = new HashMap<>();
            // The ids are sent as one JSON array string, for example ["a","b"].
            params.put("identifierList", JSON.toJSONString(fileIdList));
            // The session token is added only when the channel is exactly "cuntaoCRM". The
            // comparison is case-sensitive.
            if ("cuntaoCRM".equals(RuntimeConfig.getChannel())) {
                CommonAccountService accountService = BundlePlatform.getService(CommonAccountService.class);
                params.put("accessToken", accountService.getSessionToken());
            }
            GroupOssFileLinkCallback apiCallback = new GroupOssFileLinkCallback(this, fileIdList, callback);
            // The group API name and version are the ones MediaActivator set for the app.
            BundlePlatform.getService(NetworkClient.class).sendApiRequestWithParams(MediaKeys.Defaults.photoSize, MediaKeys.Defaults.resultType, apiCallback, params, CommonNetworkResponse.class);
        } else {
            if (RuntimeConfig.isDebugRunning()) {
                throw new IllegalArgumentException("the fileIdList parameter shouldn't be empty!");
            }
            callback.onError(10000, "Oss文件Id列表为空");
        }
    }
}
