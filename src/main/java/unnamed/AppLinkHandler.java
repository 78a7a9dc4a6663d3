/*
 * Finds the activities that answer the link, and those that answer a dummy link of the same
 * scheme; the second set are the apps that open any such link, the browsers. The first app that is
 * in neither that set nor this app is started in a new task.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.List;

/**
 * Hands a web link to the installed app that declares it (not a browser, not this app).
 */
public class AppLinkHandler {

    /** True when an app took the link. */
    public static boolean handle(Context context, String url) {
        Uri uri = Uri.parse(url);
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // The .invalid domain is reserved and never points at a real site, so only apps that take
        // every link of the scheme match it.
        List<ResolveInfo> browsers = pm.queryIntentActivities(new Intent(Intent.ACTION_VIEW,
                Uri.parse(uri.getScheme() + "://" + "browser.check.invalid/")), PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo app : apps) {
            String pkg = app.activityInfo.packageName;
            if (pkg.equals(context.getPackageName()) || isIn(pkg, browsers)) {
                continue;
            }
            intent.setPackage(pkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    private static boolean isIn(String pkg, List<ResolveInfo> list) {
        for (ResolveInfo info : list) {
            if (pkg.equals(info.activityInfo.packageName)) {
                return true;
            }
        }
        return false;
    }
}
