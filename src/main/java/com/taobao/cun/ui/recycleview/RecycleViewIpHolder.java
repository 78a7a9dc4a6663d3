/*
 * Holds one static, volatile IpChange reference and nothing else.
 */
package com.taobao.cun.ui.recycleview;

import com.android.alibaba.ip.runtime.IpChange;

public class RecycleViewIpHolder {

	public static transient volatile IpChange $ipChange;
	
}
