/*
 * Activity that downloads the share content's image or images, reports the outcome and hands off
 * to the app chosen by the from_flag extra. onCreate reads the intent extras and, when a
 * ShareContent is present, starts saving at once. A comma in downloadUrls selects the batch
 * downloader with ShareDownloadCallback; otherwise ImageDownloader runs with ShareSaveCallback,
 * plus a password share. Both callbacks share the one progress dialog held here through
 * package-private accessors and call back into handleSaveResult and closeActivity.
 * handleSaveResult toasts, can share the saved file and posts a ShareResultEvent for flags 1, 2, 4
 * and 256.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ProgressDialog2;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import java.io.File;

import unnamed.BundlePlatform;
import unnamed.ContextParams;
import unnamed.ShareResultEvent;
import unnamed.QQShareHelper;
import unnamed.TaoPasswordShareHandler;
import unnamed.WeChatMomentImageActivityShareHandler;
import unnamed.WeChatImageActivityShareHandler;
import unnamed.ShareUtils;
import unnamed.ImageBatchDownloader;
import unnamed.ImageDownloader;
import unnamed.ShareTrack;

/**
 * 保存二维码弹出层。
 */
public class ShareSaveImgActivity extends FragmentActivity implements View.OnClickListener {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String DINGTALK_PACKAGE = "com.alibaba.android.rimet";

    /**
     * Set to this in onCreate; the callbacks use it both as a Context and, cast, as the Activity
     * whose finishing state they check.
     */
    private Context context;

    private ShareContent shareContent;

    private ImageView closeButton;
    private TextView saveButton;
    private ImageView contentImage;

    /** 分享的来源 */
    private int fromFlag;

    /**
     * Shared with both download callbacks through getProgressDialog and setProgressDialog; null
     * means no dialog has been built yet or the last one was cleared.
     */
    private ProgressDialog2 progressDialog;

    /** 保存是否运行 */
    private boolean saving = false;

    Context getContext() {
        return context;
    }

    ProgressDialog2 getProgressDialog() {
        return progressDialog;
    }

    ProgressDialog2 setProgressDialog(ProgressDialog2 progressDialog) {
        this.progressDialog = progressDialog;
        return progressDialog;
    }

    int getFromFlag() {
        return fromFlag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        // readIntentExtras calls finish when shareContent is missing, but finish does not end
        // onCreate, hence the return before startSave.
        readIntentExtras();
        if (shareContent == null) {
            return;
        }
        startSave();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Records the poster view each time the activity resumes, with the content's tracking
        // parameters.
        ShareTrack.trackAnchorClick("Page_CunShare_Poster_Show", shareContent.shareTotalParams);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        // The flag is -1 when the extra is absent; -1 matches none of the app-specific flags, so
        // the activity treats it as a plain save.
        this.fromFlag = intent.getIntExtra("from_flag", -1);
        shareContent = (ShareContent) intent.getParcelableExtra("shareContent");
        if (shareContent == null) {
            closeActivity();
        }
    }

    public void initViews() {

        contentImage = (ImageView) findViewById(ShareResources.id.share_save_img_content);
        closeButton = (ImageView) findViewById(ShareResources.id.share_save_img_close);
        saveButton = (TextView) findViewById(ShareResources.id.share_save_img_save);

        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);

        // Flags 2 and 4 relabel the save button for WeChat and flag 1 for QQ; other flags keep the
        // layout's text.
        if (fromFlag == 2 || fromFlag == 4) {
            saveButton.setText("打开微信将淘口令和图片发送给好友");
        } else if (fromFlag == 1) {
            saveButton.setText("打开手机QQ将淘口令和图片发送给好友");
        }

        contentImage.setImageResource(ShareResources.drawable.share_title_img_default);

