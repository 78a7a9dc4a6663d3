/*
 * Lets a service proxy's handler be given a backing implementation, detached from it, or checked
 * for having one.
 */
package com.taobao.cun.bundle.extension.service;

import android.support.annotation.Keep;

@Keep
public interface IHandlerAssist<T> {
    public void _handlerAssist$attach(T target);

    public void _handlerAssist$deattach();

    public boolean _handlerAssist$isNull();
}
