/*
 * Applies a picked filter to the current image and records the filter type on the current page
 * item.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.util.GPUImageFilterTools;

class FilterSelectListener implements BottomFilterFragment.OnFilterChangedListener {

    final ImageMultipleEditFragment owner;

    FilterSelectListener(ImageMultipleEditFragment imageMultipleEditFragment) {
        this.owner = imageMultipleEditFragment;
    }

    @Override
    public void onFilterSelected(GPUImageFilterTools.FilterType filterType) {
        // The type is kept on the page item so the choice stays with that page. The view gets a
        // newly built filter for that type.
        owner.mCurrentPageItem.filterType = filterType;
        owner.mCurrentFeatureGPUImageView.setFilter(
                GPUImageFilterTools.createFilterForType(owner.getContext(), filterType));
    }
}
