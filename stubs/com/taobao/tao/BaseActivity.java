// Stand-in for the host SDK's base screen: an AppCompat activity that names itself as its context.
package com.taobao.tao;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public Activity getActivity() {
        return this;
    }
}
