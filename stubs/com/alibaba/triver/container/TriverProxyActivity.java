// Stand-in for the container's proxy screen (com.alibaba.triver.container.TriverProxyActivity): starts
// the target intent it carries and closes.
package com.alibaba.triver.container;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class TriverProxyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent target = getIntent().getParcelableExtra("targetIntent");
        if (target != null) {
            startActivity(target);
        }
        finish();
    }
}
