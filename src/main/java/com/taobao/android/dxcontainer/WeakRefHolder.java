/*
 * Context that holds weak references to a container model and an engine, so it keeps neither
 * alive.
 */
package com.taobao.android.dxcontainer;

import java.lang.ref.WeakReference;

import unnamed.BaseContext;

public class WeakRefHolder extends BaseContext {
    public WeakReference<ContainerModel> modelRef;
    public WeakReference<ContainerEngine> engineRef;
}
