/*
 * Click handler bound to one tab index. Clicking the tab that is already current does nothing;
 * otherwise the index goes to e() on the layout's container engine.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.util.Log;
import android.view.View;

public class TabClickListener implements View.OnClickListener {
  public final FliggyIndicatorLayout2 layout;
  public final int tabIndex;

  public TabClickListener(FliggyIndicatorLayout2 layout, int tabIndex) {
    this.layout = layout;
    this.tabIndex = tabIndex;
  }

  @Override
  public void onClick(View v) {
    if (FliggyIndicatorLayout2.getCurrentIndex(layout) == tabIndex) {
      return;
    }
    Log.d("TabPerfectViewPager", "当前点击-" + tabIndex);
    FliggyIndicatorLayout2.getContainerEngine(layout).e(tabIndex);
  }
}
