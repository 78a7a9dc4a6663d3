/*
 * Downloads the images named in the comma-separated downloadUrls of the intent's ShareContent.
 * Depending on from_flag, it then shares a single image or opens a target app after several
 * images. onCreate sets no layout and calls startSave as soon as the intent has content. A single
 * URL goes through ImageDownloader and, unless the flag is 256, also copies a password. Several
 * URLs go through MultiImageDownloader, with a loading dialog that shows progress. Every outcome
 * is routed through onDownloadResult, which shows toasts, may share the file and posts a
 * ShareResultEvent for flags 1, 2, 4 and 256.
 */
package com.taobao.cun.bundle.share.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.cun.bundle.share.ShareContent;

import java.io.File;
import java.util.List;

import unnamed.ServiceRegistry;
import unnamed.IntentHelper;
import unnamed.ImageLoaderService;
import unnamed.ImageDisplayOptions;
import unnamed.R;
import unnamed.ShareResultEvent;
import unnamed.DdingShareItem;
import unnamed.CopyTaoPasswordShareItem;
import unnamed.WechatShareItem;
import unnamed.QqShareItem;
import unnamed.ShareAppUtils;
import unnamed.MultiImageDownloader;
import unnamed.ImageDownloader;
import unnamed.ShareTracker;
import unnamed.LoadingDialog;
import unnamed.DialogUtils;
import com.taobao.cun.util.StringUtils;
import unnamed.EventDispatcher;

