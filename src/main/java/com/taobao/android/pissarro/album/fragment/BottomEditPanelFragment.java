/*
 * Bottom panel listing the edit tools pen, cut and mosaic, each shown only when the picker config
 * enables it, plus a close button. A tool click records a tracking event tagged with the business
 * id, then reports the matching Type to the OnPanelClickListener. Without that listener tool
 * clicks are ignored. The close listener is read when the view is created, so
 * setOnCloseClickListener must be called before then for the close button to respond.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.external.AlbumConfig;

public class BottomEditPanelFragment extends BaseFragment implements View.OnClickListener {

    static {
        // Runs once when the class is first loaded. It turns on loading vector drawables from
        // resources through AppCompat for the whole app, not just this panel.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private View.OnClickListener mOnCloseClickListener;
    private OnPanelClickListener mOnPanelClickListener;

    public void setOnCloseClickListener(View.OnClickListener onCloseClickListener) {
        this.mOnCloseClickListener = onCloseClickListener;
    }

    public void setOnPanelClickListener(OnPanelClickListener onPanelClickListener) {
        this.mOnPanelClickListener = onPanelClickListener;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AlbumConfig config = PissarroManager.getInstance().getPickerConfig();
        View pen = view.findViewById(AlbumResources.Ids.pen);
        pen.setOnClickListener(this);
        if (config.isGraffitiEnabled()) {
            pen.setVisibility(View.VISIBLE);
        }
        View cut = view.findViewById(AlbumResources.Ids.cut);
        cut.setOnClickListener(this);
        // Cut needs both the general edit switch and the clip switch.
        if (config.isEditEnabled() && config.isClipEnabled()) {
            cut.setVisibility(View.VISIBLE);
        }
        View mosaic = view.findViewById(AlbumResources.Ids.mosaic);
        mosaic.setOnClickListener(this);
        if (config.isMosaicEnabled()) {
            mosaic.setVisibility(View.VISIBLE);
        }
        // Attaches the listener set at this moment, possibly null. Setting one later does not
        // reach the button.
        view.findViewById(AlbumResources.Ids.close).setOnClickListener(mOnCloseClickListener);
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_edit_panel;
    }

    @Override
    public void onClick(View v) {
        if (null == mOnPanelClickListener) {
            return;
        }

        String params = "bizid=" + PissarroManager.getInstance().getPickerConfig().getBizId();
        int id = v.getId();
        if (id == AlbumResources.Ids.cut) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Clip", params);
            mOnPanelClickListener.onPanelTypeSelected(Type.CUT);

        } else if (id == AlbumResources.Ids.pen) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Graffiti", params);
            mOnPanelClickListener.onPanelTypeSelected(Type.PEN);

        } else if (id == AlbumResources.Ids.mosaic) {
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Mosaic", params);
            mOnPanelClickListener.onPanelTypeSelected(Type.MOSAIC);

        }
    }

    /**
     * Tool kinds passed to OnPanelClickListener, one for each tool button handled in onClick.
     */
    public enum Type {
        CUT,
        PEN,
        MOSAIC
    }

    public interface OnPanelClickListener {
        void onPanelTypeSelected(Type type);
    }
}
