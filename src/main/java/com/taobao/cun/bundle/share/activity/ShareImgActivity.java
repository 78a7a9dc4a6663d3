/*
 * Shows a share card and, on save, turns it into an image file and hands that file to a share
 * helper. onCreate runs initShareContent first, which reads the ShareContent parcelable and the
 * from_flag extra from the launching intent and builds the fragment for the model type. If that
 * step has already finished the activity, initViews is skipped. Pressing save captures the
 * fragment's root view as a bitmap and saves it. Depending on targetAppScheme it may also copy a
 * password or link, then it shares the file for flags 1, 2 or 4, posts a ShareResultEvent and
 * closes.
 */
package com.taobao.cun.bundle.share.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.fragment.CShareNormalFragment;
import com.taobao.cun.bundle.share.fragment.ShareFragment;
import com.taobao.cun.bundle.share.model.CShareNormalModel;

import java.io.File;

import unnamed.R;
import unnamed.ShareResultEvent;
import unnamed.CopyLinkShareItem;
import unnamed.DdingShareItem;
import unnamed.CopyTaoPasswordShareItem;
import unnamed.WechatShareItem;
import unnamed.QqShareItem;
import unnamed.ImageSaveUtils;
import unnamed.ShareTracker;
import unnamed.DialogUtils;
import unnamed.Logger;
import unnamed.EventDispatcher;

/**
 * 带图片分享
 */
public class ShareImgActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "ShareImgActivity";

    private TextView saveButton;

    private ImageView closeButton;

    private ShareContent shareContent;

    private ShareFragment fragment;

    /**
     * Set on the first save tap and never cleared, so any later tap returns at once while the
     * activity is closing.
     */
    private boolean saving;

    /**
     * Value of the from_flag extra, -1 when it is absent; 1, 2 and 4 pick a share helper and
     * button label, and 64 turns off the copy step on save.
     */
    private int fromFlag;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_img_activity);

        initShareContent();
        // initShareContent calls finish() on any invalid input, which makes isFinishing() true.
        // Returning here keeps initViews from committing a null fragment and touching views for
        // content that does not exist.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    public void initShareContent() {
        Intent intent = getIntent();
        shareContent = intent.getParcelableExtra("shareContent");
        fromFlag = intent.getIntExtra("from_flag",-1);

        if (shareContent == null) {
            Logger.e(TAG,"shareContent is null");
            closeSelf();
            return;
        }

        if (shareContent.shareModel == null) {
            Logger.e(TAG,"shareModel is null");
            closeSelf();
            return;
        }

        // Only CShareNormalModel is supported; any other model type leaves fragment null and
        // closes the activity.
        if (shareContent.shareModel instanceof CShareNormalModel) {
            fragment = new CShareNormalFragment();
            fragment.setShareContent(shareContent);
        } else {
            Logger.e(TAG,"not support");
            closeSelf();
        }
    }

    public void initViews() {
        // commitAllowingStateLoss lets the replace go through even if state has already been
        // saved, at the cost of the transaction possibly being lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.share_content,fragment).commitAllowingStateLoss();

        closeButton = (ImageView) findViewById(R.id.share_code_close);
        saveButton = (TextView) findViewById(R.id.share_code_save);
        // Must come after saveButton is looked up, because it writes that button's label using
        // fromFlag and shareContent.
        updateShareButtonText();
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void closeSelf() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.share_code_close) {
            closeSelf();
        } else if (vId == R.id.share_code_save) {
            if(saving){
                return;
            }
            saving = true;
            // The root view's drawing cache is built and then read as a bitmap. ImageSaveUtils
            // writes that bitmap to the file that shareImage receives below.
            View rootView = fragment.getRootView();
            //获取视图的绘图缓存
            rootView.buildDrawingCache();
            rootView.setDrawingCacheEnabled(true);
            File imgFile = ImageSaveUtils.saveBitmap(this,rootView.getDrawingCache());
            // The success toast is shown right after saveBitmap returns, before any copy or share
            // step runs.
            DialogUtils.showToast(this, 4, getString(R.string.share_save_success));
            // Exceptions from the copy step are caught and dropped, so a failed copy still lets
            // shareImage and closeSelf run.
            try {
                // With flag 64 nothing is copied. Otherwise scheme "taobao" copies a password and
                // "cunpartner" copies a link; any other scheme copies nothing.
                if(fromFlag!=64 && "taobao".equals(shareContent.targetAppScheme)){
                    new CopyTaoPasswordShareItem(this,shareContent,0,0).share();
                }else if(fromFlag!=64 && "cunpartner".equals(shareContent.targetAppScheme)){
                    new CopyLinkShareItem(this,shareContent,0,0).share();
                }
            } catch (Exception e) {
            }

            shareImage(imgFile);
            closeSelf();
        }
    }

    /**
     * For flags 1, 2 and 4 it records a tracking event, passes the file to a share helper and
     * posts a successful ShareResultEvent carrying the same flag and shortUrl. Any other flag,
     * such as -1 or 64, does nothing.
     */
    public void shareImage(File imgFile) {
        if (fromFlag == 2) {
            ShareTracker.track(shareContent.bizScene, "WXQrcodeShare");
            QqShareItem.shareImage(this, imgFile);
            EventDispatcher.getInstance().post(new ShareResultEvent(2, shareContent.shortUrl,true));
        } else if (fromFlag == 4) {
            ShareTracker.track(shareContent.bizScene, "WXMomentQrcodeShare");
            WechatShareItem.shareImage(this, imgFile);
            EventDispatcher.getInstance().post(new ShareResultEvent(4, shareContent.shortUrl,true));
        } else if (fromFlag == 1) {
            ShareTracker.track(shareContent.bizScene, "QQQrcodeShare");
            DdingShareItem.shareImage(this, imgFile);
            EventDispatcher.getInstance().post(new ShareResultEvent(1, shareContent.shortUrl,true));
        }
    }

    /**
     * For flags 1, 2 and 4 it sets the plain share text first, then replaces it with the short-url
     * variant when targetAppScheme is not "taobao". For example, flag 1 with scheme "cunpartner"
     * ends with share_click_share_copy_short_url formatted with "QQ". Other flags keep the
     * layout's own text.
     */
    public void updateShareButtonText(){
        if(fromFlag == 2){
            saveButton.setText(String.format(getString(R.string.share_click_share), "微信"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(R.string.share_click_share_copy_short_url), "微信"));
            }
        }else if(fromFlag == 4){
            saveButton.setText(String.format(getString(R.string.share_click_share), "微信"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(R.string.share_click_share_copy_short_url), "微信"));
            }
        }else if(fromFlag == 1){
            saveButton.setText(String.format(getString(R.string.share_click_share), "手机QQ"));
            if(!shareContent.targetAppScheme.equals("taobao")){
                saveButton.setText(String.format(getString(R.string.share_click_share_copy_short_url), "QQ"));
            }
        }
    }
}
