/*
 * Receives the loaded PeiPei configuration and starts a download of the splash image it names,
 * using MainMiniAppActivity as the context. The image URL is read from the first item of the
 * Config section in the Splash page group. Any failure along the way, and any error report, leaves
 * things as they are.
 */
package com.alibaba.cun.superb.activity;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import unnamed.SplashUtils;

/**
 * 实现PeiPeiConfigLoader的callback接口，在其中对splash配置下来的图片进行下载
 */

public class SplashImageCallback implements PeiPeiConfigLoader.Callback{
    public static transient volatile IpChange $ipChange;

    public final MainMiniAppActivity activity;

    public SplashImageCallback(MainMiniAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(PeiPeiConfig peiPeiConfig, boolean isCache) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/cun/superb/base/peipei/a;Z)V", new Object[]{this, peiPeiConfig, new Boolean(isCache)});
            return;
        }

        try {
            // A missing page group, section or first item throws here; the empty catch swallows
            // it, so no download starts.
            String updateUrl = peiPeiConfig.pageGroups.get("Splash").sections.get("Config").items.get(0).getString("imageUrl");
            CunLogger.debug("SplashImage", "updateUrl = " + updateUrl);

            //下载图片
            SplashUtils.downloadSplashImage(activity, updateUrl);
        } catch (Exception e) {}
    }

    /**
     * Load errors are ignored: when no patch is installed, the body does nothing.
     */
    @Override
    public void onError(String s) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, s});
            return;
        }
    }
}
