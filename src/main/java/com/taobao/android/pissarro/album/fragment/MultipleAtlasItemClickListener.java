/*
 * Opens the preview at the tapped position after storing the whole grid list in a static shared
 * field.
 */
package com.taobao.android.pissarro.album.fragment;

import android.view.View;
import android.widget.AdapterView;

class MultipleAtlasItemClickListener implements AdapterView.OnItemClickListener {

    final MultipleAtlasFragment owner;

    MultipleAtlasItemClickListener(MultipleAtlasFragment multipleAtlasFragment) {
        owner = multipleAtlasFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list goes into a static field rather than into arguments, and it is set before the
        // preview starts.
        ImagePreviewFragment.mShareMemoryList = owner.mImageGridFragment.getAll();
        owner.toPreviewActivity(null, position);
    }
}
