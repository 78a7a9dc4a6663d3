/*
 * Tracks the app's activities in a static stack and offers lookups, bulk finishing and foreground
 * checks over it. Callers push an activity as it appears and remove it when it goes, and every
 * query reads that shared stack. Each method first checks $ipChange. When it is set, the method
 * hands its arguments to ipc$dispatch and returns that result instead of running its own body.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.KeyguardManager;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;

import java.util.List;
import java.util.Stack;

public class ActivityStack {
    // Set by the hot-patch runtime; when present, calls are redirected through ipc$dispatch.
    public static transient volatile IpChange $ipChange;
    /**
     * The bottom holds the earliest push and the top the latest. Duplicates are not checked, so
     * the same activity can appear twice.
     */
    private static Stack<Activity> activities = new Stack<>();

    public static Activity getTopActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Activity) ipChange.ipc$dispatch("a.()Landroid/app/Activity;", new Object[0]);
        }
        // Scans down from the top past finishing entries. With [A, B, C] and C finishing, B is
        // returned, and an empty or all-finishing stack yields null.
        if (!(activities == null || activities.empty())) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                Activity activity = activities.get(i);
                if (!activity.isFinishing()) {
                    return activity;
                }
            }
        }
        return null;
    }

    public static void push(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (activity != null && !activity.isFinishing()) {
                activities.push(activity);
            }
        } else {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{activity});
        }
    }

    public static void remove(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Landroid/app/Activity;)V", new Object[]{activity});
        } else if (activity != null) {
            // Stack.remove(Object) drops only the first equal entry, searching from the bottom, so
            // an activity pushed twice leaves one copy.
            activities.remove(activity);
        }
    }

    public static Activity getPreviousActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Picks the entry just below the top by position, without skipping finishing ones.
            // With [A, B] this is A, and with fewer than two entries the result is null.
            if (activities.size() > 1) {
                return activities.get(activities.size() - 2);
            }
            return null;
        }
        return (Activity) ipChange.ipc$dispatch("b.()Landroid/app/Activity;", new Object[0]);
    }

    /**
     * Pops up to count activities and finishes those not already finishing. For example, count=2 with
     * three entries leaves one. A value of zero or less does nothing.
     */
    public static void finishActivities(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{new Integer(count)});
            return;
        }
        while (true) {
            int remaining = count - 1;
            if (count > 0) {
                // Stops early when the stack runs out, so count=5 with two entries finishes both
                // and returns.
                if (activities.isEmpty()) {
                    return;
                }
                Activity pop = activities.pop();
                if (!pop.isFinishing()) {
                    pop.finish();
                }
                count = remaining;
            } else {
                return;
            }
        }
    }

    public static void finishAll() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Calls finish on every popped entry, even ones already finishing, and leaves the
            // stack empty.
            while (!activities.isEmpty()) {
                activities.pop().finish();
            }
            return;
        }
        ipChange.ipc$dispatch("c.()V", new Object[0]);
    }

    public static int d() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Counts all entries, finishing ones included.
            return activities.size();
        }
        return ((Number) ipChange.ipc$dispatch("d.()I", new Object[0])).intValue();
    }

    public static Activity e() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returns the raw top entry, which may be finishing. Compare getTopActivity(), which skips
            // finishing entries.
            return activities.isEmpty() ? null : activities.peek();
        }
        return (Activity) ipChange.ipc$dispatch("e.()Landroid/app/Activity;", new Object[0]);
    }

    public static boolean isAppInBackground(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Z", new Object[]{context})).booleanValue();
        }
        try {
            // A locked keyguard counts as background before any task is checked.
            if (((KeyguardManager) context.getSystemService("keyguard")).inKeyguardRestrictedInputMode()) {
                CunLogger.verbose("isAppBackRun", "keyguard locked");
                return true;
            }
            ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
            List<ActivityManager.RunningTaskInfo> tasks = null;
            try {
                // If this call throws, tasks stays null and the result below is true.
                tasks = activityManager.getRunningTasks(1);
            } catch (Exception e) {
                CunLogger.error("isAppBackRun", "keyguard locked");
            }
            // Background when no task is known or the top task belongs to another package.
            return tasks == null || tasks.size() <= 0
                    || !context.getPackageName().equals(tasks.get(0).topActivity.getPackageName());
        } catch (Exception e) {
            // Any other failure, such as a system service lookup returning null, is logged and
            // reported as foreground.
            CunLogger.logStackTrace(e);
            return false;
        }
    }

    public static boolean f() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reads the static appForeground flag of ActivityLifecycleHandler, which this class
            // never writes.
            return ActivityLifecycleHandler.appForeground;
        }
        return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[0])).booleanValue();
    }
}
