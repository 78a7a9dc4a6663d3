/*
 * Bottom bar fragment with filter, sticker and edit buttons whose visibility follows the picker
 * config from PissarroManager. A click records a tracking event carrying the config's business id,
 * then passes the matching TYPE_ constant to the registered OnBottomClickListener. With no
 * listener a click does nothing, not even tracking. The config is read once when the fragment
 * object is built, while onClick fetches it again for the business id.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.DeviceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BottomAdsorbFragment extends BaseFragment implements View.OnClickListener {

    public static final int TYPE_FILTER = 1;
    public static final int TYPE_STICKER = 2;
    public static final int TYPE_EDIT = 3;
    private OnBottomClickListener mOnBottomClickListener;
    /**
     * Read once at construction. The visibility checks in onViewCreated use this object.
     */
    private AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();

    public void setOnBottomClickListener(OnBottomClickListener mOnBottomClickListener) {
        this.mOnBottomClickListener = mOnBottomClickListener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_adsorb_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View filter = view.findViewById(AlbumResources.Ids.bottom_filter);
        filter.setOnClickListener(this);
        // Buttons are only ever made visible here, never hidden, so their starting visibility
        // comes from the layout.
        if (mConfig.isFilterEnabled()) {
            filter.setVisibility(View.VISIBLE);
        }
        View sticker = view.findViewById(AlbumResources.Ids.bottom_sticker);
        sticker.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            sticker.setVisibility(View.VISIBLE);
        }
        View edit = view.findViewById(AlbumResources.Ids.bottom_edit);
        edit.setOnClickListener(this);
        // Edit shows when the config enables it and the device supports editing, or whatever the
        // config says when DeviceUtils reports editing as forced.
        if (mConfig.isEditEnabled() && DeviceUtils.isEditSupported()) {
            edit.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.isEditForced()) {
            edit.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (null == mOnBottomClickListener) {
            return;
        }

        // For example, a business id of abc gives the tracking parameter bizid=abc.
        String params = "bizid=" + PissarroManager.getInstance().getPickerConfig().getBizId();
        int id = v.getId();
        if (id == AlbumResources.Ids.bottom_filter) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Filter", params);
            mOnBottomClickListener.onTypeSelected(TYPE_FILTER);

        } else if (id == AlbumResources.Ids.bottom_sticker) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Sticker", params);
            mOnBottomClickListener.onTypeSelected(TYPE_STICKER);

        } else if (id == AlbumResources.Ids.bottom_edit) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Edit", params);
            mOnBottomClickListener.onTypeSelected(TYPE_EDIT);

        }
    }

    /**
     * Source-only annotation that marks the type argument of OnBottomClickListener as one of the
     * TYPE_ constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface BottomType {

    }

    public interface OnBottomClickListener {
        void onTypeSelected(@BottomAdsorbFragment.BottomType int type);
    }
}
