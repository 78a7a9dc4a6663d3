/*
 * Fills the sticker panel once its groups have loaded. A new pager adapter is built from the
 * groups, attached to the pager and given the sticker click listener. The group strip receives the
 * same list.
 */
package com.taobao.android.pissarro.album.fragment;

import com.taobao.android.pissarro.album.PasterManager;
import com.taobao.android.pissarro.album.adapter.PasterPagerAdapter;
import com.taobao.android.pissarro.album.entities.PasterGroup;

import java.util.List;

class BottomPasterListener implements PasterManager.PasterCallback {

    final BottomPasterFragment owner;

    BottomPasterListener(BottomPasterFragment bottomPasterFragment) {
        this.owner = bottomPasterFragment;
    }

    @Override
    public void onLoaded(List<PasterGroup> pasterGroups) {
        owner.mAdapter = new PasterPagerAdapter(owner.getContext(), pasterGroups);
        owner.mViewPager.setAdapter(owner.mAdapter);
        owner.mAdapter.setListener(owner.mOnPasterClickListener);
        owner.mGroupAdapter.setGroups(pasterGroups);
    }

    /**
     * Load failures are ignored, so the pager and group strip keep whatever they showed before.
     */
    @Override
    public void onFailure(String msg) {
    }
}
