// Stand-in for aliweex's tab bar component: only the height its layout gives the tab row.
package com.alibaba.aliweex.adapter.component;

public class WXTabbar {
    float layoutHeight;

    public float getLayoutHeight() {
        return layoutHeight;
    }
}
