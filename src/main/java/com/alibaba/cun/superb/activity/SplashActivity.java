/*
 * onCreate reads reLogin, invitorCode and routerUrl, creates SplashStartupFlow as the navigator
 * and registers an account message listener. It then starts the startup permission gate with a
 * StartupPermissionCallback. Helper classes reach the views, the countdown timer, the ad fields
 * and the private steps through the static accessors at the end. callLoadSplashAd and
 * openTargetFor are the only ways in to loadSplashAd and openTarget. Every exit route (timer,
 * skip, image tap) goes through openTarget.
 */
package com.alibaba.cun.superb.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.cun.superb.R;
import com.alibaba.cun.superb.base.startupPemission.StartupPermission;
import com.taobao.cun.bundle.framework.MessageListener;

import unnamed.BundlePlatform;
import unnamed.CommonAccountMessage;
import unnamed.SplashImageLoader;
import unnamed.SplashStartupFlow;
import unnamed.SplashUtils;
import unnamed.StartupEventListener;

/**
 * The launcher: the privacy-policy and permission gate, then the splash image with its countdown,
 * then SplashStartupFlow picks the home for the login state.
 * Opened again by `cunsuperb://home/index?reLogin=true` after a logout.
 */
public class SplashActivity extends Activity implements View.OnClickListener {

    private View splashContainer;
    private ImageView adImage;
    private TextView skipView;
    private SplashCountDownTimer countDownTimer;

    /**
     * Set from outside through setAdUrl, setJumpUrl and setAdTrackParam; an empty jumpUrl makes a
     * tap on the image do nothing.
     */
    private String adUrl;
    private String jumpUrl;
    private String adTrackParam;
    private String inviteCode;
    private String openUrl;

    private boolean reLogin;
    /**
     * Written by openTarget and setCountDownFinished, and read through isCountDownFinished.
     */
    private boolean countDownFinished;
    private boolean fromPush;
    private boolean opened;

    private StartupEventListener navigator;
    private MessageListener accountListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        splashContainer = findViewById(R.id.splash_container);
        adImage = (ImageView) findViewById(R.id.splash_ad_image);
        skipView = (TextView) findViewById(R.id.splash_skip);
        adImage.setOnClickListener(this);
        skipView.setOnClickListener(this);

        // Only the exact text "true" turns reLogin on; any other value or none leaves it false.
        reLogin = "true".equals(param("reLogin"));
        // The invite code is read under the name invitorCode and the target route under routerUrl.
        inviteCode = param("invitorCode");
        openUrl = param("routerUrl");

        navigator = new SplashStartupFlow(this);
        accountListener = new SplashMessageListener(this);
        // The same listener instance must be passed to unregisterProvider in onDestroy, which is
        // why it is kept in a field.
        BundlePlatform.registerProvider(CommonAccountMessage.class, accountListener);

        // The rest of startup continues in StartupPermissionCallback once the gate is done.
        StartupPermission.getInstance()
            .setAppName(getString(R.string.app_name))
            .setThemeColor(Color.parseColor("#FF0026"))
            .start(this, new StartupPermissionCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so the flow gets the
        // invite code and route each time the splash comes back to the front.
        navigator.resumeFlow(inviteCode, openUrl);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a still-running countdown before the activity goes away.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        BundlePlatform.unregisterProvider(CommonAccountMessage.class, accountListener);
    }

    @Override
    public void onClick(View v) {
        // Skip always goes to the launch route. An image tap counts only when the ad has a jump
        // url; it is then tracked and goes to that url instead.
        if (v == skipView) {
            openTarget(inviteCode, openUrl);
        } else if (v == adImage && jumpUrl != null && jumpUrl.length() > 0) {
            SplashUtils.trackSplashClick(adUrl, adTrackParam);
            openTarget(inviteCode, jumpUrl);
        }
    }

    /**
     * A route hands its query as extras; a link that starts the app has it in the data.
     */
    private String param(String name) {
        Intent intent = getIntent();
        String value = intent.getStringExtra(name);
        Uri data = intent.getData();
        if (value == null && data != null && data.isHierarchical()) {
            value = data.getQueryParameter(name);
        }
        return value;
    }

    /**
     * A push click goes straight to its page; otherwise the splash image shows (or is skipped when
     * there is none new) and the target opens after it.
     */
    private void loadSplashAd() {
        SplashUtils.loadSplashConfig(this);
        Intent intent = getIntent();
        // SuperbPushNotifier puts the "body" extra on its intent, so its presence marks a
        // notification tap.
        if (intent.getStringExtra("body") != null) {
            navigator.handleIntent(inviteCode, intent);
            return;
        }
        new SplashImageLoader(this).loadSplashImage(reLogin, new SplashImageLoadListener(this));
    }

    /**
     * Opens the target once: the timer, the skip button and the image click may all ask.
     */
    private void openTarget(String invitorCode, String url) {
        // The timer is cancelled and countDownFinished set before the guard, so both also happen
        // on repeat calls. For example, when the timer ends and the user then taps skip, the
        // second call finds opened true and returns without navigating again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownFinished = true;
        if (opened || isFinishing()) {
            return;
        }
        opened = true;
        navigator.navigate(invitorCode, url);
    }

    public void setFromPush(boolean fromPush) {
        this.fromPush = fromPush;
    }

    /**
     * Static accessors give helper classes access to private state; they only read or write the
     * field, with no checks.
     */
    public static TextView getSkipView(SplashActivity activity) {
        return activity.skipView;
    }

    public static ImageView getAdImage(SplashActivity activity) {
        return activity.adImage;
    }

    public static View getSplashContainer(SplashActivity activity) {
        return activity.splashContainer;
    }

    public static void setCountDownTimer(SplashActivity activity, SplashCountDownTimer timer) {
        activity.countDownTimer = timer;
    }

    public static SplashCountDownTimer getCountDownTimer(SplashActivity activity) {
        return activity.countDownTimer;
    }

    public static void setAdUrl(SplashActivity activity, String adUrl) {
        activity.adUrl = adUrl;
    }

    public static void setJumpUrl(SplashActivity activity, String jumpUrl) {
        activity.jumpUrl = jumpUrl;
    }

    public static void setAdTrackParam(SplashActivity activity, String adTrackParam) {
        activity.adTrackParam = adTrackParam;
    }

    public static String getInviteCode(SplashActivity activity) {
        return activity.inviteCode;
    }

    public static String getOpenUrl(SplashActivity activity) {
        return activity.openUrl;
    }

    public static boolean isReLogin(SplashActivity activity) {
        return activity.reLogin;
    }

    public static boolean isCountDownFinished(SplashActivity activity) {
        return activity.countDownFinished;
    }

    public static void setCountDownFinished(SplashActivity activity, boolean finished) {
        activity.countDownFinished = finished;
    }

    public static void callLoadSplashAd(SplashActivity activity) {
        activity.loadSplashAd();
    }

    public static StartupEventListener getNavigator(SplashActivity activity) {
        return activity.navigator;
    }

    public static void openTargetFor(SplashActivity activity, String invitorCode, String url) {
        activity.openTarget(invitorCode, url);
    }
}
