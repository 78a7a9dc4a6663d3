// Stand-in for the bubble plugin's spring factory: a spring animation of a view property towards its
// final position, with the given stiffness and damping ratio.
package com.alibaba.weex.plugin.gcanvas.bubble;

import android.support.animation.DynamicAnimation;
import android.support.animation.SpringAnimation;
import android.view.View;

class SpringFactory {
    static SpringAnimation create(View view, DynamicAnimation.ViewProperty property, float finalPosition,
                                  float stiffness, float dampingRatio) {
        return new SpringAnimation(view, property, finalPosition, stiffness, dampingRatio);
    }
}
