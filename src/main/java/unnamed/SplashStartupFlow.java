/*
 * Routes the user out of the splash activity. It sends a logged-out user to guest home. For a
 * logged-in user it fetches the profile first and then opens the main home tab. A push intent is
 * turned into a target URL and sent through the same navigate path. The awaitingProfile flag links
 * ProfileFetchCallback to resumeFlow, which reroutes to guest home if a session refresh ended in a
 * logout.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.alibaba.cun.superb.activity.SplashActivity;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.push.PushService;
import com.taobao.cun.util.StringUtils;

public class SplashStartupFlow implements StartupEventListener {

    private static final String TAG = "NewStartUpFlow";
    private SplashActivity activity;

    /**
     * The session is captured once in the constructor. ProfileFetchCallback reads it through
     * getUserSession, and resumeFlow reads it directly.
     */
    private CommonAccountService
        userSession;

    /**
     * Set by ProfileFetchCallback when a profile fetch fails while logged in. Cleared by the first
     * resumeFlow call after that.
     */
    private boolean
        awaitingProfile =
        false;

    // Static helpers used by ProfileFetchCallback
    public static CommonAccountService getUserSession(SplashStartupFlow flow) {
        return flow.userSession;
    }

    public static void openHomeFor(SplashStartupFlow flow, String routerUrl) {
        flow.openHome(routerUrl);
    }

    public static void openGuestHomeFor(SplashStartupFlow flow, String invitorCode, String routerUrl) {
        flow.openGuestHome(invitorCode, routerUrl);
    }

    public static boolean setAwaitingProfile(SplashStartupFlow flow, boolean awaitingProfile) {
        flow.awaitingProfile = awaitingProfile;
        return awaitingProfile;
    }

    public static void registerPushCallbackFor(SplashStartupFlow flow) {
        flow.registerPushCallback();
    }

    public SplashStartupFlow(SplashActivity activity) {
        this.activity = activity;

        userSession = BundlePlatform.getService(
            CommonAccountService.class);
    }

    @Override
    public void navigate(String invitorCode, String routerUrl) {
        // Login state is read from a fresh service lookup here, not from the stored userSession
        // field.
        boolean isLogin = BundlePlatform.getService(
            CommonAccountService.class)
            .isLogin();
        if (!isLogin) {
            openGuestHome(invitorCode, routerUrl);

            return;
        }

        navigateWithProfile(invitorCode, routerUrl);
    }

    private void navigateWithProfile(String invitorCode, String routerUrl) {
        ProfileStore.getInstance()
            .fetchProfile(
                new ProfileFetchCallback(this,
                    invitorCode,
                    routerUrl));
    }

    @Override
    public void resumeFlow(String invitorCode, String routerUrl) {
        // This only acts after a failed profile fetch. It does nothing if the user is still logged
        // in, so the refreshed session can finish on its own.
        if (awaitingProfile) {
            awaitingProfile = false;
            if (userSession != null && !userSession.isLogin()) {
                openGuestHome(invitorCode, routerUrl);
            }

        }
    }

    /**
     * An empty routerUrl opens plain "home/tab". Otherwise routerUrl is run through Uri.encode,
     * and then appendQueryParameter encodes it again. For example, "a b" becomes
     * routerUrl=a%2520b.
     */
    private void openHome(String routerUrl) {
        String url = "home/tab";
        if (StringUtils.isNotEmpty(routerUrl)) {
            Uri uri = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("routerUrl",
                    Uri.encode(routerUrl))
                .build();

            url = uri.toString();

        }
        BundlePlatform.openBundle(activity, url);
        // The splash activity is finished right after opening home, so Back does not return to it.
        activity.finish();
        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);

    }

    private void registerPushCallback() {
        final PushRegisterCallback
            callback =
            new PushRegisterCallback(this);

        PushService
            pushService =
            BundlePlatform.getService(PushService.class);

        pushService.registerDevice(activity, callback);

    }

    private void openGuestHome(String invitorCode, String routerUrl) {
        // invitorCode is added only when routerUrl is non-empty. With an empty routerUrl the URL
        // stays "home/tab_guest?isGuest=true".
        String url = "home/tab_guest?isGuest=true";
        if (StringUtils.isNotEmpty(routerUrl)) {
            Uri uri = Uri.parse(url)
                .buildUpon()
                .appendQueryParameter("routerUrl",
                    Uri.encode(routerUrl))
                .appendQueryParameter("invitorCode", invitorCode)
                .build();

            url = uri.toString();
        }
        BundlePlatform.openBundle(activity, url);
        activity.finish();

        activity.overridePendingTransition(R.anim.open_next, R.anim.close_main);

    }

    @Override
    public void handleIntent(String invitorCode, Intent intent) {
        if (intent == null) {
            return;
        }
        // The activity is marked as opened from push for any non-null intent, even one that has no
        // "body" extra.
        activity.setFromPush(true);
        String body = intent.getStringExtra("body");
        if (body == null) {
            return;
        }
        Log.d(TAG, "receiver intent,data = " + intent.getData() + ",body = " + body);

        try {
            String url;
            JSONObject bodyJsonObj = JSONObject.parseObject(body);
            // A non-empty "msgBody" takes priority over "url". For example,
            // {"msgBody":"x","url":"y"} navigates to "x".
            if (StringUtils.isNotEmpty(bodyJsonObj.getString("msgBody"))) {
                url = bodyJsonObj.getString("msgBody");
            } else {
                url = bodyJsonObj.getString("url");
            }

            if (StringUtils.isEmpty(url)) {
                return;
            }
            SplashUtils.trackPushClick(url);

            // Goes through navigate, so the same login check and profile fetch apply to push
            // targets. Parse errors are swallowed by the catch below.
            navigate(invitorCode, url);
        } catch (Exception ignored) {
        }

    }

}
