/*
 * Holds only the static $ipChange field and defines no behavior of its own.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import com.android.alibaba.ip.runtime.IpChange;

public class PhotoProcessorBase {

    public static transient volatile IpChange $ipChange;

}
