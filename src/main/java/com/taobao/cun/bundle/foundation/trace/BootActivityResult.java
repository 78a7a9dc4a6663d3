/*
 * Serializable holder that TraceActivator fills by parsing boot-activity JSON into activityClass.
 */
package com.taobao.cun.bundle.foundation.trace;

import java.io.Serializable;

public class BootActivityResult implements Serializable{

	public String[] activityClass;
}
