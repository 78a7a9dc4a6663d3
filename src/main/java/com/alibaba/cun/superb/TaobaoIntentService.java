/*
 * Push intent service for the app; it inherits all handling from PushIntentService and adds
 * nothing of its own beyond the $ipChange hook field.
 */
package com.alibaba.cun.superb;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.push.PushIntentService;

public class TaobaoIntentService extends PushIntentService {
    public static transient volatile IpChange $ipChange;

    public TaobaoIntentService() {
    }

    /**
     * No superclass method is routed here, so every call throws InstantReloadException naming the
     * string and its hash code.
     */
    public static Object ipc$super(TaobaoIntentService service, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/TaobaoIntentService"));
    }
}
