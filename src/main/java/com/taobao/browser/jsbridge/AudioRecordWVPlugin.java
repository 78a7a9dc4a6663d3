/*
 * Handles the WVAudioRecord bridge actions check, record, deleteLocal and upload. record opens the
 * recorder page with request code 1000, and onActivityResult returns the recording and adds its
 * path to RECORDED_PATHS. deleteLocal and upload accept only paths in that static set. Upload
 * progress, finish and error callbacks are posted to a main-looper Handler, and handleMessage
 * answers through mCallback. Each execute call replaces mCallback and mHandler, so results go to
 * the callback of the most recent call.
 */
package com.taobao.browser.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.taobao.windvane.util.s;

import com.alibaba.fastjson.JSON;
import com.taobao.android.nav.Nav;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.upload.UploadFileRequest;
import com.taobao.cun.bundle.foundation.network.upload.UploadFinishListener;
import com.taobao.cun.bundle.foundation.network.upload.UploadSource;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import unnamed.ActionBinding;
import unnamed.BundlePlatform;
import unnamed.CommonAccountService;

// "WVAudioRecord": 声音录制
// 通过 {'action':'check'} 直接回调success。
// 通过 {'action':'record'} 打开录音页面，结果在onActivityResult中回调，response.data.path为录音文件路径
// 通过 {'action':'upload' 'filePath': 'xxx' ,'bizCode': 'xxx', 'privateData': 'xxx'} 会上传文件，然后回调success事件，
//      response.data.url为文件的URL，上传进度通过UPLOAD.PROGRESS事件通知
public class AudioRecordWVPlugin extends CunAbstractPlugin implements Handler.Callback {

    private static final String TAG = "AudioRecorder";

    // NOTIFY
    private static final int NOTIFY_FINISH = 3002;
    private static final int NOTIFY_ERROR = 3003;
    /**
     * These codes are Message.what values and must stay distinct, because handleMessage dispatches
     * on them.
     */
    private static final int NOTIFY_PROGRESS = 3004;

    /**
     * onActivityResult tests the literal 1000, so that check must change along with this value.
     */
    private static final int REQUEST_RECORD_AUDIO = 1000;
    // 录音页面返回的录音文件路径
    private static final Set<String> RECORDED_PATHS = Collections.synchronizedSet(new HashSet<String>());
    /**
     * Shared by handleMessage and onActivityResult, which answer through this field and not
     * through the callback passed to each action.
     */
    private WVCallBackContext mCallback;
    Handler mHandler;  //Handler to deal with in async upload

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        // Built before dispatch and bound to the main looper, so handleMessage runs on the main
        // thread whatever thread the uploader calls back on.
        mHandler = new Handler(Looper.getMainLooper(), this);

