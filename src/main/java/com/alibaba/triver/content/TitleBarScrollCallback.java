/*
 * On each scroll event, adds deltaY to the title bar's running scrollOffset and recomputes the
 * title bar alpha from that offset, using the stored distance and step. scrollX is ignored.
 */
package com.alibaba.triver.content;

import com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback;

class TitleBarScrollCallback implements ScrollChangedCallback {
    final TriverTitleBar owner;

    TitleBarScrollCallback(TriverTitleBar triverTitleBar) {
        this.owner = triverTitleBar;
    }

    @Override
    public void onScroll(int scrollX, int deltaY) {
        this.owner.scrollOffset = owner.scrollOffset + deltaY;
        owner.titleBarImpl.setTitleBarAlpha(this.owner.computeScrollAlpha(this.owner.scrollDistance, this.owner.scrollStep, true));
    }
}
