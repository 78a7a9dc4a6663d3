/*
 * A named task that reports thread mode 1, unless a dispatcher held in $ipChange answers the call
 * instead.
 */
package com.taobao.cun.bundle.push;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.ThreadModeAware;

public class PushTask implements ThreadModeAware {
	public static transient volatile IpChange $ipChange;

	public final String taskName;

	public PushTask(String taskName) {
		this.taskName = taskName;
	}

	@Override
	public int getThreadMode() {
		// The volatile field is read once, so the check and the dispatch use the same instance; a
		// null value fails instanceof and falls through.
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			return ((Number) change.ipc$dispatch("getThreadMode.()I",
					new Object[] { this })).intValue();

		}

		return 1;
	}
}
