/*
 * Listener told when a child view at a position attaches or detaches.
 */
package com.taobao.android.dxcontainer;

import android.view.View;

public interface ChildViewListener {
    void onChildAttached(int position, View view);

    void onChildDetached(int position, View view);
}
