/*
 * Shows a share poster built from the ShareContent in the launching intent, then on a save tap
 * writes the poster to an image file, runs a share-text copy step and hands the file to a target
 * app. initContent reads the intent, picks a fragment by the model's type and calls a show*Layout
 * method. That method commits the fragment, binds the close and save buttons and labels the save
 * button. onClick drives the save path: snapshot, toast, copy step, shareQrcode, then finish. The
 * from value, read once in initContent, selects the button text, whether the copy step runs and
 * which share target is used.
 */
package com.taobao.cun.bundle.share.pattern.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.model.CShareBaseModel;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;
import com.taobao.cun.bundle.share.pattern.fragment.CShareNormalFragment;
import com.taobao.cun.bundle.share.pattern.fragment.CShareSpreadFragment;
import com.taobao.cun.bundle.share.pattern.fragment.ShareFragment;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.io.File;

import unnamed.BitmapSaver2;
import unnamed.ClipboardItem;
import unnamed.QQShareHelper;
import unnamed.ShareResultEvent;
import unnamed.ShareTrack;
import unnamed.TaoPasswordShareHandler;
import unnamed.WeChatImageActivityShareHandler;
import unnamed.WeChatMomentImageActivityShareHandler;

@TraceMeta(name = "Page_CunShare_Poster", path = "15198928")
public class ShareImgActivity extends FragmentActivity implements View.OnClickListener {
    private static final String LOG_TAG = "ShareImgActivity";
    /**
     * Value of the from_flag extra, or -1 when the extra is absent; read by updateSaveButtonText,
     * onClick and shareQrcode.
     */
    private int from;
    /**
     * Bound by whichever show*Layout runs, to either the normal or the spread variant of the
     * button.
     */
    private TextView saveButton;
    private ImageView closeButton;
    private ShareContent shareContent;
    /**
     * Fragment chosen in initContent; its root view is the view captured as the poster image on
     * save.
     */
    private ShareFragment shareFragment;
    /**
     * Set on the first save tap and never cleared, so repeat taps before the activity finishes
     * return early.
     */
    private boolean saving;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShareResources.layout.layout_share_img_activity);
        initContent();
    }

    @Override
    public void onResume() {
        super.onResume();
        //曝光
        ShareTrack.trackAnchorClick("Page_CunShare_Poster_Show",shareContent.shareTotalParams);
    }

    public void initContent(){
        Intent intent = getIntent();
        // ShareContent and its shareModel must both be present; if either is missing the error is
        // logged and the activity finishes without building any UI.
        shareContent = (ShareContent)intent.getParcelableExtra("shareContent");
        from = intent.getIntExtra("from_flag",-1);

        if (shareContent == null) {
            CunLogger.error(LOG_TAG, "shareContent is null");
            closeActivity();
            return;
        }
        if (shareContent.shareModel == null) {
            CunLogger.error(LOG_TAG, "shareModel is null");
            closeActivity();
            return;
        }
        CShareBaseModel shareModel = shareContent.shareModel;
        // A normal model gets CShareNormalFragment shown in share_content, and a spread model gets
        // CShareSpreadFragment shown in share_spread_content; the content is set on the fragment
        // before its layout method commits it.
        if (shareModel instanceof CShareNormalModel) {
            shareFragment = new CShareNormalFragment();
            shareFragment.setShareContent(shareContent);
            showNormalLayout();
        }

        if (shareModel instanceof CShareSpreadModel) {
            shareFragment = new CShareSpreadFragment();
            shareFragment.setShareContent(shareContent);
            showSpreadLayout();
            return;
        }

        CunLogger.error(LOG_TAG, "not support");
    }

    public void showNormalLayout(){
        // commitAllowingStateLoss lets the transaction proceed even after the activity state has
        // been saved, instead of throwing.
        getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ShareResources.id.share_content, shareFragment)
                        .commitAllowingStateLoss();

        closeButton = (ImageView) findViewById(ShareResources.id.share_code_close);
        saveButton = (TextView) findViewById(ShareResources.id.share_code_save);
        closeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        // The label depends on from and targetAppScheme, so it is set only after saveButton has
        // been looked up.
        updateSaveButtonText();
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void showSpreadLayout(){
        getSupportFragmentManager()
                        .beginTransaction()
                        .replace(ShareResources.id.share_spread_content, shareFragment)
                        .commitAllowingStateLoss();

        // The spread layout has its own close and save ids; onClick checks both id sets, so one
        // listener serves either layout.
        closeButton = (ImageView) findViewById(ShareResources.id.share_spread_close);
        saveButton = (TextView) findViewById(ShareResources.id.share_spread_save);
        closeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        updateSaveButtonText();
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void closeActivity(){
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == ShareResources.id.share_code_close || id == ShareResources.id.share_spread_close){
            // A close tap is recorded as Poster_Cancel before the activity finishes.
            ShareTrack.trackWidgetShow(shareContent.bizScene,"Poster_Cancel",shareContent.shareTotalParams);
            closeActivity();
        }else if(id == ShareResources.id.share_code_save || id == ShareResources.id.share_spread_save){
            //防抖
            if(saving){
                return;
            }
            saving = true;
            // The fragment's root view is drawn into its drawing cache, and BitmapSaver2 writes
            // that bitmap out; the returned File is what shareQrcode passes on.
            View shareView = shareFragment.getRootView();
            shareView.buildDrawingCache();
            shareView.setDrawingCacheEnabled(true);
            File f = BitmapSaver2.saveBitmap(this,shareView.getDrawingCache());
            // The save toast is shown for every from value, before any copy or share step.
            ScreenUtil.showTypedToast(this, 4,
                    getString(ShareResources.string.share_save_success));
            try {
                // Unless from is 64, share text is copied first: TaoPasswordShareHandler runs when
                // targetAppScheme is taobao, and ClipboardItem runs for any other scheme.
                // Exceptions from either handler are caught and dropped, so the image share and
                // the finish still run.
                if(from != 64
                        && "taobao".equals(shareContent.targetAppScheme)){
                    new TaoPasswordShareHandler(this, shareContent, 0, 0).doShare();
                } else if (from != 64) {
                    new ClipboardItem(this, shareContent, 0, 0).doShare();
                }
            } catch (Exception e) {
            }
            //分享二维码
            shareQrcode(f);
            //结束页面
            closeActivity();

        }
    }

    /**
     * Sends the saved image on according to from: 2 goes to WeChatImageActivityShareHandler, 4 to
     * WeChatMomentImageActivityShareHandler, and 1 to QQShareHelper, each followed by a
     * ShareResultEvent with the same code. Any other value only records QrcodeSave; for example,
     * from -1 (no extra) shares nothing.
     */
    public void shareQrcode(File f){
        if(from == 2){
            ShareTrack.trackWidgetShow(shareContent.bizScene,"WXQrcodeShare",shareContent.shareTotalParams);
            WeChatImageActivityShareHandler.shareFileToWeChat(this, f);
            // The event carries the short URL and a literal true, and it is posted as soon as the
            // file has been handed off.
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(2,shareContent.shortUrl,true));
        }else if(from == 4){
            ShareTrack.trackWidgetShow(shareContent.bizScene,"WXMomentQrcodeShare",shareContent.shareTotalParams);
            WeChatMomentImageActivityShareHandler.shareFileToWeChatMoment(this, f);
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(4,shareContent.shortUrl,true));
        }else if(from == 1){
            ShareTrack.trackWidgetShow(shareContent.bizScene,"QQQrcodeShare",shareContent.shareTotalParams);
            QQShareHelper.shareImageToQq(this,f);
            de.greenrobot.event.EventBus.getDefault().post(new ShareResultEvent(1,shareContent.shortUrl,true));
        }else {
            ShareTrack.trackWidgetShow(shareContent.bizScene,"QrcodeSave",shareContent.shareTotalParams);
        }

    }


    /**
     * For from 2 and 4 the label names 微信, and for 1 it names 手机QQ. When targetAppScheme is not
     * taobao, the copy-short-URL string replaces the plain one, naming QQ in the last case; this
     * matches the ClipboardItem branch in onClick. Any other from value keeps the layout's own
     * text.
     */
    public void updateSaveButtonText(){
        if(from == 2){
            saveButton.setText(String.format(getString(ShareResources.string.share_click_share),"微信"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(ShareResources.string.share_click_share_copy_short_url),"微信"));
            }
        }else if(from == 4){
            saveButton.setText(String.format(getString(ShareResources.string.share_click_share),"微信"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(ShareResources.string.share_click_share_copy_short_url),"微信"));
            }
        }else if(from == 1){
            saveButton.setText(String.format(getString(ShareResources.string.share_click_share),"手机QQ"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(ShareResources.string.share_click_share_copy_short_url),"QQ"));
            }
        }

    }
}
