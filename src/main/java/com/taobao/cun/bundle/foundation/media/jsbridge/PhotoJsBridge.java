/*
 * Exposes photo actions to web pages in a WindVane web view. Pages can take or pick a photo and
 * get back a thumbnail URI or Base64 text, fetch, thumbnail or preview a stored photo, upload a
 * list of photos, and build file URLs from file descriptors. Each action reads its JSON
 * parameters, normalizes the photo id or upload target, and passes the work to the PhotoPicker
 * service set in initialize, so initialize must run before any action. Replies reach the page
 * through the WVCallBackContext, either at once via JsResult or later from a callback object the
 * service invokes. The two inner callback classes chain a selection to a second getPhoto request
 * and keep a progress dialog open between the two steps.
 */
package com.taobao.cun.bundle.foundation.media.jsbridge;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.lbs.jsbridge.JsResult;
import com.taobao.browser.jsbridge.CunAbstractPlugin;
import com.taobao.cun.bundle.foundation.media.MediaResources;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.foundation.media.PhotoUrlBuilder;
import com.taobao.cun.bundle.foundation.media.bean.GetPhotoResult;
import com.taobao.cun.bundle.foundation.media.bean.PhotoInfo;
import com.taobao.cun.bundle.foundation.media.bean.Result;
import com.taobao.cun.bundle.foundation.media.enumeration.GetPhotoResultType;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.DialogToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionBinding;
import unnamed.ActivityResultHost;
import unnamed.BundlePlatform;
import unnamed.Callback;
import unnamed.CaptureModeParser;
import unnamed.FileUrlBuilder;
import unnamed.ResultCallback;
import unnamed.UploadCallback;

public final class PhotoJsBridge extends CunAbstractPlugin {
    /**
     * Assigned in initialize from the platform service registry and used by every action and both
     * inner callbacks; it is null until initialize has run.
     */
    PhotoPicker photoService;
    private static final String KEY_FILESIZE = "fileSize";
    private static final String KEY_FILETYPE = "fileType";
    private static final String KEY_SERVERURL = "serverUrl";
    private static final String KEY_OSS_FILEID = "ossFileId";
    private static final String KEY_OSS_FILEURL = "ossFileUrl";
    private static final String KEY_PHOTOID = "photoId";
    private static final int DEFAULT_WIDTH = 100;
    private static final int DEFAULT_HEIGHT = 100;
    /**
     * Holds the task id returned by the latest uploadToTfs call in sendPhotosList, or -1 while
     * none has been returned.
     */
    int taskId4SendPhotosList = -1;

    /**
     * Casts the context to a type that is both an Activity and an ActivityResultHost, as
     * selectPhotos requires; both callers test each type with isInstance before calling it.
     */
    private static <T extends Activity & ActivityResultHost> T convert(@NonNull Context context) {
        try {
            //noinspection unchecked
            return (T) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(e.getMessage());
        }
    }

