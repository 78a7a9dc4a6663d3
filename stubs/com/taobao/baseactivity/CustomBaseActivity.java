// Stand-in for the host SDK's customisable base screen. onLoaded is the host's page-load hook; this
// stand-in has no page load of its own and does not call it.
package com.taobao.baseactivity;

import com.taobao.tao.BaseActivity;

public class CustomBaseActivity extends BaseActivity {

    public void onLoaded() {
    }
}
