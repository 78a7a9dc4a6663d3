/*
 * Serializable holder for two strings, row and sectionHeight, with no behavior of its own.
 */
package com.taobao.cun.bundle.foundation.cunweex.bean;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class OptionData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public String row;
    public String sectionHeight;

}
