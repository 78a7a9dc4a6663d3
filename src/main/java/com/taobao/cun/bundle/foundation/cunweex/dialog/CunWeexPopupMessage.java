package com.taobao.cun.bundle.foundation.cunweex.dialog;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

/**
 * Empty event type; posting one on the EventBus closes every registered popup dialog.
 */
public class CunWeexPopupMessage implements Serializable {
    public static transient volatile IpChange $ipChange;
}
