/*
 * A WXFrameLayout subclass that adds no behaviour; it only passes the context to the superclass.
 */
package com.alibaba.aliweex.adapter.view;

import android.content.Context;

import com.taobao.weex.ui.view.WXFrameLayout;

public class ContainerFrameLayout extends WXFrameLayout {

    public ContainerFrameLayout(Context context) {
        super(context);
    }
}
