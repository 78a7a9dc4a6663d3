/*
 * Posts a popup-show event, tagged "onCheckTaoPassword", each time an activity other than the
 * splash screen starts. The event carries the activity and its window's decor view. Every other
 * lifecycle callback is left empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.cun.superb.activity.SplashActivity;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;
import com.taobao.cun.util.CunLogger;

public class PopupActivityCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override public void onActivityStarted(Activity activity) {
        // The splash activity is skipped, so the event is posted only once a real screen becomes
        // visible.
        if(activity instanceof SplashActivity){
            return;
        }
        try{
            // The decor view is cast to ViewGroup. If that cast fails, the catch below logs it and
            // no event is posted.
            BundlePlatform.postEvent(new PopupShowMessage(activity,(ViewGroup)activity.getWindow().getDecorView(), "onCheckTaoPassword"));
        }catch (ClassCastException io) {
            CunLogger.error("LifecycleUtil","TaoPasswordDialog", "got ClassCastException: " +io);
        }
    }

    @Override public void onActivityResumed(Activity activity) {

    }

    @Override public void onActivityPaused(Activity activity) {

    }

    @Override public void onActivityStopped(Activity activity) {

    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override public void onActivityDestroyed(Activity activity) {

    }
}
