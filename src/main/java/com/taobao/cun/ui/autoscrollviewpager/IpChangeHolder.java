/*
 * Holds a static, volatile IpChange hook that starts out null.
 */
package com.taobao.cun.ui.autoscrollviewpager;

import com.android.alibaba.ip.runtime.IpChange;

public class IpChangeHolder {

    public static transient volatile IpChange $ipChange;
}
