// Stand-in for aliweex's click listener of a link component: the tree does not show what a click does,
// so it does nothing.
package com.alibaba.aliweex.adapter.component;

import com.taobao.weex.ui.component.WXComponent;

class WXExtAClickListener implements WXComponent.OnClickListener {
    final WXExtA link;

    WXExtAClickListener(WXExtA link) {
        this.link = link;
    }

    @Override
    public void onHostViewClick() {
    }
}