        mCallback = callback;
        return super.execute(action, params, callback);
    }

    @ActionBinding(name = "WVAudioRecord")
    public void check(String params, WVCallBackContext callback) {
        // Succeeds unconditionally.
        callback.success();
    }

    @ActionBinding(name = "WVAudioRecord")
    public void deleteLocal(String params, WVCallBackContext callback) {
        try {
            DeleteParam param = JSON.parseObject(params, DeleteParam.class);
            // The path must have come back from the recorder in this process, and a.c(path) must
            // return true. A path stays in the set after it is deleted. Any throwable during
            // parsing or deletion reports an error.
            if (RECORDED_PATHS.contains(param.path) && android.taobao.windvane.file.a.c(param.path)) {
                callback.success();
            } else {
                callback.error();
            }
        } catch (Throwable e) {
            callback.error();
        }
    }

    public static class DeleteParam {
        public String path;
    }

    @ActionBinding(name = "WVAudioRecord")
    public void upload(String params, WVCallBackContext callback) {
        try {
            final UploadParam param = JSON.parseObject(params, UploadParam.class);
            // Uploads are limited to recorded paths. Any other path fails at once with RET_FAIL.
            if (!RECORDED_PATHS.contains(param.filePath)) {
                callback.error(WVResult.RET_FAIL);
                return;
            }
            UploadFileRequest uploadFileInfo = new UploadFileRequest();
            uploadFileInfo.setFileInfo(new UploadSource(param.filePath));
            uploadFileInfo.setBizCode(param.bizCode);
            uploadFileInfo.setBizTag(param.privateData);
            uploadFileInfo.setOwnerNick(BundlePlatform.getService(CommonAccountService.class).getUserNick());
            // The upload is not resumable, and its owner is the current account's nickname.
            uploadFileInfo.setResumable(false);

            uploadFileInfo.setListener(new UploadFinishListener() {

                @Override
                public void onStart() {
                    s.b("FileUpload", "Started");
                }

                @Override
                public void onProgress(int progress) {
                    s.b("FileUpload", "Progress:" + progress);
                    HashMap<String, Object> ret = new HashMap<String, Object>();
                    ret.put("progress", progress);
                    // A progress of 42 posts {"progress":42}, which handleMessage fires as an
                    // UPLOAD.PROGRESS event.
                    Message.obtain(mHandler, NOTIFY_PROGRESS, JSON.toJSONString(ret)).sendToTarget();
                }

                @Override
                public void onFinish(UploadFileRequest info, String url) {
                    s.b("FileUpload", "Success:" + url);
                    HashMap<String, Object> ret = new HashMap<String, Object>();
                    ret.put("url", url);
                    // The finished URL is posted as {"url":...} and delivered as success.
                    Message.obtain(mHandler, NOTIFY_FINISH, JSON.toJSONString(ret)).sendToTarget();
                }

                @Override
                public void onFinish(String url) {}

                @Override
                public void onError(String code, String message, String status) {
                    s.e("FileUpload", "Failed:" + code + ":" + message + ":" + status);
                    HashMap<String, Object> ret = new HashMap<String, Object>();
                    ret.put("reason", code);
                    // The error code is posted as {"reason":code} and delivered as an error.
                    Message.obtain(mHandler, NOTIFY_ERROR, JSON.toJSONString(ret)).sendToTarget();
                }
            });
            // Returns without waiting. The outcome arrives later through the listener.
            BundlePlatform.getService(NetworkClient.class).addUploadListener(uploadFileInfo);
        } catch (Throwable e) {
            s.e("Audio Record Upload failed", e.getMessage());
            callback.error(WVResult.RET_FAIL);
        }
    }

    @ActionBinding(name = "WVAudioRecord")
    public void record(String params, WVCallBackContext callback) {
        // When the navigation chain's final a(uri) returns false, the call fails with
        // RET_NO_METHOD. On success nothing is sent here, and the answer comes from
        // onActivityResult.
        if (!Nav.a(mContext).b(REQUEST_RECORD_AUDIO).a(Uri.parse("mall://nav.example/n/audiorecorder"))) {
            callback.error(WVResult.RET_NO_METHOD);
        }
    }

    public static class UploadParam {
        public String filePath;

        public String bizCode;

        public String privateData;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case NOTIFY_FINISH:
                // msg.obj返回的retString为JSON字符串，返回给JS层即可，JS层将自动进行解析
                if (msg.obj != null) {
                    if (s.a()) {
                        s.b(TAG, "upload file success, retString: " + msg.obj);
                    }
                    // A null obj returns true without answering the page.
                    mCallback.success((String) msg.obj);
                }
                return true;
            case NOTIFY_ERROR:
                mCallback.error((String) msg.obj);
                return true;
            case NOTIFY_PROGRESS:
                mCallback.fireEvent("UPLOAD.PROGRESS", (String) msg.obj);
                return true;
        }

        // Other message codes are left to the default handling.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (s.a()) {
            s.b(TAG, "Audio callback, requestCode: " + requestCode + ";resultCode: " + resultCode);
        }

        if (requestCode == 1000) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                HashMap<String, Object> map = new HashMap<String, Object>();
                // On RESULT_OK the Intent is read without a null check. The reply carries success,
                // path, reason and time (default 0).
                map.put("success", data.getBooleanExtra("success", false));
                map.put("path", data.getStringExtra("path"));
                if (data.getStringExtra("path") != null) {
                    // Remembering the path is what later lets deleteLocal and upload accept it.
                    RECORDED_PATHS.add(data.getStringExtra("path"));
                }
                map.put("reason", data.getStringExtra("reason"));
                map.put("time", data.getLongExtra("time", 0));
                mCallback.success(JSON.toJSONString(map));
            } else {
                s.d(TAG, "call record audio fail. resultCode: " + resultCode);
                HashMap<String, Object> ret = new HashMap<String, Object>();
                if (data != null) {
                    ret.put("reason", data.getStringExtra("reason"));
                } else {
                    // Without an Intent the reason is "CANCEL". Otherwise the recorder's own
                    // reason is passed on.
                    ret.put("reason", "CANCEL");
                }
                mCallback.error(JSON.toJSONString(ret));
            }
        }
    }
}
