/*
 * Shows the same fragment-based share card as the image-share screen, but only saves it as a
 * picture. onCreate checks the intent through initShareContent and wires the close and save
 * buttons only if that step did not finish the activity. A save tap records a tracking event,
 * hides the close button, captures the fragment's root view as a bitmap, saves it, shows a toast
 * and closes.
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

import unnamed.R;
import unnamed.ImageSaveUtils;
import unnamed.ShareTracker;
import unnamed.DialogUtils;
import unnamed.Logger;

public class ShareQrcodeActivity extends FragmentActivity implements View.OnClickListener {

    private static final String TAG = "ShareQrcodeActivity";

    private TextView saveButton;

    private ImageView closeButton;

    private ShareContent shareContent;

    private ShareFragment fragment;

    /**
     * Guards against a second save while the first is still closing the activity; it is never
     * reset.
     */
    private boolean saved = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_share_qrcode_activity);

        initShareContent();
        // initShareContent finishes the activity on null content, a null model or an unsupported
        // model type. Returning here keeps initViews from replacing in a null fragment.
        if (isFinishing()) {
            return;
        }
        initViews();
    }

    public void initShareContent() {
        Intent intent = getIntent();
        shareContent = intent.getParcelableExtra("shareContent");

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

        // Only CShareNormalModel gets a fragment; any other model type closes the screen.
        if (shareContent.shareModel instanceof CShareNormalModel) {
            fragment = new CShareNormalFragment();
            fragment.setShareContent(shareContent);
        } else {
            Logger.e(TAG,"not support");
            closeSelf();
        }
    }

    public void initViews() {
        // commitAllowingStateLoss lets the fragment be placed even after state was saved, at the
        // cost of possibly losing the transaction on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.share_content,fragment).commitAllowingStateLoss();

        closeButton = (ImageView) findViewById(R.id.share_code_close);
        saveButton = (TextView) findViewById(R.id.share_code_save);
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
        	if(saved){
        		return;
        	}
        	ShareTracker.track(shareContent.bizScene,"QrcodeSave");
        	// Set before the capture, so repeated taps cannot start a second save.
        	saved = true;
        	// The close button is hidden as soon as saving starts.
        	closeButton.setVisibility(View.GONE);
        	View rootView = fragment.getRootView();
        	//获取视图的绘图缓存
        	rootView.buildDrawingCache();
        	rootView.setDrawingCacheEnabled(true);
        	ImageSaveUtils.saveBitmap(this,rootView.getDrawingCache());
            DialogUtils.showToast(this, 4, getString(R.string.share_save_success));
            closeSelf();
        }
    }
}
