/*
 * Hierarchy listener that BounceScrollFeature puts on its ScrollView: each time a child is added
 * or removed, the feature searches that child again for the view tagged for bouncing.
 */
package com.taobao.uikit.feature.features;

import android.view.View;
import android.view.ViewGroup;

class BounceChildListener implements ViewGroup.OnHierarchyChangeListener {
    final BounceScrollFeature owner;

    BounceChildListener(BounceScrollFeature owner) {
        this.owner = owner;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View parent, View child) {
        this.owner.findBounceView(child);
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View parent, View child) {
        this.owner.findBounceView(child);
    }
}
