package com.alibaba.triver.kit.widget;

import android.view.View;

/**
 * Closes the whole app, not just the current page.
 */
class CloseClickListener2 implements View.OnClickListener {

    final TRiverNavigatorBar owner;

    CloseClickListener2(TRiverNavigatorBar owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Needs a bound page with a non-null app.
        owner.pageConfig.getAppWrapper().close();
    }
}
