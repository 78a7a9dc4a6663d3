/*
 * Bottom bar of the edit screen with filter, sticker and edit entries, each of which swaps a
 * matching panel fragment into the activity's fragment container. The three panel fragments are
 * created with this bar and reused, so each is added at most once and afterwards only shown or
 * hidden, with the other two hidden in the same transaction. Each panel reports its hidden changes
 * back here, so the matching text label is marked selected while its panel shows. A panel can also
 * be chosen from code through setShowFlag: the choice is stored in mFlag and applied by a message
 * to FlagHandler once the view exists.
 */
package com.taobao.android.pissarro.album.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.DeviceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;

/**
 *
 * 标配编辑条
 */

public class BottomMultipleBarFragment extends BaseFragment
        implements View.OnClickListener, BaseFragment.OnHiddenChangedListener {

    /**
     * Picker configuration read once when the fragment is constructed; it decides which of the
     * three entries are raised to visible.
     */
    private AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();

    /**
     * Panel to open once the view is ready; FLAG_NONE matches no case in FlagHandler, so nothing
     * is opened.
     */
    @BarFlag
    private int mFlag = FLAG_NONE;

    /** 当前view是否已经创建 */
    private boolean mIsViewCreated = false;

    /**
     * Panel instances live as long as this bar, so the isAdded and isVisible checks in the
     * showOrHide methods always see the same objects.
     */
    private BottomFilterFragment mBottomFilterFragment = new BottomFilterFragment();

    private BottomEditPanelFragment mBottomEditPanelFragment = new BottomEditPanelFragment();

    private BottomPasterFragment mBottomPasterFragment = new BottomPasterFragment();

    /**
     * Handed to all three panels in setup, so it must be set before onViewCreated runs; a later
     * call does not reach the panels.
     */
    private View.OnClickListener mOnCloseClickListener;

    /**
     * Built with the no-argument Handler constructor, so its messages run on the looper of the
     * thread that constructed this fragment, after the current call returns.
     */
    private Handler mHandler = new FlagHandler(this);

    public void setOnCloseClickListener(View.OnClickListener listener) {
        mOnCloseClickListener = listener;
    }

    public static final int FLAG_NONE = -1;
    public static final int FLAG_FILTER = 1;
    public static final int FLAG_STICKER = 2;
    public static final int FLAG_EDIT = 3;

    @IntDef({FLAG_NONE, FLAG_FILTER, FLAG_STICKER, FLAG_EDIT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BarFlag {
    }

    private TextView mTextFilter;

    private TextView mTextSticker;

    private TextView mTextEdit;

    /**
     * Before the view is created, only mFlag is stored, and onViewCreated posts the update later;
     * afterwards a message is posted at once. Example: setShowFlag(FLAG_STICKER) on a created bar
     * leads FlagHandler to call showOrHideStickerFragment.
     */
    public void setShowFlag(@BarFlag int flag) {
        mFlag = flag;
        if (mIsViewCreated) {
            Message msg = Message.obtain();
            msg.what = FlagHandler.WHAT_UPDATE_FLAG;
            mHandler.sendMessage(msg);
        }
    }

    public BottomFilterFragment getFilterFragment() {
        return mBottomFilterFragment;
    }

    public BottomEditPanelFragment getEditPanelFragment() {
        return mBottomEditPanelFragment;
    }

    public BottomPasterFragment getPasterFragment() {
        return mBottomPasterFragment;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_bottom_multiple_bar;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // setup must run before the view counts as created, because the text labels it looks up
        // are used by onHiddenChanged as soon as a panel is shown.
        setup(view);
        mIsViewCreated = true;
        // Posting instead of calling directly lets a flag set before the view existed be applied
        // after this method has returned.
        Message msg = Message.obtain();
        msg.what = FlagHandler.WHAT_UPDATE_FLAG;
        mHandler.sendMessage(msg);
    }

    private void setup(View view) {
        setupView(view);
        // Registering this bar on each panel is what lets onHiddenChanged keep the label selection
        // in step.
        mBottomFilterFragment.setOnHiddenChangedListener(this);
        mBottomEditPanelFragment.setOnHiddenChangedListener(this);
        mBottomPasterFragment.setOnHiddenChangedListener(this);

        mBottomFilterFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomEditPanelFragment.setOnCloseClickListener(mOnCloseClickListener);
        mBottomPasterFragment.setOnCloseClickListener(mOnCloseClickListener);
    }

    private void setupView(View view) {
        View filterView = view.findViewById(AlbumResources.Ids.filter);
        // 滤镜
        filterView.setOnClickListener(this);
        // Visibility is only raised to VISIBLE here; when an entry is disabled, the layout's own
        // visibility stays, while the click listener is set either way.
        if (mConfig.isFilterEnabled()) {
            filterView.setVisibility(View.VISIBLE);
        }

        View stickerView = view.findViewById(AlbumResources.Ids.sticker);
        // 贴纸
        stickerView.setOnClickListener(this);
        if (mConfig.isStickerEnabled()) {
            stickerView.setVisibility(View.VISIBLE);
        }

        View editView = view.findViewById(AlbumResources.Ids.edit);
        // 编辑
        editView.setOnClickListener(this);
        // The edit entry also shows when the device forces it, even if editing is
        // disabled in the config.
        if (mConfig.isEditEnabled() && DeviceUtils.isEditSupported()) {
            editView.setVisibility(View.VISIBLE);
        } else if (DeviceUtils.isEditForced()) {
            editView.setVisibility(View.VISIBLE);
        }

        // These labels are read in onHiddenChanged; they are separate views from the clickable
        // entries found above.
        mTextFilter = view.findViewById(AlbumResources.Ids.text_filter);
        mTextSticker = view.findViewById(AlbumResources.Ids.text_sticker);
        mTextEdit = view.findViewById(AlbumResources.Ids.text_edit);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Tracking parameter has the form "bizid=" followed by the configured business id, shared
        // by all three clicks on page Page_TaoAlbumEdit.
        String aLogParams = "bizid=" + PissarroManager.getInstance().getPickerConfig().getBizId();
        if (id == AlbumResources.Ids.filter) {
            // 滤镜
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Filter", aLogParams);
            showOrHideFilterFragment();
        } else if (id == AlbumResources.Ids.sticker) {
            // 贴纸
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Sticker", aLogParams);
            showOrHideStickerFragment();
        } else if (id == AlbumResources.Ids.edit) {
            // 编辑
            PissarroManager.getInstance().getOptions().trackClick("Page_TaoAlbumEdit", "Edit", aLogParams);
            showOrHideEditPanelFragment();
        }
    }

    /**
     * When the filter panel is not visible, it is added to the container on first use, the edit
     * and sticker panels are hidden, and it is shown, all in one transaction; when it is already
     * visible, the transaction is committed with no operations. It is public so callers outside
     * the bar can open the filter panel.
     */
    public void showOrHideFilterFragment() {
        // getActivity is dereferenced directly, so these methods need the fragment to be attached.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (!mBottomFilterFragment.isVisible()) {
            if (!mBottomFilterFragment.isAdded()) {
                ft.add(AlbumResources.Ids.fragment_container, mBottomFilterFragment);
            }
            ft.hide(mBottomEditPanelFragment).hide(mBottomPasterFragment).show(mBottomFilterFragment);
        }
        // commitAllowingStateLoss lets the switch go through even after the activity has saved its
        // state, but the change is then not part of the restored state.
        ft.commitAllowingStateLoss();
    }

    /**
     * Same steps as showOrHideFilterFragment, with the sticker panel as the one shown.
     */
    private void showOrHideStickerFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (!mBottomPasterFragment.isVisible()) {
            if (!mBottomPasterFragment.isAdded()) {
                ft.add(AlbumResources.Ids.fragment_container, mBottomPasterFragment);
            }
            ft.hide(mBottomFilterFragment).hide(mBottomEditPanelFragment).show(mBottomPasterFragment);
        }
        ft.commitAllowingStateLoss();
    }

    /**
     * Same steps as showOrHideFilterFragment, with the edit panel as the one shown.
     */
    private void showOrHideEditPanelFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        if (!mBottomEditPanelFragment.isVisible()) {
            if (!mBottomEditPanelFragment.isAdded()) {
                ft.add(AlbumResources.Ids.fragment_container, mBottomEditPanelFragment);
            }
            ft.hide(mBottomFilterFragment).hide(mBottomPasterFragment).show(mBottomEditPanelFragment);
        }
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onHiddenChanged(Fragment fragment, boolean hidden) {
        // 选中当前显示面板对应的标签
        if (fragment == mBottomFilterFragment) {
            // A panel becoming shown marks its label selected, and becoming hidden clears it.
            mTextFilter.setSelected(!hidden);
        } else if (fragment == mBottomEditPanelFragment) {
            mTextEdit.setSelected(!hidden);
        } else if (fragment == mBottomPasterFragment) {
            mTextSticker.setSelected(!hidden);
        }
    }

    /**
     * Static nested class that holds the fragment only weakly, so a pending message does not keep
     * a discarded fragment alive.
     */
    public static class FlagHandler extends Handler {
        public static final int WHAT_UPDATE_FLAG = 100;

        private WeakReference<BottomMultipleBarFragment> fragmentRef;

        public FlagHandler(BottomMultipleBarFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The fragment may already be collected when the message runs; in that case the
            // message is dropped.
            BottomMultipleBarFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == WHAT_UPDATE_FLAG) {
                // mFlag is read when the message is handled, so after several quick setShowFlag
                // calls each queued message opens the latest flag.
                switch (fragment.mFlag) {
                    case FLAG_FILTER:
                        fragment.showOrHideFilterFragment();
                        break;
                    case FLAG_STICKER:
                        fragment.showOrHideStickerFragment();
                        break;
                    case FLAG_EDIT:
                        fragment.showOrHideEditPanelFragment();
                        break;
                }
            }
        }
    }
}
