/*
 * Shows a splash advertisement once its image is ready. It copies the ad URL, jump URL and
 * tracking parameter into SplashActivity, then loads the image from a local file or from the
 * network. It then reveals the splash container and starts a countdown. When the image matches the
 * cache, the ad is skipped and the target screen opens at once. The SplashCountDownTimer it
 * creates reaches the activity back through this listener.
 */
package com.alibaba.cun.superb.activity;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.util.BitmapUtils;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.SplashImageLoader;

public class SplashImageLoadListener implements SplashImageLoader.ImageCallback {
    public static transient volatile IpChange $ipChange;

    public final SplashActivity activity;

    public SplashImageLoadListener(SplashActivity activity){
        this.activity = activity;
    }

    @Override
    public void onImageReady(String imagePath, String adUrl
        ,String openUrl,String adTrackParam) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, imagePath, adUrl,openUrl,adTrackParam});
            return;
        }
        SplashActivity.setAdUrl(activity,adUrl);
        SplashActivity.setJumpUrl(activity, openUrl);
        SplashActivity.setAdTrackParam(activity, adTrackParam);

        //load the image
        if(StringUtils.isNotEmpty(imagePath)){
            CunLogger.debug("SplashImage","local image");
            SplashActivity.getAdImage(activity).setImageBitmap(BitmapUtils.loadBitmap(imagePath));
        }else{
            CunLogger.debug("SplashImage","network image");
            BundlePlatform.getService(PhotoPicker.class).displayPhoto(adUrl, SplashActivity.getAdImage(activity));
        }
        SplashActivity.getSplashContainer(activity).setVisibility(View.VISIBLE);

        //开始倒计时
        SplashActivity.setCountDownTimer(activity, new SplashCountDownTimer(this, 5000, 1000));
        SplashActivity.getCountDownTimer(activity).start();
    }

    @Override
    public void onSameWithCache() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        // When the image matches the cache, no container is shown and no countdown runs; the
        // target opens straight away.
        SplashActivity.openTargetFor(activity, SplashActivity.getInviteCode(activity), SplashActivity.getOpenUrl(activity));
    }
}
