/*
 * Shows the same normal or spread poster fragments as ShareImgActivity, but only saves the image.
 * initContent reads ShareContent from the intent, chooses the fragment by model type and binds the
 * close and save buttons. A save tap hides the close button, captures the fragment's root view to
 * a file through BitmapSaver2, shows a toast and finishes. There is no from_flag, no copy step and
 * no hand-off to another app.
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

import unnamed.BitmapSaver2;
import unnamed.ShareTrack;

 @TraceMeta(name = "Page_CunShare_Poster", path = "15198928")
public class ShareQrcodeActivity extends FragmentActivity implements View.OnClickListener {
     private static final String LOG_TAG = "ShareQrcodeActivity";
     private TextView saveButton;
     private ImageView closeButton;
     private ShareContent shareContent;
     private ShareFragment shareFragment;
     /**
      * Set on the first save tap and never cleared, so later taps return before any tracking or
      * capture.
      */
     private boolean saved = false;



     @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShareResources.layout.layout_share_qrcode_activity);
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
        // If the ShareContent extra or its shareModel is missing, the error is logged and the
        // activity finishes without showing a fragment.
        shareContent = (ShareContent) intent.getParcelableExtra("shareContent");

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
        // The model's runtime type picks the fragment: CShareNormalFragment for a normal model,
        // CShareSpreadFragment for a spread model.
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
        // commitAllowingStateLoss lets the fragment be attached even after the state has been
        // saved, rather than throwing.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ShareResources.id.share_content, shareFragment)
                .commitAllowingStateLoss();

        closeButton = (ImageView) findViewById(ShareResources.id.share_code_close);
        saveButton = (TextView) findViewById(ShareResources.id.share_code_save);
        closeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        // Both buttons share this listener; onClick tells them apart by id across the normal and
        // spread layouts.
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void showSpreadLayout(){
        getSupportFragmentManager()
                .beginTransaction()
                .replace(ShareResources.id.share_spread_content, shareFragment)
                .commitAllowingStateLoss();

        closeButton = (ImageView) findViewById(ShareResources.id.share_spread_close);
        saveButton = (TextView) findViewById(ShareResources.id.share_spread_save);
        closeButton.setVisibility(View.VISIBLE);
        saveButton.setVisibility(View.VISIBLE);
        closeButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    public void closeActivity(){
        finish();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // A close tap is recorded as Poster_Cancel, then the activity finishes.
        if(id == ShareResources.id.share_code_close || id == ShareResources.id.share_spread_close){
            ShareTrack.trackWidgetShow(shareContent.bizScene,"Poster_Cancel",shareContent.shareTotalParams);
            closeActivity();
        }else if(id == ShareResources.id.share_code_save || id == ShareResources.id.share_spread_save){
            if(saved){
                return;
            }
            // QrcodeSave is tracked before saved is set, so only the first save tap is recorded.
            ShareTrack.trackWidgetShow(shareContent.bizScene,"QrcodeSave",shareContent.shareTotalParams);
            saved = true;
            // The close button is hidden as soon as saving begins, before the root view is
            // captured.
            closeButton.setVisibility(View.GONE);
            View shareView = shareFragment.getRootView();
            shareView.buildDrawingCache();
            shareView.setDrawingCacheEnabled(true);
            // The returned file is not used here; the toast follows and the activity finishes
            // straight after.
            BitmapSaver2.saveBitmap(this, shareView.getDrawingCache());
            ScreenUtil.showTypedToast(this, 4,
                    getString(ShareResources.string.share_save_success));
            closeActivity();
        }
    }
}
