/*
 * Single-method callback that is handed a View through onViewReady.
 */
package com.taobao.android.dxcontainer;

import android.view.View;

public interface DXContainerViewCallback {
    void onViewReady(View view);
}
