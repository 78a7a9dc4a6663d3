/*
 * Decides whether the pinned header is hidden, fully shown or being pushed for a list position,
 * and binds header content through the feature's callback.
 */
package com.taobao.uikit.feature.features;

import android.view.View;

class PinnedHeaderAdapterImpl implements PinnedHeaderFeature.PinnedHeaderAdapter {
    final PinnedHeaderFeature feature;

    PinnedHeaderAdapterImpl(PinnedHeaderFeature feature) {
        this.feature = feature;
    }

    @Override
    public int getHeaderState(int sectionPosition) {
        // Hidden for negative positions, positions at or past the list count, and positions past
        // the section count. Pushed when the next position is itself a section start and is not
        // equal to the section count. For example, with getSectionPosition(4) == 4 and 6 sections,
        // position 3 is pushed.
        if (sectionPosition < 0) {
            return PinnedHeaderFeature.PinnedHeaderAdapter.STATE_HIDDEN;
        } else if (sectionPosition >= feature.getView().getCount()) {
            return PinnedHeaderFeature.PinnedHeaderAdapter.STATE_HIDDEN;
        } else if (feature.callback.getSectionCount() <= sectionPosition) {
            return PinnedHeaderFeature.PinnedHeaderAdapter.STATE_HIDDEN;
        } else if (feature.callback.getSectionPosition(sectionPosition + 1) == sectionPosition + 1
                && feature.callback.getSectionCount() != sectionPosition + 1) {
            return PinnedHeaderFeature.PinnedHeaderAdapter.STATE_PUSHED;
        } else {
            return PinnedHeaderFeature.PinnedHeaderAdapter.STATE_VISIBLE;
        }

    }

    @Override
    public void configureHeader(View headerView, int position, int alpha) {
        // The alpha argument is not used; the callback receives the section position mapped from
        // the list position.
        feature.callback.bindHeader(headerView,feature.callback.getSectionPosition(position));
    }
}
