/*
 * Fulfils copy requests by putting text on the clipboard and saving images from URLs, and reports
 * every outcome as a CopyResultEvent posted to the default event bus. onEventMainThread turns each
 * event of this instance into a JSON object with a "message" key and calls onSuccess or onError on
 * the request's callback. Text copy reports at once; a single image goes through DownloadImgUtil
 * and a comma-separated list through the shared DownloadImageUrlsHelper, whose callbacks drive one
 * loading dialog. release must be called to take the instance off the bus.
 */
package com.taobao.copy;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.copy.utils.DownloadImageUrlsHelper;
import com.taobao.copy.utils.DownloadImgUtil;
import com.taobao.cun.bundle.copy.CopyContent;

import java.util.List;

import unnamed.CopyCallback;
import unnamed.CopyService;
import unnamed.EventBus;
import unnamed.DialogFactory;
import unnamed.LoadingDialog;

/**
 * Holds only the latest context, so a second startCopy shares the dialog; each result goes to the
 * callback of the request it answers.
 */
public class CopyServiceImpl implements CopyService {
    
    /**
     * Key of the one entry in every JSON result handed to a callback; its value is the event's
     * message.
     */
    private final static String CALLBACK_MESSAGE = "message";
    private final static String CALLBACK_SUCCESS_SAVE_IMAGES = "图片保存成功";
    private final static String CALLBACK_SUCCESS_COPY_CONTENT = "复制文案成功";
    private final static String CALLBACK_ERROR_PARAM_NULL = "参数为空";
    private final static String CALLBACK_ERROR_DEFAULT = "参数有误";
    private final static String CALLBACK_ERROR_DOWNLOAD_IMG_FAIL = "下载图片失败,请检查网络后重试";

    private Context mContext;
    /**
     * Callback of the latest request; the asynchronous paths copy it into a local first, so a
     * later startCopy cannot redirect their result.
     */
    private CopyCallback mCallback;

    /**
     * Shared by both download paths; created on the first progress report and set to null after
     * dismissal on success or failure.
     */
    private LoadingDialog progressDialog;

    public CopyServiceImpl() {
        // Every instance listens on the default bus and handles only the results it posted.
        EventBus.getDefault().register(this);
    }

    /**
     * 将复制结果回调给调用方
     */
    public void onEventMainThread(CopyResultEvent event) {
        // Results of other instances, or of a request without a callback, are dropped.
        if (event == null || event.service != this || event.callback == null) {
            return;
        }
        JSONObject result = new JSONObject();
        result.put(CALLBACK_MESSAGE, event.message);
        if (event.copyResult) {
            event.callback.onSuccess(result);
        } else {
            event.callback.onError(result);
        }
    }

    @Override
    public void startCopy(Activity activity, CopyContent copyContent, CopyCallback callback) {
        // A null request returns without posting any event, so the callback is never called.
        if (copyContent == null) {
            return;
        }

        mContext = activity;
        mCallback = callback;

        // Fails with 参数为空 only when both the text and the image list are empty, for example
        // content "" with imageUrls null.
        if (TextUtils.isEmpty(copyContent.content) && (copyContent.imageUrls == null || copyContent.imageUrls.isEmpty())) {
            EventBus.getDefault().post(new CopyResultEvent(this, callback, false, CALLBACK_ERROR_PARAM_NULL));
            return;
        }

        // Both branches can run, so a request with text and images posts two results to the same
        // callback, the text result first.
        if (!TextUtils.isEmpty(copyContent.content)) {
            //复制文案
            copyContent(copyContent.content);
        }
        // A comma decides the path: "a.jpg,b.jpg" splits into two URLs for the batch helper, while
        // "a.jpg" goes straight to the single download.
        if (!TextUtils.isEmpty(copyContent.imageUrls)) {
            //保存图片
            if (copyContent.imageUrls.contains(",")) {
                //多个图片链接
                saveImgs(copyContent.imageUrls);
            } else {
                //单个图片链接
                saveSinglePic(copyContent.imageUrls);
            }
        }
    }

    @Override
    public void startCopy(Activity activity, JSONObject params, CopyCallback callback) {
        if (params == null) {
            return;
        }
        // Round-trips through a JSON string so fastjson maps the keys onto CopyContent fields
        // before the typed overload runs.
        CopyContent copyContent = JSONObject.parseObject(params.toJSONString(), CopyContent.class);
        startCopy(activity, copyContent, callback);
    }

    /**
     * Takes the instance off the event bus; results posted afterwards no longer reach any callback
     * of this instance.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    
    /*************************** private *************************/
    
    
    /**
     * 复制文案
     */
    private void copyContent(String content) {
        // mContext is the activity of the latest startCopy; the clipboard write is synchronous, so
        // success is posted right after it.
        ClipboardManager clip = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
        clip.setText(content);
        EventBus.getDefault().post(new CopyResultEvent(this, mCallback, true, CALLBACK_SUCCESS_COPY_CONTENT));
    }

    /**
     * 保存多张图片
     */
    private void saveImgs(String imageUrls) {

        // The helper is a singleton; if it is already downloading, it shows a toast and none of
        // these callbacks run, so this request gets no result.
        final String[] urls = imageUrls.split(",");
        final CopyCallback callback = mCallback;
        DownloadImageUrlsHelper.getInstance().downloadImageUrls(mContext, urls, new DownloadImageUrlsHelper.OnDownloadProgressCallback() {
            @Override
            public void onDownloadComplete(int successCount, int failCount, int totalCount, List<String> filePaths) {
                // Each callback does nothing once the latest activity is finishing, leaving both
                // the dialog and the result unposted.
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this, callback, true, CALLBACK_SUCCESS_SAVE_IMAGES));
            }

            @Override
            public void onDownloading(int currentIndex, int totalCount, String message) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    // currentIndex counts from 0, so the first of three images shows 正在下载1/3.
                    progressDialog = DialogFactory.create(mContext, String.format("正在下载%s/%s", (currentIndex + 1), totalCount), message, null);
                } else {
                    progressDialog.setTitle(String.format("正在下载%s/%s", (currentIndex + 1), totalCount));
                    progressDialog.setMessage(message);
                }
                progressDialog.show();
            }

            @Override
            public void onDownloadFailure(String message) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this, callback, false, CALLBACK_ERROR_DOWNLOAD_IMG_FAIL));
            }
        });

    }

    /**
     * 保存单张图片的处理
     */
    private void saveSinglePic(String imageUrl) {
        // The single path reports progress and results through the same dialog field and event bus
        // as the batch path.
        final CopyCallback callback = mCallback;
        DownloadImgUtil.downloadImgToFile(mContext, imageUrl, new DownloadImgUtil.DownloadToFileCallback() {
            @Override
            public void onDownloadSuccess(String filePath) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                // The dialog is cleared here so the next single download creates a new one.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this, callback, true, CALLBACK_SUCCESS_SAVE_IMAGES));
            }

            @Override
            public void onDownloadFailure(String message) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                EventBus.getDefault().post(new CopyResultEvent(CopyServiceImpl.this, callback, false, CALLBACK_ERROR_DOWNLOAD_IMG_FAIL));

            }

            @Override
            public void onDownloading(String message) {
                if (mContext == null || ((Activity) mContext).isFinishing()) {
                    return;
                }
                if (progressDialog == null) {
                    progressDialog = DialogFactory.create(mContext, "正在下载", message, null);
                } else {
                    // A reused dialog is shown again only when hidden, and then its message is
                    // updated.
                    if (!progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    progressDialog.setMessage(message);
                }
            }
        });
    }
}
