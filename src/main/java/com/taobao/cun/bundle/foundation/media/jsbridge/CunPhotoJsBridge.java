/*
 * A WindVane JS bridge plugin that lets web pages preview photos and take or pick new ones through
 * the PhotoPicker service. previewImages accepts either an "images" array of links or "imageInfos"
 * entries holding file ids. Those ids are turned into links directly, through the TFS URL builder,
 * or asynchronously through OssLinkGenerator, whose PhotoListCallback opens the preview later.
 * takePhoto starts selection; PhotoPickListener then requests one H5 thumbnail per picked URI via
 * MediaResultCallback, counts outstanding replies, and answers the page once all have arrived.
 * mPhotoMediaService is assigned in initialize, so both actions rely on initialize having run
 * first.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.webview.IWVWebView;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.foundation.media.OssLinkGenerator;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.foundation.media.PhotoUrlBuilder;
import com.taobao.cun.bundle.foundation.media.R;
import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.Result;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.util.DialogToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActionBinding;
import unnamed.ActivityResultHost;
import unnamed.BundlePlatform;
import unnamed.CaptureModeParser;
import unnamed.Callback;
import unnamed.FileUrlBuilder;
import unnamed.IoUtils;
import unnamed.ResultCallback;
import unnamed.UploadCallback;

public class CunPhotoJsBridge extends CunAbstractPlugin {

    @ActionBinding(name = "CUNPhoto")
    public void previewImages(JSONObject params, final WVCallBackContext callbackContext) {
        // "images" wins when both keys are present; with neither key the page gets an empty
        // failure.
        List<String> ids;
        if (params.containsKey("images")) {
            ids = previewImagesByImages(params);
        } else if (params.containsKey("imageInfos")) {
            ids = previewImagesByImageInfos(params);
        } else {
            callbackContext.error(JsResult.buildEmptyFailure());
            return;
        }
        // A null list means the OSS branch has handed off to PhotoListCallback, and an empty one
        // means nothing to show; in both cases no reply is sent to the page here.
        if (ids == null || ids.size() == 0) {
            return;
        }
        // getIntValue yields 0 when "index" is absent, so the preview then starts at the first
        // image.
        int startIndex = params.getIntValue("index");
        mPhotoMediaService.previewPhotos(mContext, ids, startIndex);
    }

    private List<String> previewImagesByImages(JSONObject params) {
        JSONArray images = params.getJSONArray("images");
        List<String> ids = new ArrayList<>();
        // A missing or empty array gives an empty list, which the caller treats as nothing to
        // preview.
        if (images != null && images.size() > 0) {
            for (int i = 0; i < images.size(); i++) {
                ids.add(images.getString(i));
            }
        }
        return ids;
    }

    private List<String> previewImagesByImageInfos(JSONObject params) {
        String serverType = params.getString("serverType");
        // Uppercasing lets "oss" or "Tfs" match the comparisons below; a missing or empty type
        // matches neither.
        if (!TextUtils.isEmpty(serverType)) {
            serverType = serverType.toUpperCase();
        }
        JSONArray imageInfos = params.getJSONArray("imageInfos");
        List<PhotoFileInfo> tmpRawList = new ArrayList<>();
        // Only reached when the "imageInfos" key exists; entries without a fileId are dropped, and
        // fileName is read only for kept entries.
        for (int i = 0; i < imageInfos.size(); i++) {
            JSONObject object = imageInfos.getJSONObject(i);
            PhotoFileInfo info = new PhotoFileInfo();
            info.fileId = object.getString("fileId");
            if (!TextUtils.isEmpty(info.fileId)) {
                info.fileName = object.getString("fileName");
                tmpRawList.add(info);

            }
        }
        List<String> ids = new ArrayList<>();
        if (tmpRawList.size() == 0) {
            return ids;
        }
        // The first kept entry alone decides the branch, e.g. if it starts with an http link,
        // every later entry is also treated as a link.
        String fileId = tmpRawList.get(0).fileId;
        // ids that are already usable links are previewed directly
        if (IoUtils.isHttpUrl(fileId)) {
            for (PhotoFileInfo info : tmpRawList) {
                // With a fileName the link gets it as a custom key; without one the raw id is used
                // unchanged.
                ids.add(TextUtils.isEmpty(info.fileName)
                    ? info.fileId : PhotoUrlBuilder.withCustomKey(info.fileId, info.fileName));
            }
        } else {
            // Non-link ids with an unknown or missing serverType fall through to an empty list, so
            // nothing is previewed.
            if ("OSS".equals(serverType)) {
                PhotoListCallback callback = new PhotoListCallback(params);
                List<String> rawFileIdList = new ArrayList<>();
                for (PhotoFileInfo p : tmpRawList) {
                    rawFileIdList.add(p.fileId);
                }
                BundlePlatform.getService(OssLinkGenerator.class)
                    .generateGroupOssFileLink(rawFileIdList, callback);
                // Returning null stops previewImages; the callback opens the preview using the
                // same params' "index".
                return null;
            } else if ("TFS".equals(serverType)) {
                for (PhotoFileInfo info : tmpRawList) {
                    String url = FileUrlBuilder
                        .buildFileUrl(info.fileId, info.fileName, "png", false, 2000, 2000);
                    ids.add(PhotoUrlBuilder
                        .withCustomKey(url, info.fileName));
                }
            }

        }
        return ids;
    }

    @ActionBinding(name = "CUNPhoto")
    public void takePhoto(JSONObject params, final WVCallBackContext callbackContext) {
        // Without "limit" the page receives one object instead of an array; a missing or lower
        // value is clamped to 1, e.g. limit 0 becomes 1, while limit 5 stays 5 with an array
        // reply.
        boolean returnSingle = params == null || !params.containsKey("limit");
        int limit = Math.max(params
            != null
            ? params.getIntValue("limit") : 1, 1);
        final int captureMode = CaptureModeParser.getCaptureMode(params);

        // The context must be both an Activity and an ActivityResultHost so the picker can receive
        // activity results; otherwise the page gets error 10000.
        if (Activity.class.isInstance(mContext) && ActivityResultHost.class.isInstance(mContext)) {
            mPhotoMediaService.selectPhotos(convert(mContext), limit, null, captureMode, new PhotoPickListener(callbackContext, returnSingle));
        } else {
            JsResult.error(10000, "Plz make the activity implement OnActivityResultRegListener", new JSONObject(), callbackContext);
        }
    }

    /**
     * The unchecked cast to the intersection type holds at its only call site because both
     * instance checks precede it.
     */
    private static <T extends Activity & ActivityResultHost> T convert(@NonNull Context activity) {
        try {
            return (T) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    public static class TakePhotoSinglePhotoBean implements Serializable {
        private final String photoId;
        private final String thumbnailUri;

        private TakePhotoSinglePhotoBean(String photoId, String thumbnailUri) {
            this.photoId = photoId;
            this.thumbnailUri = thumbnailUri;
        }

        @Keep
        public String getPhotoId() {
            return photoId;
        }

        @Keep
        public String getThumbnailUri() {
            return thumbnailUri;
        }
    }

    public class PhotoPickListener implements UploadCallback {
        final private WVCallBackContext callbackContext;
        final private boolean returnSingle;
        private ProgressDialog progressDialog = null;
        /**
         * Starts at 1 and is reset to the URI count in onProgress; addResult decrements it and
         * replies to the page when it reaches zero.
         */
        private  int pendingCount = 1;
        private final List<TakePhotoSinglePhotoBean> results = new ArrayList<>();

        private PhotoPickListener(@NonNull WVCallBackContext callbackContext, boolean returnSingle) {
            this.callbackContext = callbackContext;
            this.returnSingle = returnSingle;
        }

        @Override
        public void onStart() {
            // Reports a failure to the page and shows the "nothing selected" toast.
            callbackContext.error(JsResult.buildEmptyFailure());
            Toast.makeText(mContext, R.string.cun_media_selectphoto_noselected, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Any earlier dialog is dismissed first, so the single field never loses track of a
            // showing dialog.
            dismissProgress();
            progressDialog = DialogToastUtils.showProgressDialog(mContext, "", "正在处理照片...");
        }

        @Override
        public void onProgress(@NonNull List<String> uriList, int startIndex, int length) {
            // An empty selection is routed to onError with code 1000.
            if (uriList.size() == 0) {
                onError(1000, "未选择");
                return;
            }
            // Set before any request is issued, so replies, even ones delivered synchronously,
            // count down from the full size.
            pendingCount = uriList.size();
            int resultType = GetPhotoResultType.combineResultType(GetPhotoResultType.H5STRING);
            for (String uri : uriList) {
                // Requests a 100x100 H5 string per URI; the URI itself travels with the callback
                // and becomes the photoId.
                mPhotoMediaService.getPhoto(uri,null, new PhotoSize(100, 100), resultType, true,
                    new MediaResultCallback(this,uri));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            callbackContext.error(JsResult.buildEmptyFailure());
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            dismissProgress();
        }

        /**
         * A reply without a thumbnail still counts down but is not collected, e.g. 3 URIs with one
         * failure end with pendingCount 0 and two results.
         */
        private void addResult(@NonNull String photoId, @Nullable String thumbnailUri) {
            if (!TextUtils.isEmpty(thumbnailUri)) {
                results.add(new TakePhotoSinglePhotoBean(photoId, thumbnailUri));
            }
            pendingCount--;
            if (pendingCount == 0) {
                dismissProgress();
                // If every reply lacked a thumbnail, the page gets a failure plus a toast.
                if (results.size() == 0) {
                    callbackContext.error(JsResult.buildEmptyFailure());
                    Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
                } else {
                    // In single mode only the first collected result is sent, even if more were
                    // picked.
                    if (returnSingle) {
                        JSONObject successData = new JSONObject();
                        successData.put("photoId", results.get(0).photoId);
                        successData.put("thumbnailUri", results.get(0).thumbnailUri);
                        callbackContext.success(JsResult.buildResult(1, "",
                            successData));
                    } else {
                        JSONArray successData = new JSONArray(results.size());
                        successData.addAll(results);
                        callbackContext.success(JsResult.buildArrayResult(1, "",
                            successData));
                    }
                }
            }
        }

        private void dismissProgress() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                // Clearing the field makes later calls no-ops until a new dialog is shown.
                progressDialog = null;
            }
        }
    }

    /**
     * Links one getPhoto request back to its listener, carrying the local URI that the result
     * belongs to.
     */
    public static class MediaResultCallback implements Callback {
        @NonNull
        final private PhotoPickListener pickListener;

        @NonNull
        final private String filePath;

        private MediaResultCallback(@NonNull PhotoPickListener pickListener, @NonNull String filePath) {
            this.pickListener = pickListener;
            this.filePath = filePath;
        }

        public void onPhotoResult(@NonNull GetPhotoResult photoResult) {
            Result<String> result = photoResult.getH5String();
            final String fileId;
            // A failed, missing or empty H5 string becomes null, which addResult counts but skips.
            if (result != null && result.success && !TextUtils.isEmpty(result.value)) {
                fileId = result.value;
            } else {
                fileId = null;
            }
            pickListener.addResult(filePath, fileId);
        }

        @Override
        public void onComplete(@NonNull Object response) {
            // The response is cast to GetPhotoResult; any other type throws ClassCastException.
            onPhotoResult((GetPhotoResult) response);
        }
    }

    /**
     * Null until initialize runs.
     */
    PhotoPicker mPhotoMediaService;
    @Override
    public void initialize(Context context, IWVWebView webView, Object uri) {
        super.initialize(context, webView, uri);
        mPhotoMediaService = BundlePlatform.getService(PhotoPicker.class);
    }

    /**
     * Holds one parsed imageInfos entry while ids are being filtered.
     */
    public static class PhotoFileInfo {
        private String fileId;
        private String fileName;

        private PhotoFileInfo() {}
    }

    private class PhotoListCallback implements ResultCallback<List<Pair<String, String>>> {
        private final JSONObject jsonObject;
        PhotoListCallback(JSONObject jsonObject) {
            this.jsonObject = jsonObject;
        }

        // receives the generated OSS links (file id, link) and opens the preview
        @Override
        public void onSuccess(List<Pair<String, String>> response) {
            List<String> links = new ArrayList<>();
            // Each pair is (file id, link); only the link is kept, and an empty response opens no
            // preview.
            for (Pair<String, String> pair : response) {
                links.add(pair.second);
            }
            if (links != null && links.size() != 0) {
                mPhotoMediaService.previewPhotos(mContext, links, jsonObject.getIntValue("index"));
            }
        }

        /**
         * Link generation errors are not reported to the page; the preview simply does not open.
         */
        @Override
        public void onError(int errorCode, String error) {
        }
    }

}
