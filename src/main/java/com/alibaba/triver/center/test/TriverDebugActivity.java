package com.alibaba.triver.center.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Debug screen of a mini program opened with "_hot_change": shows the app id and the url it was
 * opened with (extras "appId", "url", "type").
 */
public class TriverDebugActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(getIntent().getStringExtra("type") + " " + getIntent().getStringExtra("appId") + "\n"
                + getIntent().getStringExtra("url"));
        setContentView(text);
    }
}
