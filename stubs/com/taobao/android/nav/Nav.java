// Stand-in for the maker's navigation SDK: it opens a URL with an in-app activity that takes it (VIEW intent
// limited to this app's package), and says whether one did.
package com.taobao.android.nav;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import java.util.List;

public class Nav {
    private final Context context;
    private final Intent intent = new Intent(Intent.ACTION_VIEW);
    private boolean disallowLoopback;
    private int requestCode = -1;

    private Nav(Context context) {
        this.context = context;
    }

    public static Nav a(Context context) {
        return new Nav(context);
    }

    /** The long name of a(Context). */
    public static Nav from(Context context) {
        return a(context);
    }

    /** The long name of b(String). */
    public boolean toUri(Uri uri) {
        return a(uri);
    }

    public boolean toUri(String url) {
        return b(url);
    }

    /** Adds an intent category. */
    public Nav a(String category) {
        intent.addCategory(category);
        return this;
    }

    /** Adds intent flags. */
    public Nav a(int flags) {
        intent.addFlags(flags);
        return this;
    }

    /** Opens for a result with this request code. */
    public Nav b(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** Hands these extras to the opened screen. */
    public Nav b(Bundle extras) {
        if (extras != null) {
            intent.putExtras(extras);
        }
        return this;
    }

    /** Never opens the calling activity itself. */
    public Nav c() {
        disallowLoopback = true;
        return this;
    }

    public boolean b(String url) {
        return url != null && a(Uri.parse(url));
    }

    public boolean a(Uri uri) {
        // a protocol-relative URL ("//host/...") gets a scheme, as the app's own code gives it
        intent.setData(uri.getScheme() == null && uri.toString().startsWith("//") ? Uri.parse("https:" + uri) : uri);
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo info : found) {
            ComponentName target = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            if (disallowLoopback && context instanceof Activity
                    && target.equals(((Activity) context).getComponentName())) {
                continue;
            }
            intent.setComponent(target);
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        }
        return false;
    }
}
