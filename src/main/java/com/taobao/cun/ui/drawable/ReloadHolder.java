/*
 * An empty class with a no-argument constructor; WatermarkDrawable uses its type as a constructor
 * parameter.
 */
package com.taobao.cun.ui.drawable;

import com.android.alibaba.ip.runtime.IpChange;

public class ReloadHolder {

    public static transient volatile IpChange $ipChange;

    public ReloadHolder() {}

}
