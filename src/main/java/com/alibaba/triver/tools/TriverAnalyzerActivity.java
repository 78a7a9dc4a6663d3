/*
 * Full-screen host for TroubleFinderFragment. It makes the status bar immersive, hides the action
 * bar, and pads the container by the status bar height so the fragment content starts below the
 * bar.
 */
package com.alibaba.triver.tools;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.RelativeLayout;

import unnamed.DeviceUtils;
import unnamed.StatusBarUtils;

public class TriverAnalyzerActivity extends AppCompatActivity {

    private static final String TAG = "TriverAnalyzerActivity";

    private RelativeLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.triver_activity_triver_analyzer);

        StatusBarUtils.setImmersive(this, true);
        getSupportActionBar().hide();

        container = (RelativeLayout) findViewById(R.id.container);
        // The padding stays 0 before KITKAT. When a device system property reads "1", the height
        // shrinks by 3dp converted to pixels, e.g. 72px minus 9px at 3x density gives 63px.
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DeviceUtils.getStatusBarHeight(this);
            if ("1".equals(DeviceUtils.getSystemProperty("ro.miui.notch"))) {
                statusBarHeight = statusBarHeight - DeviceUtils.dip2px(this, 3.0F);
            }
        }

        container.setPadding(0, statusBarHeight, 0, 0);

        // The fragment is added only on first creation, because after recreation the fragment
        // manager restores it and a second add would stack a duplicate.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container, TroubleFinderFragment.newInstance()).commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up item is handled like a back press.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
