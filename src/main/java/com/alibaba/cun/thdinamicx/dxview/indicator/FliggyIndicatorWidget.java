/*
 * Keeps the tab item array and tab key that arrive as keyed properties, copies them between
 * instances of this class, and hands them to a FliggyIndicatorLayout2. a(Context) builds that
 * layout and gives it a container engine taken from R().c(). a(Context, View) then pushes the
 * stored items and key into the layout through setData. Properties must be set before binding, or
 * the layout gets nulls.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.ab;
import com.taobao.android.dinamicx.widget.ae;
import com.taobao.android.dxcontainer.ai;

public class FliggyIndicatorWidget extends ab {
  public static final long VERSION_KEY = 283625711817662143L;
  public static final long ITEMS_KEY = 33556442494L;
  public static final long TAG_KEY = -5150988067846929490L;

  private JSONArray tabItems;
  private String tabKey;

  @Override
  public ab a(Object context1) {
    return new FliggyIndicatorWidget();
  }

  @Override
  public void a(ab oriNode, boolean willChange) {
    // Copying happens only when the source is also a FliggyIndicatorWidget; null or any other node
    // type leaves this widget untouched, superclass state included. The JSONArray reference is
    // shared, not duplicated.
    if (oriNode != null && oriNode instanceof FliggyIndicatorWidget) {
      super.a(oriNode, willChange);
      FliggyIndicatorWidget oriWidget = (FliggyIndicatorWidget) oriNode;
      this.tabItems = oriWidget.tabItems;
      this.tabKey = oriWidget.tabKey;
    }
  }

  @Override
  public View a(Context context) {
    ai weakRefHolder = (ai) R().c();
    FliggyIndicatorLayout2 newLayout = new FliggyIndicatorLayout2(context);
    newLayout.setContainerEngine(weakRefHolder.b.get());
    return newLayout;
  }

  @Override
  public void a(Context context, View view) {
    // Views of any other type are ignored; a null tabItems or tabKey is passed to setData
    // unchanged.
    if (view != null && view instanceof FliggyIndicatorLayout2) {
      this.bindLayout((FliggyIndicatorLayout2) view, tabItems, tabKey);
    }
  }

  private void bindLayout(FliggyIndicatorLayout2 layout,
      JSONArray items, String tabKey) {
    layout.setData(items, tabKey);
  }

  @Override
  public void a(Context context, View view, long userContext) {
    super.a(context, view, userContext);
  }

  @Override
  public void a(int width, int height) {
    super.a(width, height);
  }

  @Override
  public void a(long propertyId, JSONArray value) {
    // Only the items id is captured here; every other array property falls through to the
    // superclass.
    if (propertyId == ITEMS_KEY) {
      this.tabItems = value;
    } else {
      super.a(propertyId, value);
    }
  }

  @Override
  public void a(long propertyId, String value) {
    // Only the tag id sets tabKey; other string properties go to the superclass.
    if (propertyId == TAG_KEY) {
      this.tabKey = value;
    } else {
      super.a(propertyId, value);
    }
  }

  /**
   * Builds a fresh, empty widget exactly as a(Object) does, with no items or key set.
   */
  public static class FliggyIndicatorWidgetFactory implements ae {

    @Override
    public ab a(Object context) {
      return new FliggyIndicatorWidget();
    }
  }
}
