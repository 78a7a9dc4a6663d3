/*
 * Fallback RecyclerViewFactory that init installs when the config supplies none. It builds a plain
 * RecyclerView and never binds one, always returning false.
 */
package com.taobao.android.dxcontainer;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

final class DefaultRecyclerFactory implements RecyclerViewFactory {
	@Override
	public RecyclerView createRecyclerView(Context context, DXContainerFlags flags) {
		return new RecyclerView(context);
	}

	@Override
	public boolean bindRecyclerView(RecyclerView recyclerView, DXContainerFlags flags) {
		return false;
	}
}
