// Stand-in for aliweex's tab click listener: a clicked tab view selects the tab its tag holds.
package com.alibaba.aliweex.adapter.component;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final TabLayout layout;

    TabClickListener(TabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View v) {
        ((TabLayout.Tab) v.getTag()).select();
    }
}
