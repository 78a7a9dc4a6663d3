// Stand-in for uikit's cell-animator settings of one list: the delays and duration of a cell's animation.
package com.taobao.uikit.feature.features.cellanimator;

import android.view.View;

public class AnimatorConfig {
    final View list;
    int initialDelay;
    int animatorDelay;
    int animatorDuration;

    public AnimatorConfig(View list) {
        this.list = list;
    }

    public void setInitialDelay(int initialDelay) {
        this.initialDelay = initialDelay;
    }

    public void setAnimatorDelay(int animatorDelay) {
        this.animatorDelay = animatorDelay;
    }

    public void setAnimatorDuration(int animatorDuration) {
        this.animatorDuration = animatorDuration;
    }
}
