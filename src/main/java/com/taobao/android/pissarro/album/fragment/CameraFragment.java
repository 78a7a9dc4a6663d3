/*
 * Camera screen that hosts a CameraView, a toolbar and a close button, and below them either the
 * camera bottom bar or the posture picker in the activity's fragment container. The camera is
 * started in onResume and stopped in onPause. Toolbar and close-button visibility is recorded in
 * flags and then posted as messages to a handler on the main looper; setupView replays the flags,
 * so calls made before the view exists still take effect. The bottom bar and the posture picker
 * swap through showBottomFragment and showPostureFragment, each of which hides the other.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.camera.CameraActivity;
import com.taobao.android.pissarro.camera.widget.CameraView;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.ScreenUtils;
import com.taobao.android.pissarro.util.ToastUtil;
import com.taobao.android.pissarro.view.IconFontTextView;

import java.util.HashMap;
import java.util.Map;

/**
 * 相机实现
 */

public class CameraFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Message codes posted to mHandler to show the toolbar, show the close button and hide the
     * toolbar.
     */
    public static final int SHOW_TOOLBAR_WHAT = 1001;
    public static final int SHOW_CLOSE_WHAT = 1002;
    public static final int HIDE_TOOLBAR_WHAT = 1003;

    /** 闪光灯xulie */
    private static final int[] FLASH_OPTIONS = {
            0,
            1,
            3,
    };

    /**
     * Pairs by index with FLAG options: the entry at mCurrentFlash gives both the icon text here
     * and the value in FLASH_OPTIONS passed to the camera, so the two arrays must keep the same
     * length and order.
     */
    private static final int[] FLASH_ICONS = {
            AlbumResources.Strings.pissarro_icon_light_forbid,
            AlbumResources.Strings.pissarro_icon_light,
            AlbumResources.Strings.pissarro_icon_light_auto
    };

    /**
     * Index into FLASH_OPTIONS and FLASH_ICONS; it starts at 0 and advances by one per flash tap.
     */
    private int mCurrentFlash;

    /**
     * These flags are kept even without a view, so setupView can apply them when the view is
     * created.
     */
    private boolean mIsShowToolbar;

    private boolean mIsShowClose;

    View mToolbar;

    View mCloseButton;

    CameraView mCameraView;

    /**
     * Both child fragments are created with this fragment and reused, so each is added to the
     * container at most once.
     */
    private CameraBottomFragment mCameraBottomFragment = new CameraBottomFragment();
    private CameraPostureFragment mCameraPoseFragment = new CameraPostureFragment();

    /** 在主线程切换导航栏和关闭按钮的显示 */
    private Handler mHandler = new CameraToolbarHandler(this, Looper.getMainLooper());

    /** Camera feedback */
    private CameraView.Callback mCallback = new CameraViewCallback(this);

    OnAlbumClickListener mOnAlbumClicklistener;

    /** Album配置选项 */
    private AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();

    public void setOnAlbumClicklistener(OnAlbumClickListener listener) {
        mOnAlbumClicklistener = listener;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_camera_fragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // If starting the camera throws, the stack trace is printed and the activity finishes, but
        // only when it is a CameraActivity; page appearance is reported either way.
        try {
            mCameraView.start();
        } catch (Exception e) {
            e.printStackTrace();
            if (getActivity() instanceof CameraActivity) {
                getActivity().finish();
            }
        }
        PissarroManager.getInstance().getOptions().pageAppear(getActivity());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setupView(view);
        setupFragment();

        // Page properties and page name are set on each view creation for page tracking.
        Map<String, String> params = new HashMap<>();
        params.put("spm-cnt", "a2116i.11566223");
        params.put("bizid", PissarroManager.getInstance().getPickerConfig().getBizId());
        PissarroManager.getInstance().getOptions().updatePageProperties(getActivity(), params);
        PissarroManager.getInstance().getOptions().updatePageName(getActivity(), "Page_TaoAlbum");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK for any of the three listed request codes passes RESULT_OK up and closes the
        // activity; other results are ignored.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == 134
                || requestCode == 137
                || requestCode == 138)) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    private void setupView(View view) {
        mCameraView = (CameraView) view.findViewById(AlbumResources.Ids.camera);
        if (mCameraView != null) {
            mCameraView.addCallback(mCallback);
            // Only facing values 0 and 1 are applied; any other value leaves the camera view's own
            // default.
            switch (mConfig.getCameraFacing()) {
                case 0:
                    mCameraView.setFacing(0);
                    break;
                case 1:
                    mCameraView.setFacing(1);
                    break;
            }
            // CameraStateListener receives the camera view's exceptions and is built around this
            // fragment.
            mCameraView.setExceptionHandler(new CameraStateListener(this));
        }

        view.findViewById(AlbumResources.Ids.switch_camera).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.switch_flash).setOnClickListener(this);

        mToolbar = view.findViewById(AlbumResources.Ids.camera_toolbar);

        mCloseButton = view.findViewById(AlbumResources.Ids.close);
        mCloseButton.setOnClickListener(this);

        // The stored toolbar flag is replayed either way, but the close button is only posted when
        // it was requested, so otherwise it keeps the layout's state.
        mHandler.obtainMessage(mIsShowToolbar ? SHOW_TOOLBAR_WHAT : HIDE_TOOLBAR_WHAT).sendToTarget();
        if (mIsShowClose) {
            mHandler.obtainMessage(SHOW_CLOSE_WHAT).sendToTarget();
        }
    }

    /**
     * 隐藏导航栏
     */
    public void hideToolbar() {
        // The flag is set before the null check, so a call made before view creation is remembered
        // and applied in setupView.
        mIsShowToolbar = false;
        if (mToolbar == null) {
            return;
        }

        mHandler.obtainMessage(HIDE_TOOLBAR_WHAT).sendToTarget();
    }

    /**
     * 显示相机导航
     */
    public void showToolbar() {
        mIsShowToolbar = true;
        if (mToolbar == null) {
            return;
        }

        mHandler.obtainMessage(SHOW_TOOLBAR_WHAT).sendToTarget();
    }

    public void showCloseButton() {
        // Same pattern as hideToolbar: the request is remembered first and posted only once the
        // button exists.
        mIsShowClose = true;
        if (mCloseButton == null) {
            return;
        }

        mHandler.obtainMessage(SHOW_CLOSE_WHAT).sendToTarget();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If stopping fails, a permission-denied toast is shown; page disappearance is still
        // reported afterwards.
        try {
            mCameraView.stop();
        } catch (Exception e) {
            e.printStackTrace();
            //无权限弹出提示
            ToastUtil.showToast(getActivity(), getString(AlbumResources.Strings.pissarro_camera_permission_denied));
        }
        PissarroManager.getInstance().getOptions().pageDisappear(getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The callback added in setupView is removed, so the camera view stops calling into this
        // fragment.
        if (mCameraView != null) {
            mCameraView.removeCallback(mCallback);
        }
        BitmapCache.recycleSecondBitmap();
    }

    private void setupFragment() {
        // The bottom bar is shown first; the listeners set right after are only read at click
        // time, so setting them after the transaction still takes effect.
        showBottomFragment();
        mCameraBottomFragment.setOnCameraBottomClickListener(new CameraBottomMenuListener(this));
        mCameraPoseFragment.setOnPostureCallback(new CameraPostureListener(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == AlbumResources.Ids.switch_camera) {
            // 摄像头切换
            if (mCameraView != null) {
                // Toggle: facing 1 becomes 0, and any other value becomes 1.
                int facing = mCameraView.getFacing();
                mCameraView.setFacing(
                        facing == 1 ?
                                0 : 1);
            }
        } else if (id == AlbumResources.Ids.switch_flash) {
            // 简单的闪光灯切换
            if (mCameraView != null) {
                // Advances the index and wraps it: with three options, taps go 0, 1, 2, then back
                // to 0. The clicked view must be an IconFontTextView for the cast below.
                mCurrentFlash = (mCurrentFlash + 1) % FLASH_OPTIONS.length;
                ((IconFontTextView) v).setText(FLASH_ICONS[mCurrentFlash]);
                mCameraView.setFlash(FLASH_OPTIONS[mCurrentFlash]);
            }
        } else if (id == AlbumResources.Ids.close) {
            // The activity is finished first, and then the screen state is restored through
            // ScreenUtils.
            getActivity().finish();
            ScreenUtils.restoreScreen(getActivity());
        }
    }

    /**
     * 显示姿势的fragment
     */
    final void showPostureFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Only an enter animation is set, for the posture picker sliding in; the bottom bar is
        // hidden without animation.
        ft.setCustomAnimations(AlbumResources.Anims.pissarro_fragment_in_bottom, 0);
        if (!mCameraPoseFragment.isAdded()) {
            ft.add(AlbumResources.Ids.fragment_container, mCameraPoseFragment);
        }
        ft.hide(mCameraBottomFragment).show(mCameraPoseFragment);
        // Committed with state loss allowed, so a swap after the activity saved its state still
        // applies but is not restored.
        ft.commitAllowingStateLoss();
    }

    /**
     * 显示底部贴片
     */
    final void showBottomFragment() {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Only an exit animation is set, for the posture picker being hidden; the bottom bar
        // appears without animation.
        ft.setCustomAnimations(0, AlbumResources.Anims.pissarro_fragment_out_bottom);
        if (!mCameraBottomFragment.isAdded()) {
            ft.add(AlbumResources.Ids.fragment_container, mCameraBottomFragment);
        }
        ft.hide(mCameraPoseFragment).show(mCameraBottomFragment);
        ft.commitAllowingStateLoss();
    }

    public interface OnAlbumClickListener {
        /**
         * 切换相册
         */
        void onAlbumClick();
    }
}
