// Stand-in for the mini-program kernel (com.alibaba.ariver.engine.api.bridge.model.ScrollChangedCallback); only what the app calls.
package com.alibaba.ariver.engine.api.bridge.model;

public interface ScrollChangedCallback {
    void onScroll(int scrollX, int deltaY);
}
