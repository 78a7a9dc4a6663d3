/*
 * Contract for a response's return code and message and for building display text from them.
 */
package com.taobao.cun.bundle.foundation.network;

import android.support.annotation.Keep;

@Keep
public interface ResponseMessage {
    String getRetCode();
    
    String getRetMsg();
    
    String genMessage();
    
    String genMessage(final boolean showRetMsg);
}
