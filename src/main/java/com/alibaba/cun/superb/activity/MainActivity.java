/*
 * A test launcher screen: it inflates a layout whose test button opens TestActivity, and it logs
 * every key down, long press and key up through ModuleLogger. Each key down also routes to
 * "debug/main" through ServiceRegistry before normal key handling.
 */
package com.alibaba.cun.superb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.alibaba.cun.superb.R;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;

import unnamed.ModuleLogger;
import unnamed.ServiceRegistry;

@TraceMeta(name = "MainActivity", path = "13825896")

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private static final  String TAG = "MainActivity";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData runs before setContentView, so code placed there cannot look up views yet.
        initData();
        setContentView(R.layout.activity_main);
        initListeners();
    }

    public void initListeners() {
        // Must run after setContentView, since findViewById needs the inflated layout.
        findViewById(R.id.btn_test).setOnClickListener(this);
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        ModuleLogger.debug(TAG, "onKeyDown", "keyCode = " + keyCode + ",keyEvent = " + event.toString());
        // Routing happens for every key code, before super handles the key, and the result from
        // super is returned unchanged.
        ServiceRegistry.route(this, "debug/main");
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        ModuleLogger.debug(TAG, "onKeyLongPress", "keyCode = " + keyCode + ",keyEvent = " + event.toString());
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        ModuleLogger.debug(TAG, "onKeyUp", "keyCode = " + keyCode + ",keyEvent = " + event.toString());
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_test) {
            startActivity(new Intent(this, TestActivity.class));
        }
    }
}
