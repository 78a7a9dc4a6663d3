/*
 * Fixed key names, plus two mutable static fields that start empty, not null.
 */
package com.taobao.cun.bundle.foundation.trace;

public class TraceConstants {
	
	public static final String SPLASH_ACTIVITY_NAME = "splash_activity";
	
	public static final String RAS_PUBLISH_KEY_NAME = "ras_publish_key";
	
	public static String pendingUrl = "";
	public static String pendingStartPage = "";
	
}
