package com.alibaba.cun.superb.activity;

import android.app.Activity;

/**
 * The launcher screen.
 */
public class SplashActivity extends Activity {
}
