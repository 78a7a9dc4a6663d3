/*
 * Routes a choice on the bottom edit panel to the matching tool on ImageMultipleEditFragment:
 * crop, pen or mosaic.
 */
package com.taobao.android.pissarro.album.fragment;

/**
 * This class is used
 * 1. as the listener to switch the mode
 */
class EditPanelTypeListener implements BottomEditPanelFragment.OnPanelClickListener {
    final ImageMultipleEditFragment fragment;

    EditPanelTypeListener(ImageMultipleEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelTypeSelected(BottomEditPanelFragment.Type type) {
        // Any other panel type is ignored, so the current tool stays open.
        switch (type) {
            case CUT:
                fragment.showCropFragment();
                break;
            case PEN:
                fragment.showPenFragment();
                break;
            case MOSAIC:
                fragment.showMosaicFragment();
                break;
            default:
        }
    }
}
