/*
 * Handles a choice from the bottom adsorb panel by switching the edit screen to the multiple bar
 * and passing the chosen type on as that bar's show flag.
 */
package com.taobao.android.pissarro.album.fragment;

/**
 * This class is used
 * 1. as the listener of the adsorb mode fragment
 */
class AdsorbModeListener implements BottomAdsorbFragment.OnBottomClickListener {
    final ImageMultipleEditFragment fragment;

    AdsorbModeListener(ImageMultipleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTypeSelected(int type) {
        // The bar is shown for every type; only types 1, 2 and 3 set a flag, and any other value
        // leaves the previous flag in place.
        fragment.showMultipleBarFragment();
        switch (type) {
            case 1:
                fragment.mBottomMultipleBarFragment.setShowFlag(1);
                break;
            case 2:
                fragment.mBottomMultipleBarFragment.setShowFlag(2);
                break;
            case 3:
                fragment.mBottomMultipleBarFragment.setShowFlag(3);
                break;
            default:
        }
    }
}
