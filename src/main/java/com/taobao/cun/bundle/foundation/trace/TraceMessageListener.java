/*
 * Message listener that refreshes the user nick in the trace activator when an account message of
 * certain types arrives.
 */
package com.taobao.cun.bundle.foundation.trace;

import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import unnamed.CommonAccountMessage;

public class TraceMessageListener implements MessageListener {

	public final TraceActivator activator;

	public TraceMessageListener(TraceActivator activator) {
		this.activator = activator;
	}

	@Override
	public void onMessage(ThreadModeAware t) {
		// Assumes every delivered message is a CommonAccountMessage; any other type causes a
		// ClassCastException here.
		onTraceEvent((CommonAccountMessage) t);
	}

	public void onTraceEvent(CommonAccountMessage event) {
		// Only types 3 and 1 cause an update; all other types are ignored.
		if(event.getType() == 3 || 
				event.getType() == 1  ){
			activator.updateUserNick();
		}
	}
}
