/*
 * Image component that always asks for original-quality images and always scales with FIT_CENTER.
 * The nested creator builds instances by calling the constructor directly, through a public
 * createGifImage method that subclasses of the creator can override.
 */
package com.alibaba.aliweex.adapter.component;

import android.support.annotation.RestrictTo;
import android.widget.ImageView;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import java.lang.reflect.InvocationTargetException;

public class AliGifImage extends AliWXImage {

  public AliGifImage(WXSDKInstance instance,
      WXVContainer parent, BasicComponentData basicComponentData) {
    super(instance, parent, basicComponentData);
  }

  @Override
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  protected WXImageQuality getImageQuality() {
    return WXImageQuality.ORIGINAL;
  }

  /**
   * The requested type is ignored, so any resize value on the element produces FIT_CENTER.
   */
  @Override
  @RestrictTo(RestrictTo.Scope.LIBRARY)
  protected ImageView.ScaleType getResizeMode(String type) {
    return ImageView.ScaleType.FIT_CENTER;
  }

  public static class AliGifImageCreator implements ComponentCreator {
    @Override
    public WXComponent createInstance(WXSDKInstance instance,
        WXVContainer parent,
        BasicComponentData basicComponentData)
        throws IllegalAccessException, InvocationTargetException, InstantiationException {
      // Delegates to createGifImage, so overriding that one method changes what this creator
      // returns.
      return createGifImage(instance,parent,basicComponentData);
    }

    public AliGifImage createGifImage(WXSDKInstance instance,
        WXVContainer parent,
        BasicComponentData basicComponentData)
        throws IllegalAccessException, InvocationTargetException, InstantiationException {
      return new AliGifImage(instance, parent, basicComponentData);
    }
  }
}
