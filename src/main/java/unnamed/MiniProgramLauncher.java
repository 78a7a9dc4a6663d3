/*
 * Opens mini programs through the Triver app starter and keeps launch state for MiniProgramService
 * callers. Both open methods build the same launch bundle with a start timestamp. Instead of
 * throwing, they log any exception and return false. Entry path and enabled lookups go to the
 * shared PageRegistry, so entries must be registered there first. The activity class name,
 * home-app flag, current app and applied config are plain fields without locking.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;

import com.taobao.cun.bundle.miniProgram.MiniProgramService;
import com.taobao.cun.bundle.miniProgram.activity.CunMiniProgramActivity;
import com.taobao.cun.util.StringUtils;

import java.util.Map;

public class MiniProgramLauncher implements MiniProgramService {

    private static final String TAG = "MiniProgramServiceImpl";
    /**
     * Defaults to CunMiniProgramActivity's name, and only a non-empty name replaces it.
     */
    private String activityClassName;
    private boolean homeAppRunning;
    private MiniAppInstance currentApp;
    private String appliedConfig;

    public MiniProgramLauncher() {
        this.activityClassName = CunMiniProgramActivity.class.getName();
    }

    @Override
    public boolean openMiniProgram(Context context, String targetUrl) {
        try {
            Bundle bundle = new Bundle();
            bundle.putBoolean("_main_process", true);
            bundle.putString("transition", "present");
            bundle.putBoolean("enableAnalytics", false);
            bundle.putBoolean("hideAppLoading", true);
            // Uses monotonic time since boot, so wall-clock changes do not shift the recorded
            // start moment.
            bundle.putLong("jumpAppStartTimeStamp", SystemClock.elapsedRealtime());
            // Uri.parse does not validate the string, so a malformed URL is passed on to openApp.
            // A null URL makes parse throw, and the catch below turns that into false.
            return com.alibaba.triver.TriverAppStarter.openApp(context, Uri.parse(targetUrl), bundle);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean openMiniProgramPage(
            Context context,
            String targetUrl,
            String returnUrl,
            String thpopupKey) {
        try {
            Uri.Builder b = Uri.parse(targetUrl).buildUpon();
            // A null or empty returnUrl adds no page parameter, so the app opens at its default
            // page.
            if (StringUtils.isNotEmpty(returnUrl)) {
                b.appendQueryParameter("page", returnUrl);
            }
            Uri url = b.build();
            Logger.debug(TAG, "targetUrl = " + url);
            Bundle bundle = new Bundle();
            bundle.putBoolean("_main_process", true);
            bundle.putString("transition", "present");
            bundle.putBoolean("enableAnalytics", false);
            bundle.putBoolean("hideAppLoading", true);
            bundle.putLong("jumpAppStartTimeStamp", SystemClock.elapsedRealtime());
            // Stored as given, null included; MiniProgramRouter passes its matched route key here.
            bundle.putString("thpopup_key", thpopupKey);
            return com.alibaba.triver.TriverAppStarter.openApp(context, url, bundle);
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
            return false;
        }
    }

    @Override
    public boolean releaseApp(String workspaceId) {
        // Returns whatever the starter reports for that workspace id.
        return com.alibaba.triver.TriverAppStarter.releaseApp(workspaceId);
    }

    @Override
    public String getEntryPath(String type) {
        return PageRegistry.getInstance().getEntryPath(type);
    }

    @Override
    public boolean isEntryEnabled(String type) {
        return PageRegistry.getInstance().isEntryEnabled(type);
    }

    @Override
    public void setActivityClassName(String activityClassName) {
        if (StringUtils.isNotEmpty(activityClassName)) {
            this.activityClassName = activityClassName;
        }
    }

    @Override
    public String getActivityClassName() {
        return this.activityClassName;
    }

    @Override
    public void setHomeAppRunning(boolean running) {
        this.homeAppRunning = running;
    }

    @Override
    public boolean isHomeAppRunning() {
        return this.homeAppRunning;
    }

    @Override
    public void setCurrentApp(MiniAppInstance app) {
        this.currentApp = app;
    }

    @Override
    public MiniAppInstance getCurrentApp() {
        return this.currentApp;
    }

    private String buildQueryString(Map<String, String> params) {
        String queryString = "";
        if (params == null || params.size() == 0) {
            return queryString;
        }
        int i = 0;
        for (Map.Entry<String, String> param : params.entrySet()) {
            String paramDeclar = param.getKey() + "=" + param.getValue();
            if (i == 0) {
                queryString = paramDeclar;
            } else {
                queryString = queryString + "&" + paramDeclar;
            }
            i++;
        }
        return queryString;
    }


    /** Keeps the config the setup was last reapplied from. */
    @Override
    public void applyConfig(String config) {
        appliedConfig = config;
    }
}