public class ShareSaveImgActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Package names checked and launched after a multi-image download: the first for flags 2 and
     * 4, the second for flag 1, the third for flag 8.
     */
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * Value of the from_flag extra, -1 when absent. 1, 2, 4 and 8 select a target, and 256 means
     * save only, with no share and no password copy.
     */
    private int fromFlag;

    private ShareContent shareContent;

    private ImageView contentImage;

    private ImageView closeButton;

    private TextView saveButton;

    /**
     * Blocks repeated save taps; it is never cleared.
     */
    private boolean saving = false;

    /**
     * Shared by all download callbacks; created lazily by the first onStart or onProgress and
     * reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * Assigned in onCreate so the download callbacks can cast it to Activity and check
     * isFinishing() before touching dialogs.
     */
    private Context activityContext;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        initData();
        // initData finishes when shareContent is null; returning here keeps startSave from
        // dereferencing it.
        if (isFinishing()) {
            return;
        }
        startSave();

    }

    private void initData(){
        Intent intent = getIntent();
        fromFlag = intent.getIntExtra("from_flag",-1);
        shareContent = intent.getParcelableExtra("shareContent");

        // Only a null shareContent closes the screen; a null downloadUrls still reaches startSave.
        if (shareContent == null) {
            closeSelf();
        }
    }

    public void initViews() {
        contentImage = (ImageView) findViewById(R.id.share_save_img_content);
        closeButton = (ImageView) findViewById(R.id.share_save_img_close);
        saveButton = (TextView) findViewById(R.id.share_save_img_save);
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Flags 2 and 4 share one label and flag 1 has its own; other flags keep the layout text.
        if(fromFlag == 2 || fromFlag == 4){
            saveButton.setText("打开微信将淘口令和图片发送给好友");
        }else if(fromFlag == 1){
            saveButton.setText("打开手机QQ将淘口令和图片发送给好友");
        }

        // The default drawable is set first, and is also passed as the loading and failure image,
        // so something always shows while the remote load runs.
        contentImage.setImageResource(R.drawable.share_title_img_default);
        ImageLoaderService displayImageService = ServiceRegistry.getService(ImageLoaderService.class);
        if(shareContent.downloadUrls!=null) {
            //显示图像的配置
            ImageDisplayOptions.Builder optionsConfig = new ImageDisplayOptions.Builder();
            optionsConfig.setLoadingImage(R.drawable.share_title_img_default)
                    .setFailImage(R.drawable.share_title_img_default);
            contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            displayImageService.displayImage(shareContent.downloadUrls, contentImage, optionsConfig.build());
        }

    }

    private void closeSelf() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.share_save_img_close) {
            closeSelf();
        } else if (vId == R.id.share_save_img_save) {
            if(saving){
                return;
            }
            saving = true;
            startSave();
        }
    }

    /**
     * Takes the multi-image path only when downloadUrls is non-empty and contains a comma. For
     * example, "a.jpg,b.jpg" gives two downloads, while "a.jpg" or an empty string goes to the
     * single-image path.
     */
    private void startSave(){
        if(StringUtils.isNotEmpty(shareContent.downloadUrls) && shareContent.downloadUrls.contains(",")){
            //多张图片
            downloadMultipleImages();
        }else{
            //单张图片
            downloadSingleImage();
            // Only the single-image path copies a password, and only when the flag is not 256.
            if(fromFlag!=256){
                new CopyTaoPasswordShareItem(this,shareContent,0,0).share();
            }
        }
    }

    /**
     * Unlike the image-share screen, this posts no event; onDownloadResult does that. Flags 8, 256
     * and -1 share nothing here.
     */
    private void shareImage(File imgFile){
        if (fromFlag == 2) {
            ShareTracker.track(shareContent.bizScene, "WXQrcodeShare");
            QqShareItem.shareImage(this, imgFile);
        } else if (fromFlag == 4) {
            ShareTracker.track(shareContent.bizScene, "WXMomentQrcodeShare");
            WechatShareItem.shareImage(this, imgFile);
        } else if (fromFlag == 1) {
            ShareTracker.track(shareContent.bizScene, "QQQrcodeShare");
            DdingShareItem.shareImage(this, imgFile);
        }
    }

    private void downloadSingleImage() {

        ImageDownloader.download(this, shareContent.downloadUrls,
            new ImageDownloader.Callback() {
                @Override
                public void onSuccess(String imgFilePath) {
                    //下载成功
                    onDownloadResult(true,true,imgFilePath,true);
                    if (activityContext == null || ((Activity) activityContext).isFinishing()) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                    // Success closes the screen; the failure branch below only dismisses the
                    // dialog.
                    closeSelf();
                }

                @Override
                public void onFailure(String message) {
                    //下载失败
                    onDownloadResult(true,false,null,false);
                    if (activityContext == null || ((Activity) activityContext).isFinishing()) {
                        return;
                    }
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                        loadingDialog = null;
                    }
                }

                /**
                 * 开始下载
                 */
                @Override
                public void onStart(String message) {
                    // If onStart has already run, closeSelf below has made isFinishing() true, so
                    // later callbacks return before dismissing the dialog.
                    if(activityContext == null || ((Activity)activityContext).isFinishing()){
                        return;
                    }
                    // The first call creates the dialog, and later calls reuse it, re-showing it
                    // if hidden and updating the message.
                    if (loadingDialog == null) {
                        loadingDialog = DialogUtils.showLoadingDialog(activityContext, "正在下载", message, null);
                    } else {
                        if (!loadingDialog.isShowing()) {
                            loadingDialog.show();
                        }
                        loadingDialog.setMessage(message);
                    }
                    closeSelf();
                }
            }
        );
    }

    private void downloadMultipleImages() {

        // String.split keeps empty segments in the middle but drops trailing ones, so "u1,,u2,"
        // gives three entries, the second of them empty.
        String[] downloadUrls = shareContent.downloadUrls.split(",");

        MultiImageDownloader.getInstance().download(activityContext,downloadUrls, new MultiImageDownloader.Listener(){

            @Override
            public void onComplete(int successCount, int totalCount, int currentIndex,
                    List<String> imgFilePathList) {
                //全部下载成功
                onDownloadResult(false,false,null,true);
                // Formats successCount and the downloader's directory into one toast; for example,
                // 3 downloaded images give a message containing 3.
                DialogUtils.showToast(activityContext,4,String.format("已成功下载%s张图片到" + ImageDownloader.DOWNLOAD_PICTURE_PATH + "目录中",successCount));
                // 下载成功
                if (activityContext == null || ((Activity) activityContext).isFinishing()) {
                    return;
                }
                // The dialog is dismissed but not nulled, unlike the single-image path.
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Flag 8 opens its app but posts no ShareResultEvent, because onDownloadResult
                // only knows flags 1, 2, 4 and 256.
                if(fromFlag == 8){
                    if (ShareAppUtils.isAppInstalled(activityContext, DINGTALK_PACKAGE)) {
                        ShareAppUtils.launchApp(activityContext, DINGTALK_PACKAGE);
                    } else {
                        DialogUtils.showToast(activityContext, 2, "未安装钉钉");
                    }
                }else if(fromFlag == 2 || fromFlag == 4){
                    if (ShareAppUtils.isAppInstalled(activityContext, WECHAT_PACKAGE)) {
                        ShareAppUtils.launchApp(activityContext, WECHAT_PACKAGE);
                    }else {
                        DialogUtils.showToast(activityContext, 2, "未安装微信");
                    }
                }else if(fromFlag == 1){
                    if (ShareAppUtils.isAppInstalled(activityContext, QQ_PACKAGE)) {
                        ShareAppUtils.launchApp(activityContext, QQ_PACKAGE);
                    }else {
                        DialogUtils.showToast(activityContext, 2, "未安装QQ");
                    }
                }
                closeSelf();
            }

            @Override
            public void onProgress(int currentIndex, int totalCount, String message) {
                if (activityContext == null || ((Activity) activityContext).isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    // currentIndex counts from zero, so the title adds one: index 0 of 3 shows
                    // 1/3.
                    loadingDialog = DialogUtils.showLoadingDialog(activityContext, String.format("正在下载%s/%s",currentIndex+1,totalCount), message, null);
                } else {
                    loadingDialog.setTitle(String.format("正在下载%s/%s",currentIndex+1,totalCount));
                    loadingDialog.setMessage(message);
                }
                // Called on every progress step so the dialog reappears if it was dismissed.
                loadingDialog.show();

            }

            @Override
            public void onError(String message) {
                //下载失败
                onDownloadResult(true,false,null,false);
                if (activityContext == null || ((Activity) activityContext).isFinishing()) {
                    return;
                }
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                closeSelf();
            }
        });

    }

    /**
     * Single success passes (true, true, path, true): success toast, gallery notice, share and
     * event. Single failure passes (true, false, null, false). Multi-image completion passes
     * (false, false, null, true), which only posts the event. Multi-image error matches single
     * failure.
     */
    private void onDownloadResult(boolean showNotify,boolean needShare,String imgPath,boolean isSuccess){
        if (showNotify) {
            //下载完成提示
            if (isSuccess) {
                DialogUtils.showToast(activityContext, 4,
                    activityContext.getString(R.string.share_save_success));
                ShareAppUtils.notifyImageSaved(activityContext,imgPath);
            } else {
                DialogUtils.showToast(activityContext, 2, "下载图片失败,请检查网络后重试");
            }
        }

        // Sharing needs a real file path and any flag other than 256; flag 256 only saves.
        if(needShare && imgPath!=null && fromFlag!=256){
            File imgFile = new File(imgPath);
            shareImage(imgFile);
        }

        // Flags 1, 2, 4 and 256 each post an event carrying the same flag and shortUrl; any other
        // flag posts nothing.
        if (fromFlag == 256) {
            EventDispatcher.getInstance().post(new ShareResultEvent(256, shareContent.shortUrl,isSuccess));
        } else if (fromFlag == 1) {
            EventDispatcher.getInstance().post(new ShareResultEvent(1, shareContent.shortUrl,isSuccess));
        } else if (fromFlag == 4) {
            EventDispatcher.getInstance().post(new ShareResultEvent(4, shareContent.shortUrl,isSuccess));
        } else if (fromFlag == 2) {
            EventDispatcher.getInstance().post(new ShareResultEvent(2, shareContent.shortUrl,isSuccess));
        }
    }

    public void launchIntent(Context context, Intent intent) {
        launchIntentOrToast(context, intent, "没找到可以使用的应用");
    }

    public void launchIntentOrToast(Context context, Intent intent,String toastMessage){
        if(canResolveIntent(context, intent)){
            // Starting an activity from a Context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK, otherwise startActivity throws.
            if(!(context instanceof Activity)){
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            IntentHelper.prepare(intent,context);
            context.startActivity(intent);
        }else{
            // When no activity can handle the intent, a long toast is shown instead of starting
            // anything.
            Toast.makeText(context,toastMessage,Toast.LENGTH_LONG).show();
        }
    }

    public boolean canResolveIntent(Context context, Intent intent) {
        // A minimum count of zero means at least one matching activity is needed.
        return countIntentHandlers(context,intent,0);
    }

    /**
     * Returns true when the number of matching activities is greater than minCount. Passing 0
     * rather than MATCH_DEFAULT_ONLY also counts activities that lack the default category.
     */
    public boolean countIntentHandlers(Context context,Intent intent,int minCount){
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> apps = pm.queryIntentActivities(intent,0);
        return apps.size() > minCount;
    }
}
