package com.alibaba.triver.basic.api;

import android.text.TextUtils;

import com.alibaba.ariver.commonability.file.a;
import com.alibaba.ariver.commonability.file.g;
import com.alibaba.ariver.commonability.file.jsapi.FileBridgeExtension;
import com.alibaba.ariver.commonability.file.o;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingRequest;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.Remote;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;

import java.io.File;

import unnamed.AudioSrcResolver;
import unnamed.JsonUtils;

public class TRFileBridgeExtension extends FileBridgeExtension {

    private static final String RESOURCE_PREFIX = "https://resource/";
    private static final String TAG = TRFileBridgeExtension.class.getSimpleName();

    @Override
    @ActionFilter
    @ThreadType(ExecutorType.IO)
    @Remote
    public void getFileInfo(@BindingApiContext ApiContext apiContext,
                            @BindingRequest JSONObject params,
                            @BindingCallback final BridgeCallback callback)
    {
        String filePath = JsonUtils.getString(params, "filePath");

        // filePath wins when both keys are given. apFilePath is read only when filePath is null or
        // empty.
        if (TextUtils.isEmpty(filePath)) {
            filePath = JsonUtils.getString(params, "apFilePath");
        }

        if (TextUtils.isEmpty(filePath))
        {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // A true result from o.a on the chosen path rejects the request with INVALID_PARAM before
        // any file access.
        if (o.a(filePath)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        String digestAlgorithm = JsonUtils.getString(params, "digestAlgorithm");
        // A missing algorithm defaults to md5. Anything other than exactly "md5" or "sha1" (the
        // match is case-sensitive, so "MD5" fails) gets error 16.
        if (TextUtils.isEmpty(digestAlgorithm)) {
            digestAlgorithm = "md5";
        }
        if (!TextUtils.equals("md5", digestAlgorithm) && !TextUtils.equals("sha1", digestAlgorithm)) {
            JSONObject result = new JSONObject();
            result.put("error", 16);
            result.put("errorMessage", "digestAlgorithm 参数只支持 md5 或 sha1");
            callback.sendJSONResponse(result);
            return;
        }
        String absolutePath = "";
        try {
            String oriFilePath = JsonUtils.getString(params, "filePath");
            if (!TextUtils.isEmpty(oriFilePath)) {
                // Resource URLs are moved from filePath to apFilePath. resolveFilePath, asked for
                // the now-empty "filePath" key, then falls back to apFilePath and runs it through
                // a.c. This rewrites the caller's params object.
                if (oriFilePath.startsWith(RESOURCE_PREFIX)) {
                    params.remove("filePath");
                    params.put("apFilePath", oriFilePath);
                    absolutePath = resolveFilePath(params, "filePath");
                } else {
                    absolutePath = AudioSrcResolver.toLocalPath(oriFilePath);
                }
            } else {
                String apParam = JsonUtils.getString(params, "apFilePath");
                if (!TextUtils.isEmpty(apParam)) {
                    if (apParam.startsWith(RESOURCE_PREFIX)) {
                        // filePath is already empty here, so resolveFilePath reads apFilePath
                        // directly without moving any key.
                        absolutePath = resolveFilePath(params, "filePath");
                    } else {
                        absolutePath = AudioSrcResolver.toLocalPath(apParam);
                    }
                }
            }
            // An empty resolved path (resolveFilePath returns null when it rejects a path), or a
            // path with no file on disk, gives error 12.
            if (TextUtils.isEmpty(absolutePath) || !new File(absolutePath).exists()) {
                JSONObject result = new JSONObject();
                result.put("error", 12);
                result.put("errorMessage", "文件不存在");
                callback.sendJSONResponse(result);
                return;
            }
        } catch (Exception e) {
            RVLogger.d(TAG, "getFileInfo exception" + e.toString());
            return;
        }


        String digest = null;
        // By this point digestAlgorithm is either md5 or sha1, so exactly one branch runs.
        if ("md5".equals(digestAlgorithm)) {
            digest = g.u(absolutePath);
        } else if ("sha1".equals(digestAlgorithm)) {
            digest = g.t(absolutePath);
        }

        JSONObject result = new JSONObject();
        // An empty digest from g.u or g.t gives error 17 with no size. Otherwise the size from g.i
        // and the digest are sent together.
        if (TextUtils.isEmpty(digest)) {
            result.put("error", 17);
            result.put("errorMessage", "计算文件摘要信息错误");
        } else {
            long size = g.i(absolutePath);
            result.put("size", size);
            result.put("digest", digest);
        }
        callback.sendJSONResponse(result);
        RVLogger.d(TAG, "getFileInfo...");
    }

    private String resolveFilePath(JSONObject params, String key) {
        String path = JsonUtils.getString(params, key);
        if (TextUtils.isEmpty(path)) {
            path = JsonUtils.getString(params, "apFilePath");
            if(!TextUtils.isEmpty(path)) {
                path = a.c(path);
            }
        }

        if (!TextUtils.isEmpty(path) && path.startsWith("file://")) {
            path = path.replaceAll("file://", "");
        }

        path = (!TextUtils.isEmpty(path) && g.e(path) ? path : null);
        return path;
    }
}
