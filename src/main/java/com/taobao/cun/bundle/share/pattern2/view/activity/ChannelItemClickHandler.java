/*
 * Turns a tap on a share channel row into the share itself. The tapped view's tag is read as the
 * ShareTask and the task runs. The host activity then reports the click for tracking, and finally
 * the share sheet is finished.
 */
package com.taobao.cun.bundle.share.pattern2.view.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.taobao.cun.bundle.share.pattern2.listener.RecyclerItemClickListener;

import unnamed.ShareTask;

public class ChannelItemClickHandler implements RecyclerItemClickListener.ItemClickCallback {
	public final SharePattern2Activity hostActivity;

	public ChannelItemClickHandler(SharePattern2Activity activity) {
		this.hostActivity = activity;
	}

	@Override
	public void onItemClick(RecyclerView recyclerView, View paramView, int index) {
		ShareTask shareTask = (ShareTask) paramView.getTag();
        shareTask.execute();
		SharePattern2Activity.onChannelClicked(this.hostActivity, shareTask);
		this.hostActivity.finish();
	}

}
