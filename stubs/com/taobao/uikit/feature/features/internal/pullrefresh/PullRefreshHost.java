// Stand-in for uikit's host of a pull-to-refresh controller: the list's ends, its header and footer
// views and its scrolling.
package com.taobao.uikit.feature.features.internal.pullrefresh;

import android.view.View;

public interface PullRefreshHost {
    boolean isAtTop();

    boolean isAtBottom();

    void addHeaderView(View header);

    void addFooterView(View footer);

    void removeHeaderView(View header);

    void removeFooterView(View footer);

    void selectTop();

    void selectBottom();

    void computeViewScroll();
}
