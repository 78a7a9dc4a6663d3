/*
 * Receives the text read from the clipboard after an activity resumes and asks the ShareService
 * from BundlePlatform to recognize it for that activity, always with false as the third flag.
 */
package com.taobao.cun.bundle.share;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.appeventcenter.ActivityLifeEvent;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;

	public class PasswordReadHandler implements TaoPasswordManager.ClipboardCallback {
		public static transient volatile IpChange $ipChange;

		public final ActivityLifeListener listener; // 持有父对象引用
		public final ActivityLifeEvent lifeEvent;

		public PasswordReadHandler(ActivityLifeListener listener, ActivityLifeEvent event) {
			this.listener = listener;
			this.lifeEvent = event;
		}

		@Override
		public void onRead(String content) {
			IpChange ipChange = $ipChange;
			if (ipChange instanceof IpChange) {
				ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, content});
				return;
			}
			// Empty or null text is sent on as null; ShareServiceImpl passes that to
			// TaoPasswordManager, which then asks for picture recognition instead of text.
			if (StringUtils.isNotEmpty(content)) {
				ShareService shareService = BundlePlatform.getService(ShareService.class);
				shareService.recognizePassword(this.lifeEvent.activity, content, false);
			} else {
				ShareService shareService = BundlePlatform.getService(ShareService.class);
				shareService.recognizePassword(this.lifeEvent.activity, null, false);
			}
		}
	}