        PhotoPicker photoService = BundlePlatform.getService(PhotoPicker.class);
        // The preview loads from downloadUrls, with the default title image used both as
        // placeholder and on error.
        if (shareContent.downloadUrls != null) {
            PhotoPlaceholder.PlaceholderBuilder placeholderBuilder = new PhotoPlaceholder.PlaceholderBuilder();
            placeholderBuilder.setPlaceholderResId(ShareResources.drawable.share_title_img_default).setErrorResId(
                    ShareResources.drawable.share_title_img_default);
            contentImage.setScaleType(ImageView.ScaleType.FIT_XY);
            photoService.displayPhoto(shareContent.downloadUrls, contentImage, placeholderBuilder.build());
        }
    }


    void closeActivity() {
        finish();
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == ShareResources.id.share_save_img_close) {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "Poster_Cancel", shareContent.shareTotalParams);
            closeActivity();
        } else if (viewId == ShareResources.id.share_save_img_save) {
            // saving is never cleared in this class, so only the first tap on save starts a save.
            if (saving) {
                return;
            }
            saving = true;
            startSave();
        }
    }

    /**
     * 开始保存
     */
    private void startSave() {
        // A comma means several URLs, so "a.png,b.png" goes to the batch downloader; a single URL,
        // an empty value or null takes the single-image path.
        if (StringUtils.isNotEmpty(shareContent.downloadUrls) && shareContent.downloadUrls.contains(",")) {
            downloadMultipleImages();
        } else {
            downloadImages();
            if (fromFlag != 256) {
                // The password share starts at once, alongside the download rather than after it;
                // flag 256 skips it, and the batch path never runs it.
                new TaoPasswordShareHandler(this, shareContent, 0, 0).doShare();
            }
        }
    }

    private void shareQrCodeImage(File file) {

        // Flag 2 shares the file to WeChat chat, flag 4 to WeChat moments and flag 1 to QQ; any
        // other flag only records a save event.
        if (fromFlag == 2) {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "WXQrcodeShare", shareContent.shareTotalParams);
            WeChatImageActivityShareHandler.shareFileToWeChat(this, file);
        } else if (fromFlag == 4) {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "WXMomentQrcodeShare", shareContent.shareTotalParams);
            WeChatMomentImageActivityShareHandler.shareFileToWeChatMoment(this, file);
        } else if (fromFlag == 1) {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "QQQrcodeShare", shareContent.shareTotalParams);
            QQShareHelper.shareImageToQq(this, file);
        } else {
            ShareTrack.trackWidgetShow(shareContent.bizScene, "QrcodeSave", shareContent.shareTotalParams);
        }
    }

    private void downloadImages() {
        ShareSaveCallback shareSaveCallback = new ShareSaveCallback(this);
        ImageDownloader.downloadImage(this, shareContent.downloadUrls, shareSaveCallback);
    }

    private void downloadMultipleImages() {
        // 多图片下载并保存到本地目录
        String[] downloadImgUrlsArray = shareContent.downloadUrls.split(",");
        // String.split drops trailing empty entries, so "a,b," yields two URLs; spaces around
        // commas stay part of the URLs.
        ImageBatchDownloader.getInstance().download(context, downloadImgUrlsArray, new ShareDownloadCallback(this));
    }

    void handleSaveResult(boolean needToast, boolean needOpenAction, String savedFilePath,
                                  boolean savedSuccess) {
        // The batch callbacks pass needToast false and skip this block; the batch completion shows
        // its own count toast instead.
        if (needToast) {
            /******** 保存结果的提示 ********/
            if (savedSuccess) {
                ScreenUtil.showTypedToast(context, 4, context.getString(ShareResources.string.share_save_success));
                // On success the saved image is also opened in the album using the path the caller
                // passed.
                ShareUtils.openAlbumImage(context, savedFilePath);
            } else {
                ScreenUtil.showTypedToast(context, 2, "下载图片失败,请检查网络后重试");
            }
        }

        /******** 自动调用分享的尾部操作 ********/
        if (needOpenAction && savedFilePath != null && fromFlag != 256) {
            // Only the single-image success path reaches this call, as it alone passes
            // needOpenAction true with a path; flag 256 never shares the file.
            shareQrCodeImage(new File(savedFilePath));
        }

        // Flags 256, 1, 4 and 2 each post an event carrying that same flag, the short URL and the
        // outcome; other flags, such as 8 or -1, post nothing.
        if (fromFlag == 256) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(256, shareContent.shortUrl, savedSuccess));
        } else if (fromFlag == 1) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(1, shareContent.shortUrl, savedSuccess));
        } else if (fromFlag == 4) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(4, shareContent.shortUrl, savedSuccess));
        } else if (fromFlag == 2) {
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(2, shareContent.shortUrl, savedSuccess));
        }
    }

    public void startShareIntent(Context context, Intent intent) {
        startIntentOrToast(context, intent, "没找到可以使用的应用");
    }

    public void startIntentOrToast(Context context, Intent intent, String msgIfNotAvailiable) {
        // The intent is launched only when at least one activity resolves it; otherwise the given
        // message appears as a long toast.
        if (canResolveIntent(context, intent)) {
            if (!(context instanceof Activity)) {
                // Starting an activity from a Context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // ContextParams receives the Activity, or null when the context is not an Activity.
            ContextParams.attach(intent, context instanceof Activity ? (Activity) context : null);
            context.startActivity(intent);
        } else {
            // Handle the case if there is no app to handle the passed in intent
            Toast.makeText(context, msgIfNotAvailiable, Toast.LENGTH_LONG).show();
        }
    }

    public boolean canResolveIntent(Context context, Intent intent) {
        return hasResolvers(context, intent, 0);
    }

    /** 可处理该 intent 的 Activity 数量是否多于 minCount */
    public boolean hasResolvers(Context context, Intent intent, int minCount) {
        // queryIntentActivities is called with no flags; canResolveIntent passes minCount 0, so a
        // single match is enough.
        return context.getPackageManager().queryIntentActivities(intent, 0).size() > minCount;
    }

}