    @Override
    public void initialize(Context context, android.taobao.windvane.webview.IWVWebView wvWebView, Object additionAttr) {
        super.initialize(context, wvWebView, additionAttr);
        // Looked up once per plugin instance; all later actions share this one service reference.
        photoService = BundlePlatform.getService(PhotoPicker.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Lets the user select or capture one photo with no target size; PhotoThumbnailCallback then
     * turns the chosen path into a 100 by 100 thumbnail URI.
     */
    @ActionBinding(name = "FileService")
    public void takePhoto(JSONObject params, final WVCallBackContext callBackContext) {
        int captureMode = CaptureModeParser.getCaptureMode(params);
        // selectPhotos needs a host that can deliver activity results, so any other context gets
        // error 10000 at once and no selection is started.
        if (Activity.class.isInstance(mContext) && ActivityResultHost.class.isInstance(mContext)) {
            photoService.selectPhotos(convert(mContext), 1, null, captureMode, new PhotoThumbnailCallback(callBackContext));
        } else {
            JsResult.error(10000, "Plz make the activity implement OnActivityResultRegListener",
                    new JSONObject(), callBackContext);
        }
    }

    /**
     * Same flow as takePhoto, but the selection carries a target size and PhotoBase64Callback
     * returns the chosen photo as Base64 text.
     */
    @ActionBinding(name = "FileService")
    public void takePhotoBase64(JSONObject params, final WVCallBackContext callBackContext) {
        // getIntValue yields 0 for a missing key, so an absent or non-positive size falls back to
        // 768 by 1024; for example {"width": 640} gives 640 by 1024.
        int width = params.getIntValue("width");

        if (width <= 0) {
            width = 768;
        }

        int height = params.getIntValue("height");

        if (height <= 0) {
            height = 1024;
        }
        int captureMode = CaptureModeParser.getCaptureMode(params);
        if (Activity.class.isInstance(mContext) && ActivityResultHost.class.isInstance(mContext)) {
            photoService.selectPhotos(convert(mContext), 1, new PhotoSize(width, height), captureMode, new PhotoBase64Callback(callBackContext));
        } else {
            JsResult.error(10000, "Plz make the activity implement OnActivityResultRegListener",
                    new JSONObject(), callBackContext);
        }
    }

    @ActionBinding(name = "FileService")
    public void deleteLocalPhoto(JSONObject params, final WVCallBackContext callBackContext) {
        // An empty or missing id is rejected with error 10000 before the service is called.
        String photoId = params.getString(KEY_PHOTOID);

        if (TextUtils.isEmpty(photoId)) {
            JsResult.error(10000, "PhotoId shouldn't be empty!", null, callBackContext);
            return;
        }

        JSONObject cachePolicy = params.getJSONObject("cachePolicy");
        // An exclude list takes precedence over customKey: when both keys are present only exclude
        // is applied. Each exclude entry is read as a string and handed with the id to
        // PhotoUrlBuilder.
        if (cachePolicy != null && cachePolicy.containsKey("exclude")) {
            List<String> exclude = new ArrayList<>();
            JSONArray acceptOnlyArray = cachePolicy.getJSONArray("exclude");
            for (int i = 0, length = acceptOnlyArray.size(); i < length; i++) {
                exclude.add(acceptOnlyArray.getString(i));
            }
            photoId = PhotoUrlBuilder.withExcludeList(photoId, exclude);
        } else if (cachePolicy != null && cachePolicy.containsKey("customKey")) {
            photoId = PhotoUrlBuilder.withCustomKey(photoId, cachePolicy.getString("customKey"));
        }

        // The PhotoSelectCallback receives the outcome of fetchPhoto and holds both this plugin
        // and the page callback.
        PhotoSelectCallback photoSelectCallback = new PhotoSelectCallback(this, callBackContext);
        photoService.fetchPhoto(photoId, photoSelectCallback);
    }

    @ActionBinding(name = "FileService")
    public void sendPhotosList(JSONObject params, WVCallBackContext callBackContext) {
        JSONArray photosList;

        try {
            // photosList arrives as a JSON string, not as an array; text that cannot be parsed is
            // logged and answered with an empty success, not an error.
            photosList = JSONArray.parseArray(params.getString("photosList"));
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            JsResult.successEmpty(callBackContext);
            return;
        }

        // A null or empty list needs no upload and gets the all-zero reply from
        // getSimplePhotoResult right away.
        if (photosList == null || photosList.size() == 0) {
            JsResult.replyResult(getSimplePhotoResult(), callBackContext);
            return;
        }

        List<String> photos = new ArrayList<>();
        for (int i = 0; i < photosList.size(); i++) {
            String photoId = photosList.getString(i);
            photos.add(photoId);
        }

        //有需要进行过滤的子串
        JSONObject cachePolicy = params.getJSONObject("cachePolicy");
        // Here the exclude list is applied to every id in the list, keeping their order; customKey
        // is not consulted in this action.
        if (cachePolicy != null && cachePolicy.containsKey("exclude")) {
            List<String> exclude = new ArrayList<>();
            JSONArray acceptOnlyArray = cachePolicy.getJSONArray("exclude");
            for (int i = 0, length = acceptOnlyArray.size(); i < length; i++) {
                exclude.add(acceptOnlyArray.getString(i));
            }

            List<String> excludePhotos = new ArrayList<>();
            for (String photoId : photos) {
                String excludeStr = PhotoUrlBuilder.withExcludeList(photoId, exclude);
                excludePhotos.add(excludeStr);
            }

            //覆盖原有photos
            photos.clear();
            photos.addAll(excludePhotos);
        }

        String uploadTargetSpace = params.getString("uploadTargetSpace");
        String uploadTarget = params.getString("uploadTarget");

        // uploadTarget, compared without case, overrides uploadTargetSpace: "OSS" gives crius_oss
        // and "tfs" gives private_tfs. Any other value leaves the given space in place, and an
        // empty space falls back to private_tfs, so {"uploadTarget":"ftp"} with no space also
        // uploads to private_tfs.
        if (!TextUtils.isEmpty(uploadTarget)) {
            uploadTarget = uploadTarget.toLowerCase();
            if (uploadTarget.equals("tfs")) {
                uploadTargetSpace = "private_tfs";
            } else if (uploadTarget.equals("oss")) {
                uploadTargetSpace = "crius_oss";
            }
        }

        if (TextUtils.isEmpty(uploadTargetSpace)) {
            uploadTargetSpace = "private_tfs";
        }
        UploadProgressCallback uploadCallback = new UploadProgressCallback(this, callBackContext);
        // Reset first so that, if uploadToTfs throws, the field does not keep the id of an earlier
        // upload.
        taskId4SendPhotosList = -1;
        taskId4SendPhotosList = photoService.uploadToTfs(photos, uploadTargetSpace, uploadCallback);
    }

    /**
     * Builds the reply for an upload with nothing to send, with the same keys as getPhotoResult
     * and every count zero; new JSONObject(true) keeps keys in insertion order.
     */
    private static JSONObject getSimplePhotoResult() {
        JSONObject jsonResult = new JSONObject(true);
        jsonResult.put("successFileMaps", new ArrayList<>());
        jsonResult.put("failedFiles", new ArrayList<String>());
        jsonResult.put("uploadSuccessCount", 0);
        jsonResult.put("uploadFailureCount", 0);
        jsonResult.put("notUploadCount", 0);
        return jsonResult;
    }

    //创建TFS上传结果的JSON
    @NonNull
    static JSONObject getPhotoResult(@NonNull final List<PhotoInfo> successFiles,
                                     @NonNull final List<String> failedFiles,
                                     @Nullable final List<String> notUploadFiles) {
        // Each uploaded PhotoInfo becomes a map of strings. photoId is its uri, serverUrl is the
        // thumbnail path or, when that is empty, the display name, ossFileUrl is the display name
        // and ossFileId the thumbnail path. fileType is always "jpg" and fileSize is the size as
        // text.
        List<Map<String, String>> successFileMaps = new ArrayList<>();

        for (PhotoInfo photoInfo : successFiles) {
            Map<String, String> photoInfoMap = new HashMap<>();
            photoInfoMap.put(KEY_PHOTOID, photoInfo.uri);
            photoInfoMap.put(KEY_SERVERURL, TextUtils.isEmpty(photoInfo.getThumbnailPath()) ?
                    photoInfo.displayName : photoInfo.getThumbnailPath());
            photoInfoMap.put(KEY_FILESIZE, String.valueOf(photoInfo.size));
            photoInfoMap.put(KEY_FILETYPE, "jpg");
            photoInfoMap.put(KEY_OSS_FILEURL, photoInfo.displayName);
            photoInfoMap.put(KEY_OSS_FILEID, photoInfo.getThumbnailPath());
            successFileMaps.add(photoInfoMap);
        }

        JSONObject jsonResult = new JSONObject(true);
        jsonResult.put("successFileMaps", successFileMaps);
        jsonResult.put("failedFiles", failedFiles);
        jsonResult.put("uploadSuccessCount", successFiles.size());
        jsonResult.put("uploadFailureCount", failedFiles.size());
        // notUploadFiles may be null and then counts as zero; for example 2 successes, 1 failure
        // and null give counts 2, 1 and 0.
        jsonResult.put("notUploadCount", notUploadFiles == null ? 0 : notUploadFiles.size());
        return jsonResult;
    }

    /**
     * 根据用户选择或者相机拍摄的照片id获取照片缩略图地址
     */
    @ActionBinding(name = "FileService")
    public void getPhotoThumbnailUri(JSONObject params, final WVCallBackContext callBackContext) {
        String photoId = params.getString(KEY_PHOTOID);

        if (TextUtils.isEmpty(photoId)) {
            JsResult.error(10000, "PhotoId shouldn't be empty!", null, callBackContext);
            return;
        }

        //有需要进行过滤的子串
        JSONObject cachePolicy = params.getJSONObject("cachePolicy");
        // Same cache-policy precedence as in deleteLocalPhoto: exclude wins over customKey.
        if (cachePolicy != null && cachePolicy.containsKey("exclude")) {
            List<String> exclude = new ArrayList<>();
            JSONArray acceptOnlyArray = cachePolicy.getJSONArray("exclude");
            for (int i = 0, length = acceptOnlyArray.size(); i < length; i++) {
                exclude.add(acceptOnlyArray.getString(i));
            }
            photoId = PhotoUrlBuilder.withExcludeList(photoId, exclude);
        } else if (cachePolicy != null && cachePolicy.containsKey("customKey")) {
            photoId = PhotoUrlBuilder.withCustomKey(photoId, cachePolicy.getString("customKey"));
        }

        ThumbnailCallback thumbnailCallback = new ThumbnailCallback(this, callBackContext);
        // Asks for an H5 string of the photo at the 100 by 100 default size; ThumbnailCallback
        // receives the result and replies to the page.
        int resultType = GetPhotoResultType.combineResultType(GetPhotoResultType.H5STRING);
        photoService.getPhoto(photoId, null, new PhotoSize(DEFAULT_WIDTH, DEFAULT_HEIGHT), resultType, true, thumbnailCallback);
    }

    /**
     * 预览图片，查看图片大图功能（字段说明：{"photoId":"uri"，"cachePolicy":{customKey:""}}）
     */
    @ActionBinding(name = "FileService")
    public void previewPhoto(JSONObject params, final WVCallBackContext callBackContext) {
        String photoId = params.getString(KEY_PHOTOID);

        if (TextUtils.isEmpty(photoId)) {
            JsResult.error(10000, "PhotoId shouldn't be empty!", null, callBackContext);
            return;
        }

        //有需要进行过滤的子串
        JSONObject cachePolicy = params.getJSONObject("cachePolicy");
        // Same cache-policy handling as the other single-photo actions before the preview opens.
        if (cachePolicy != null && cachePolicy.containsKey("exclude")) {
            List<String> exclude = new ArrayList<>();
            JSONArray acceptOnlyArray = cachePolicy.getJSONArray("exclude");
            for (int i = 0, length = acceptOnlyArray.size(); i < length; i++) {
                exclude.add(acceptOnlyArray.getString(i));
            }
            photoId = PhotoUrlBuilder.withExcludeList(photoId, exclude);
        } else if (cachePolicy != null && cachePolicy.containsKey("customKey")) {
            photoId = PhotoUrlBuilder.withCustomKey(photoId, cachePolicy.getString("customKey"));
        }

        // The preview is opened with mContext as it is, not converted, so this action does not
        // need an ActivityResultHost.
        photoService.previewPhoto(mContext, photoId);

    }

    /**
     * 预览文件，该方法已弃用
     */
    @Deprecated
    @ActionBinding(name = "FileService")
    public void previewFile(String params, final WVCallBackContext callBackContext) {
        // Every call gets error 10000 whatever it passes; params is taken as a plain String and
        // never read.
        JsResult.error(10000, "该方法已弃用", null, callBackContext);
    }


    /**
     * 获取TFS地址
     */
    @ActionBinding(name = "FileService")
    public void getTFSImageUrl(JSONObject params, WVCallBackContext callBackContext) {
        // compress is the default for entries that lack their own isImageCompress flag;
        // getBooleanValue gives false when the key is absent.
        boolean compress = params.getBooleanValue("compress");
        JSONArray fileInfos = params.getJSONArray("fileInfos");
        // A missing or empty fileInfos array is rejected with error 10000 before any URL is built.
        if (fileInfos == null || fileInfos.size() == 0) {
            JsResult.error(10000, "param 参数非法", null, callBackContext);
            return;
        }


        // Produces one URL per entry in input order, each built with the 100 by 100 default
        // dimensions.
        JSONArray results = new JSONArray(fileInfos.size());
        for (int i = 0; i < fileInfos.size(); i++) {
            RemoteFileInfo remoteFileInfo = buildRemoteFileInfoFromJSON(fileInfos.getJSONObject(i), compress);
            String output = FileUrlBuilder.buildFileUrl(remoteFileInfo.fileId, remoteFileInfo.fileName, remoteFileInfo.fileType, remoteFileInfo.isImageCompress, DEFAULT_WIDTH, DEFAULT_HEIGHT);
            results.add(output);
        }

        // The URL list is returned with code 1 and an empty message, as the other success replies
        // here are.
        callBackContext.success(JsResult.buildArrayResult(1, "", results));
    }

    /**
     * Drives takePhotoBase64 in two steps. As an UploadCallback it receives the selection, then as
     * a Callback it receives the Base64 data from a getPhoto request made on this same object.
     * photoPath and progressDialog carry state between the steps, so each instance serves one
     * selection.
     */
    public class PhotoBase64Callback implements Callback, UploadCallback {
        private final WVCallBackContext callBackContext;
        private String photoPath;
        private ProgressDialog progressDialog;

        private PhotoBase64Callback(WVCallBackContext callBackContext) {
            this.callBackContext = callBackContext;
        }

        @Override
        public void onStart() {
            JsResult.successEmpty(callBackContext);
            Toast.makeText(mContext, MediaResources.string.cun_media_selectphoto_noselected, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinish() {
            // Any dialog still open is dismissed before a new one is shown, so the field never
            // loses a visible dialog; this dialog stays up until the Base64 request ends.
            dismissProgressDialog();
            progressDialog = DialogToastUtils.showProgressDialog(mContext, "", "正在处理照片...");
        }

        @Override
        public void onProgress(@NonNull List<String> successPhotos, int failedCount, int notUploadCount) {
            // Only exactly one non-empty path goes on to the Base64 request. Zero paths, several
            // paths or an empty path end with an empty success, the cun_media_sdcard_not_mount
            // toast and the dialog closed.
            if (successPhotos.size() == 1 && !TextUtils.isEmpty(successPhotos.get(0))) {
                photoPath = successPhotos.get(0);

                int resultType = GetPhotoResultType.combineResultType(GetPhotoResultType.BASE64);
                // No target size is passed here, unlike the thumbnail flow; this object receives
                // the result in onComplete.
                photoService.getPhoto(photoPath, null, null, resultType, true, this);

            } else {
                JsResult.successEmpty(callBackContext);
                Toast.makeText(mContext, MediaResources.string.cun_media_sdcard_not_mount, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            JsResult.successEmpty(callBackContext);
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            dismissProgressDialog();
        }

        @Override
        public void onComplete(@NonNull Object result) {
            // The service must pass a GetPhotoResult here; any other type throws
            // ClassCastException.
            GetPhotoResult photoResult = (GetPhotoResult) result;
            handleBase64Result(photoResult);
        }

        public void handleBase64Result(@NonNull GetPhotoResult photoResult) {

            // fetchPhoto is called with the same path and a null ResultCallback before the reply,
            // so its outcome is not observed here.
            photoService.fetchPhoto(photoPath, (ResultCallback) null);

            dismissProgressDialog();

            Result base64Result = photoResult.getBase64();
            // Only a successful, non-empty Base64 value is returned, as {"base64": value};
            // anything else gives an empty success and a generic error toast.
            if (base64Result != null && base64Result.success && !TextUtils.isEmpty((CharSequence) base64Result.value)) {
                JSONObject obj = new JSONObject();
                obj.put("base64", base64Result.value);
                JsResult.success(1, "", obj, callBackContext);


            } else {
                JsResult.successEmpty(callBackContext);
                Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();

            }
        }

        /**
         * Clears the field only when the dialog was showing; a dialog that is no longer showing
         * stays referenced until the next onFinish replaces it.
         */
        private void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }


    }

    /**
     * Same two-step flow as PhotoBase64Callback, but for takePhoto. After a single selection it
     * requests an H5 string at 100 by 100 and makes no fetchPhoto call after the result.
     */
    public class PhotoThumbnailCallback implements Callback, UploadCallback {
        private final WVCallBackContext callBackContext;
        private String photoPath;
        private ProgressDialog progressDialog;

        private PhotoThumbnailCallback(WVCallBackContext callBackContext) {
            this.callBackContext = callBackContext;
        }

        @Override
        public void onStart() {
            JsResult.successEmpty(callBackContext);
            Toast.makeText(mContext, MediaResources.string.cun_media_selectphoto_noselected, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFinish() {
            dismissProgressDialog();
            progressDialog = DialogToastUtils.showProgressDialog(mContext, "", "正在处理照片...");
        }

        @Override
        public void onProgress(@NonNull List<String> successPhotos, int failedCount, int notUploadCount) {
            if (successPhotos.size() == 1 && !TextUtils.isEmpty(successPhotos.get(0))) {
                photoPath = successPhotos.get(0);

                int resultType = GetPhotoResultType.combineResultType(GetPhotoResultType.H5STRING);
                // The selected path is kept in photoPath so that the reply can echo it back as
                // photoId.
                photoService.getPhoto(photoPath, null, new PhotoSize(DEFAULT_WIDTH, DEFAULT_HEIGHT), resultType, true, this);
            } else {
                JsResult.successEmpty(callBackContext);
                Toast.makeText(mContext, MediaResources.string.cun_media_sdcard_not_mount, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }

        }


        @Override
        public void onError(int errorCode, String errorMsg) {
            JsResult.successEmpty(callBackContext);
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
            dismissProgressDialog();

        }

        @Override
        public void onComplete(@NonNull Object result) {
            GetPhotoResult photoResult = (GetPhotoResult) result;
            handleThumbnailResult(photoResult);
        }

        public void handleThumbnailResult(@NonNull GetPhotoResult photoResult) {
            dismissProgressDialog();
            Result base64Result = photoResult.getH5String();
            // A failed or empty H5 string gives an empty success without a toast, unlike the
            // Base64 flow.
            if (base64Result != null && base64Result.success && !TextUtils.isEmpty((CharSequence) base64Result.value)) {
                JSONObject obj = new JSONObject();
                obj.put("thumbnailUri", base64Result.value);
                obj.put(KEY_PHOTOID, photoPath);
                JsResult.success(1, "", obj, callBackContext);
            } else {
                JsResult.successEmpty(callBackContext);
            }
        }

        private void dismissProgressDialog() {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    /**
     * Holds one entry of getTFSImageUrl's fileInfos; with the constructor private, only code in
     * this class can create instances.
     */
    public static class RemoteFileInfo {
        public String fileId;
        public String fileName;
        public String fileType;
        public boolean isImageCompress;
        public int fileSize;

        private RemoteFileInfo() {
        }
    }

    private static RemoteFileInfo buildRemoteFileInfoFromJSON(JSONObject obj, boolean globalCompress) {
        RemoteFileInfo fileInfo = new RemoteFileInfo();
        // A missing string key becomes null and a missing fileSize becomes 0.
        fileInfo.fileId = obj.getString("fileId");
        fileInfo.fileName = obj.getString("fileName");
        fileInfo.fileType = obj.getString("fileType");
        //如果每个图片的属性里面都没有压缩的属性，那么就使用全局的设置
        fileInfo.isImageCompress = obj.containsKey("isImageCompress") ? obj.getBooleanValue("isImageCompress") : globalCompress;
        fileInfo.fileSize = obj.getIntValue("fileSize");
        return fileInfo;
    }
}
