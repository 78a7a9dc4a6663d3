/*
 * Forwards each child added to or removed from the host view to the parallax feature, which then
 * rebuilds its list of moving children from the current hierarchy.
 */
package com.taobao.uikit.feature.features;

import android.view.View;
import android.view.ViewGroup;

class ParallaxChildChangeListener implements ViewGroup.OnHierarchyChangeListener {
    final ParallaxScrollFeature feature;

    ParallaxChildChangeListener(ParallaxScrollFeature feature) {
        this.feature = feature;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        feature.updateItems();
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        feature.updateItems();
    }
}
