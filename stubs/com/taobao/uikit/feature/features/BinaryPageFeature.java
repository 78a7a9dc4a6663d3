// Stand-in for uikit's two-page list feature: only the list position and page state its scroll tasks use.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class BinaryPageFeature extends BaseFeature<ListView> {
    enum PageState {
        Asjusting,
        Complete
    }

    int currentIndex;
    PageState pageState;

    @Override
    public void init(Context context, AttributeSet attrs, int defStyle) {
    }
}
