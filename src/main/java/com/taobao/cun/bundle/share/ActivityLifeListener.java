/*
 * Turns activity-lifecycle messages into clipboard reads. onMessage casts each message to
 * ActivityLifeEvent and passes it to onActivityLifeChanged. That method acts only on RESUMED: it
 * hands the resumed activity to TaoPasswordManager.readClipboard, with a PasswordReadHandler
 * holding this listener and the event. TaoPasswordManager builds one such listener for itself.
 */
package com.taobao.cun.bundle.share;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.appeventcenter.ActivityLifeEvent;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

	public class ActivityLifeListener implements MessageListener {
		public static transient volatile IpChange $ipChange;

		public final TaoPasswordManager owner; //持有父对象引用
		public ActivityLifeListener(TaoPasswordManager owner) {
			this.owner = owner;
		}

		@Override
		public void onMessage(ThreadModeAware message) {
			// While a $ipChange handler is set, each method here passes its receiver and arguments
			// to it and returns without running its own body.
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("onMessage.(Lcom/taobao/cun/bundle/framework/n;)V", new Object[]{this, message});
				return;
			}
			// The cast assumes that only ActivityLifeEvent messages reach this listener; any other
			// type throws ClassCastException.
			onActivityLifeChanged((ActivityLifeEvent) message);
		}

		/**
		 * 当生命周期状态有改变时
		 *
		 * @param event
		 */
		public void onActivityLifeChanged(ActivityLifeEvent event) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/appeventcenter/a;)V", new Object[]{this, event});
				return;
			}
			switch (event.state) {
				case RESUMED:
					// Each activity resume reads the clipboard again, and the handler keeps the
					// event to reuse its activity.
					TaoPasswordManager.readClipboard(event.activity, new PasswordReadHandler(this, event));
					break;
				default:
					break;
			}
		}

	}
