/*
 * Handles the result of the profile fetch that the splash flow starts for a logged-in user. On
 * success it registers push and opens the home tab. On failure it checks the session stored in the
 * flow: if logged in, it refreshes the session and marks the flow as waiting; if logged out, it
 * goes to guest home.
 */
package unnamed;

import com.alibaba.cun.superb.profile.ProfileCallback;
import com.alibaba.cun.superb.profile.ProfileStore;
import com.alibaba.cun.superb.profile.UserProfileGetResponse;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public class ProfileFetchCallback implements ProfileCallback {

    public final SplashStartupFlow flow;

    public final String  invitorCode;

    public final String  routerUrl;

    public ProfileFetchCallback(SplashStartupFlow flow, String invitorCode, String routerUrl) {
        this.flow = flow;
        this.invitorCode = invitorCode;
        this.routerUrl = routerUrl;
    }

    @Override
    public void onFailure(int statusCode, ResponseMessage message) {
        // Still logged in after the failure: the flow's awaitingProfile flag is set so that a
        // later resumeFlow can reroute if the refresh ends in a logout. The cached profile is
        // cleared at the same time. The method returns without navigating.
        if (SplashStartupFlow.getUserSession(flow) != null
            && SplashStartupFlow.getUserSession(flow).isLogin()) {
            SplashStartupFlow.setAwaitingProfile(flow, true);
            SplashStartupFlow.getUserSession(flow).refreshSession();
            ProfileStore.getInstance()
                .setProfileData(null);
            return;
        }

        // With a null session neither branch runs, so nothing navigates from this failure.
        if (SplashStartupFlow.getUserSession(flow) != null
            && !SplashStartupFlow.getUserSession(flow).isLogin()) {
            SplashStartupFlow.openGuestHomeFor(flow, invitorCode, routerUrl);
        }

    }

    @Override
    public void onProfileLoaded(int statusCode, UserProfileGetResponse.UserProfileInfo userProfileInfo,
        JSONObject profileData) {
        // Push registration is started before navigation, while the flow's activity is still
        // available to pass to the push service.
        SplashStartupFlow.registerPushCallbackFor(flow);

        SplashStartupFlow.openHomeFor(flow, routerUrl);
    }

}
