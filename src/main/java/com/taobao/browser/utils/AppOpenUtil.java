/*
 * Checks for and starts other apps and the system browser for a page. Both start methods add
 * FLAG_ACTIVITY_NEW_TASK, so the context passed in need not be an activity.
 */
package com.taobao.browser.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/**
 * Opens other apps for the page.
 */
public class AppOpenUtil {

    public static boolean isPkgInstalled(Context context, String packageName) {
        try {
            // The only way this answers false is getPackageInfo throwing NameNotFoundException for
            // a package that is not installed; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Starts the app's launcher screen; throws when the app has none. */
    public static void openAppByPackageName(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // getLaunchIntentForPackage gives null when the package is missing or has no launcher
        // screen, so the caller sees the same exception as a failed start.
        if (intent == null) {
            throw new ActivityNotFoundException(packageName);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openUrlBySystemBrowser(Context context, String url) {
        // The URL is handed to whatever app handles it; with none, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
