/*
 * Pluggable hook for creating a RecyclerView and for binding an existing one, each given the
 * container's flags.
 */
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

public interface RecyclerViewFactory {
    boolean bindRecyclerView(RecyclerView recyclerView, DXContainerFlags dXContainerFlags);

    RecyclerView createRecyclerView(Context context, DXContainerFlags dXContainerFlags);
}
