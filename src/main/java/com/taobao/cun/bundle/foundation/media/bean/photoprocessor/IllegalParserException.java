/*
 * Unchecked exception thrown when a photo-id string can't be mapped to a bean. It carries an
 * optional message naming the offending string.
 */
package com.taobao.cun.bundle.foundation.media.bean.photoprocessor;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class IllegalParserException extends RuntimeException {

    public static transient volatile IpChange $ipChange;

    public IllegalParserException() {
    }

    public IllegalParserException(String str) {
        super(str);
    }

    /**
     * No name matches here, so every call throws InstantReloadException reporting the requested
     * string, its hash code and this class path.
     */
    public static Object ipc$super(IllegalParserException exception, String str, Object... args) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str,
                Integer.valueOf(str.hashCode()),
                "com/taobao/cun/bundle/foundation/media/bean/photoprocessor/IllegalParserException"));
    }
}
