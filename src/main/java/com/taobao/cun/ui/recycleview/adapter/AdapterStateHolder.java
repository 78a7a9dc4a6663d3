/*
 * Holds the static IpChange that BaseMultiTypeRecycleViewAdapter's click handler checks first.
 */
package com.taobao.cun.ui.recycleview.adapter;

import com.android.alibaba.ip.runtime.IpChange;

public class AdapterStateHolder {

	public static transient volatile IpChange $ipChange;
	
}
