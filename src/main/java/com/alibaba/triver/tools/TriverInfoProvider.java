/*
 * Supplies an info string from a context, optionally for one app id.
 */
package com.alibaba.triver.tools;

import android.content.Context;

public interface TriverInfoProvider {
	String getInfo(Context context);
	String getInfo(Context context, String appId);
}
