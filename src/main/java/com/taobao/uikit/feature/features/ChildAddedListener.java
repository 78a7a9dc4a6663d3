/*
 * Hierarchy listener for HierarchyFeature that passes each newly added child to the owner through
 * its static access$3200 method; removals are ignored.
 */
package com.taobao.uikit.feature.features;

import android.view.View;
import android.view.ViewGroup;

class ChildAddedListener implements ViewGroup.OnHierarchyChangeListener {
    final HierarchyFeature owner;

    ChildAddedListener(HierarchyFeature owner) {
        this.owner = owner;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View parent, View child) {
        HierarchyFeature.access$3200(this.owner, child);
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View parent, View child) {
    }
}
