// Stand-in for the Weex engine's IExternalComponentGetter: a service that supplies a component class for a
// type on demand.
package com.taobao.weex.ui;

import com.taobao.weex.m;
import com.taobao.weex.ui.component.WXComponent;

public interface IExternalComponentGetter {

    Class<? extends WXComponent> getExternalComponentClass(String type, m instance);
}
