package com.taobao.browser.activity;

import com.taobao.browser.BrowserActivity;

/**
 * The browser page opened by the "upper" H5 route (H5Actions.handleUpperUrl) as a screen of its own task
 * entry, so it stands over the page that opened it.
 */
public class BrowserUpperActivity extends BrowserActivity {
}
