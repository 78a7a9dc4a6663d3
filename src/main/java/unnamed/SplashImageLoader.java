/*
 * Decides whether the splash screen should show an image. It reads the cached splash config and
 * compares its image URL with the last one shown, which is kept in secure storage. It then reports
 * the result through ImageCallback, either as "same with cache" or as "ready" with the locally
 * downloaded file path. The path is written by SplashImagePathSaver after a download.
 */
package unnamed;

import android.util.Log;

import com.alibaba.cun.superb.activity.SplashActivity;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

public class SplashImageLoader {
    private SplashActivity activity;

    public SplashImageLoader(SplashActivity activity) {
        this.activity = activity;
    }

    /**
     * Load splash image config from pei pei
     * @param callback Image callback
     */
    public void loadSplashImage(boolean ignoreCache,ImageCallback callback) {
        // These defaults are kept if config parsing throws partway. For example, if the config is
        // missing, isOpen stays false and the method reports onSameWithCache.
        String image = null;
        String target = null;
        String bizId = "default";
        boolean isOpen = false;
        try {
            PeiPeiConfig config = PeiPeiConfigLoader.getInstance()
                .loadConfig("ctm_superzsfpartner_splash2");

            PeiPeiConfig.SectionItems
                section =
                config.pageGroups.get("Splash").sections.get("Config");

            JSONObject jsonObject = section.items.get(0);
            image = jsonObject.getString("imageUrl");
            target = jsonObject.getString("routeUrl");
            bizId = jsonObject.getString("bizId");
            isOpen = jsonObject.getBoolean("isOpen");
            Log.d("SplashImage", "image = " + image + ",target = " + target+",bizId = "+bizId+",isOpen = "+isOpen);
        } catch (Exception ignored) {
        }

        SpStore storage = BundlePlatform.getService(StorageProvider.class)
            .createSecureStorage(new ModuleStorageConfig("cun_splash_config"));

        // Any one of these four conditions suppresses the image. Note that ignoreCache=true also
        // leads to onSameWithCache. The image also counts as already shown when it equals the
        // stored "last_show_image".
        if(!isOpen || ignoreCache || StringUtils.isEmpty(image) || storage.getString("last_show_image","").equals(image)){
            CunLogger.debug("SplashImage","sameWithCache");
            if (callback != null) {
                callback.onSameWithCache();
            }
            return;
        }
        // The show event is recorded before the callback runs. It is recorded even when the
        // callback is null.
        SplashUtils.trackSplashShow(image,bizId);


        // The path comes from an earlier download. It is "" if no download has succeeded yet, or
        // if the last download failed.
        String path = storage.getString("local_image_path", "");

        if (callback != null) {
            callback.onImageReady(path, image, target,bizId);
            // The URL is recorded as shown only when a callback received it. A null callback
            // therefore leaves the image eligible next time.
            storage.putString("last_show_image",image);
        }
    }

    public interface ImageCallback {
        void onSameWithCache();

        void onImageReady(String path, String imageUrl,
            String targetUrl,String bizId);

    }

}
