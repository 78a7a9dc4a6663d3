/*
 * Receives app event messages for a ConfigCenterActivator and maps event type 0 and type 1 to two
 * different calls on com.taobao.orange.x.a(), ignoring every other type.
 */
package com.taobao.cun.bundle.foundation.configcenter;

import com.taobao.cun.bundle.foundation.appeventcenter.AppEventMessage;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

public class AppEventListener implements MessageListener {
	public final ConfigCenterActivator activator;
	public AppEventListener(ConfigCenterActivator activator) {
		this.activator = activator;
	}
	@Override
	public void onMessage(ThreadModeAware message) {
		// Any message that is not an AppEventMessage fails this cast with a ClassCastException.
		handleAppEvent((AppEventMessage) message);
	}
	public void handleAppEvent(AppEventMessage event) {
		if(event.getEventType() == 0) {
			com.taobao.orange.x.a().b();
		}else if(event.getEventType() == 1) {
			com.taobao.orange.x.a().c();
		}
	}
}
