/*
 * Static helpers for splash and push analytics, and for refreshing the splash image.
 * loadSplashConfig requests the config, and its SplashConfigUpdater calls downloadSplashImage.
 * That download is skipped when the URL equals the "last_show_image" value that SplashImageLoader
 * keeps in the same "cun_splash_config" storage.
 */
package unnamed;

import android.content.Context;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.util.CunLogger;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.util.HashMap;
import java.util.Map;

public class SplashUtils {


    /**
     * Sends a user-tracking control hit. A null properties map sends the hit with no extra
     * properties.
     */
    public static void sendControlHit(String controlName, String controlGroup,
                                          Map<String, String> properties) {
            UTHitBuilders.UTControlHitBuilder utControlHitBuilder = new UTHitBuilders.UTControlHitBuilder(controlName, controlGroup);
            if (properties != null) {
                utControlHitBuilder.setProperties(properties);
            }
            UTAnalytics.getInstance().getDefaultTracker().send(utControlHitBuilder.build());

    }

    /**
     * Reports whether system notifications are enabled and whether silent mode is active. Any
     * exception is printed and no event is recorded.
     */
    public static void trackPushStatus(Context context) {
        try {
            NotifyManager notifyManager = NotifyManager.getInstance(context);
            boolean isNotifyOpen = notifyManager.isNotifyEnabled();
            boolean needSilent = notifyManager.isSilentNow(notifyManager);

            CunLogger.warn("SplashUtil","isNotifyOpen = "+isNotifyOpen+",needSilent = "+needSilent);
            Map<String, String> map = new HashMap<>();
            map.put("systemOpen", String.valueOf(isNotifyOpen));
            map.put("isSilent", String.valueOf(needSilent));
            BundlePlatform.getService(TraceApi.class).recordEvent("PushStatus", map);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

    }

    public static void trackPushClick(String targetUrl) {
        Map<String, String> map = new HashMap<>();
        map.put("url", targetUrl);
        BundlePlatform.getService(TraceApi.class).recordWidgetExposure("ClickSystemPush", map);

    }

    /**
     * Nothing is recorded for a null image URL. A null bizId is sent as "default", which matches
     * SplashImageLoader's default.
     */
    public static void trackSplashShow(String imageUrl,String bizId) {
        if (imageUrl == null) {
            return;
        }
        try {
            TBS.Ext.commitEvent("home/index", 2201, "SplashScreenShow", null, null,
                imageUrl, bizId == null ? "default":bizId);
        } catch (Exception ignored) {
        }
    }

    public static void trackSplashClick(String imageUrl,String bizId) {
        Map<String, String> map = new HashMap<>();
        map.put("imageUrl", imageUrl);
        map.put("bizId",bizId);
        BundlePlatform.getService(TraceApi.class).recordEvent("ClickSplashScreen", map);

    }

        /**
         * The "is_splash_open" switch defaults to true, so the config is requested unless the
         * switch is explicitly off. The result arrives asynchronously in SplashConfigUpdater.
         */
        public static void loadSplashConfig(Context context) {
            boolean isSplashOpen = BundlePlatform.getService(ConfigCenterService.class)
                .getSwitchConfig("is_splash_open",true);
            if(isSplashOpen) {
                PeiPeiConfigLoader.getInstance()
                    .requestConfig("ctm_superzsfpartner_splash2",
                        new SplashConfigUpdater(context));
            }
        }

    /**
     * Download the image
     * @param context context
     * @param url image url
     */
    public static void downloadSplashImage(Context context, String url) {
        SpStore storage = BundlePlatform.getService(StorageProvider.class)
            .createSecureStorage(new ModuleStorageConfig("cun_splash_config"));

        // This reads the URL last marked as shown, not the URL last downloaded. A new URL is
        // downloaded even if an earlier download for it already succeeded.
        String lastShownImage = storage.getString("last_show_image", null);

        // A null url passes this check and is handed to FileDownloader.
        if (url != null && url.equals(lastShownImage)) {
            return;
        }

        // The saver writes into the same storage instance, so the download result and the
        // last-shown URL share one config store.
        SplashImagePathSaver splashImagePathSaver = new SplashImagePathSaver(storage);
        FileDownloader.download(context, url, splashImagePathSaver);
    }


}
