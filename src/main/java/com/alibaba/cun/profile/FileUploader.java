/*
 * Uploads a local file through the platform's network client and reports the result to a
 * caller-supplied callback. UploadCallbackAdapter turns the client's upload events into the calls
 * of the nested interface.
 */
package com.alibaba.cun.profile;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.upload.AusFileInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.BundlePlatform;

public class FileUploader {

    private static final String logTag = "FileUploadUtil";

    public interface UploadCallback {
        void onSuccess(String url, String ossid);
        void onError(int code, String msg);
        void onCancel();
    }

    public static void uploadFile(String filePath, String desc, final UploadCallback cb) {
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);
        // Every upload is given the .png type and the same fixed first argument, whatever the real
        // file format is.
        AusFileInfo ausFileInfo = new AusFileInfo("cuntao-superb", filePath, ".png");
        Map<String, String> paramMap = new HashMap<>();
        // The caller's description travels as the fileName meta entry.
        paramMap.put("fileName", desc);
        ausFileInfo.setMetaInfo(paramMap);
        networkClient.uploadFile(ausFileInfo, new UploadCallbackAdapter(cb));
    }

}
