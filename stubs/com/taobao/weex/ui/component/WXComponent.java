// Stand-in for the Weex engine's WXComponent: a native component of a page.
package com.taobao.weex.ui.component;

import android.view.View;

public abstract class WXComponent<T extends View> {
}
