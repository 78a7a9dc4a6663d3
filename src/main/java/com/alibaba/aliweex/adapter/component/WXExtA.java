/*
 * Link component that registers a WXExtAClickListener on itself during host-view initialization,
 * before delegating to WXA's own host-view setup.
 */
package com.alibaba.aliweex.adapter.component;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXA;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;

public class WXExtA extends WXA {

  public WXExtA(WXSDKInstance instance,
      WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  protected void onHostViewInitialized(WXFrameLayout host) {

    this.addClickListener(new WXExtAClickListener(this));
    super.onHostViewInitialized(host);
  }
}
