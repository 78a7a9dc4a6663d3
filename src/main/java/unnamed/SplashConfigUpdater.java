/*
 * Receives the requested splash config and prefetches the splash image it names. Only the first
 * item of the "Config" section in the "Splash" page group is read.
 */
package unnamed;

import android.content.Context;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

public final class SplashConfigUpdater implements PeiPeiConfigLoader.Callback {
        public final Context context;

        public SplashConfigUpdater(Context context) {
            this.context = context;

        }

        @Override
        public void onSuccess(PeiPeiConfig response, boolean fromCache) {
            // A missing page group or section, an empty item list, or any other exception ends the
            // method quietly, and nothing is downloaded.
            try {
                PeiPeiConfig.SectionItems
                    section =
                    response.pageGroups.get("Splash").sections.get("Config");

                JSONObject jsonObject = section.items.get(0);
                String updateUrl = jsonObject.getString("imageUrl");
                CunLogger.debug("SplashImage","updateUrl = "+updateUrl);

                // The URL goes to SplashUtils.downloadSplashImage, which skips it if it equals the
                // last image shown.
                SplashUtils.downloadSplashImage(context, updateUrl);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onError(String message) {

        }
    }
