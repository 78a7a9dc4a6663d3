package com.taobao.browser.utils;

import android.app.Activity;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Device and action bar adaptations of the browser page.
 */
public class AdapterUtils {

    /** A page opened without title asks for no window title (Meizu devices show one otherwise). */
    public static void MeizuAdapter(Activity activity) {
        // requestWindowFeature must run before the content view is set, or Android throws.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static void safehideActionbar(Activity activity) {
        // Only AppCompat activities have a support action bar; any other activity is left as it
        // is.
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null) {
                actionBar.hide();
            }
        }
    }
}
