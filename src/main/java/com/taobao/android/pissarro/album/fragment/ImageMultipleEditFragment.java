/*
 * Builds one PageItem per image from the launching intent, shows the pages in a ViewPager, and
 * tracks the current page's image view so the bottom bars act on it. The bottom area shows one of
 * four bar fragments at a time. The listener objects wired in onViewCreated call back into the
 * package methods here to switch bars, set the image view's mode, crop and add stickers. Page
 * changes update the current page and the filter bar's selection, and the graffiti and mosaic
 * stroke callbacks dim or light the undo buttons. Confirm collects each page's view and filter in
 * page order and passes them to EffectManager under a progress dialog.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.BitmapCache;
import com.taobao.android.pissarro.album.adapter.MultipleEditAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.SinglePointTouchView;

import java.util.ArrayList;
import java.util.List;

import unnamed.EffectManager;
import unnamed.GraffitiView;
import unnamed.MosaicView;

/**
 * The editor for the images in PREVIEW_CHECKED (or the one at IMAGE_PATH, or the camera's photo in
 * BitmapCache with RUNTIME_BITMAP), one page each. The bottom shows the adsorb bar; its entries open
 * the multiple bar (filters, stickers, the edit panel: crop, graffiti pen, mosaic) as the config
 * allows. Confirm writes every page with its effects (EffectManager) and hands the first one's path
 * back (IMAGE_PATH, RESULT_OK); cancel ends with RESULT_CANCELED.
 */
public class ImageMultipleEditFragment extends BaseFragment implements View.OnClickListener,
        ViewPager.OnPageChangeListener, MultipleEditAdapter.BitmapLoadedListener,
        GraffitiView.StrokesListener, MosaicView.StrokesListener {

    /**
     * Read once when the fragment is created; each PageItem reads it to decide which drawing
     * layers its image view gets.
     */
    AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();

    /**
     * Left package-visible, like mCurrentFeatureGPUImageView and mCurrentPageItem, so other
     * classes in this package can reach it.
     */
    BottomMultipleBarFragment mBottomMultipleBarFragment = new BottomMultipleBarFragment();

    private BottomAdsorbFragment mBottomAdsorbFragment = new BottomAdsorbFragment();

    private BottomColorFragment mBottomColorFragment = new BottomColorFragment();

    private BottomMosaicFragment mBottomMosaicFragment = new BottomMosaicFragment();

    /**
     * Set by onPageSelected and null until a page is selected, so the mode, crop and reset methods
     * need at least one page.
     */
    FeatureGPUImageView mCurrentFeatureGPUImageView;

    PageItem mCurrentPageItem;

    ProgressDialog mProgressDialog;

    /** The image is the camera's photo (RUNTIME_BITMAP). */
    boolean mFromCameraPreview;

    private final List<PageItem> mPageItems = new ArrayList<>();

    private View mTopBar;

    private View mBottomContainer;

    /**
     * Guards onBitmapLoaded so that only the first bitmap loaded becomes the source of the filter
     * previews.
     */
    private boolean mOriginalBitmapSet;

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_multiple_edit_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Intent intent = getActivity().getIntent();
        // The extras are tried in order: a list of checked images wins over a single path, which
        // wins over the camera bitmap. With none of them, the pager stays empty.
        List<MediaImage> images = intent.getParcelableArrayListExtra("PREVIEW_CHECKED");
        if (images != null) {
            for (MediaImage image : images) {
                mPageItems.add(new PageItem(this, image, null));
            }
        } else if (intent.getStringExtra("IMAGE_PATH") != null) {
            MediaImage image = new MediaImage();
            image.setPath(intent.getStringExtra("IMAGE_PATH"));
            mPageItems.add(new PageItem(this, image, null));
        } else if (intent.getBooleanExtra("RUNTIME_BITMAP", false)) {
            mFromCameraPreview = true;
            // This page holds the bitmap itself and has no media image.
            mPageItems.add(new PageItem(this, null, BitmapCache.getFirstBitmap()));
        }

        mTopBar = view.findViewById(AlbumResources.Ids.toolbar);
        mBottomContainer = view.findViewById(AlbumResources.Ids.bottom_container);
        view.findViewById(AlbumResources.Ids.cancel).setOnClickListener(this);
        view.findViewById(AlbumResources.Ids.confirm).setOnClickListener(this);

        ViewPager viewPager = (ViewPager) view.findViewById(AlbumResources.Ids.viewpager);
        MultipleEditAdapter adapter = new MultipleEditAdapter(getContext(), mPageItems);
        adapter.setListener(this);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(this);
        // The pager does not report its first page as selected on setup, so it is selected here;
        // skipping this on an empty list keeps get(0) from failing.
        if (!mPageItems.isEmpty()) {
            onPageSelected(0);
        }

        // Each listener is given this fragment and calls back into the package methods below to
        // change bars and modes.
        mBottomAdsorbFragment.setOnBottomClickListener(new AdsorbModeListener(this));
        mBottomMultipleBarFragment.setOnCloseClickListener(new AdsorbBarClickListener(this));
        mBottomMultipleBarFragment.getFilterFragment().setOnFilterChangedListener(new FilterSelectListener(this));
        mBottomMultipleBarFragment.getEditPanelFragment().setOnPanelClickListener(new EditPanelTypeListener(this));
        mBottomMultipleBarFragment.getPasterFragment().setOnPasterClickListener(new PasterSelectListener(this));
        mBottomColorFragment.setColorCallback(new ColorCallbackAdapter(this));
        mBottomColorFragment.setOnBottomClickListener(new PenColorListener(this));
        mBottomMosaicFragment.setMosaicCallback(new BottomMosaicCallbackAdapter(this));
        mBottomMosaicFragment.setOnBottomClickListener(new MosaicCallbackAdapter(this));
        // The adsorb bar is the first bar shown.
        showBottomAdsorbFragment();
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        if (v.getId() == AlbumResources.Ids.confirm) {
            // Both lists are filled in page order, so views.get(i) pairs with filterTypes.get(i);
            // a null entry comes from a page with no filter chosen.
            List<FeatureGPUImageView> views = new ArrayList<>();
            List<GPUImageFilterTools.FilterType> filterTypes = new ArrayList<>();
            for (PageItem item : mPageItems) {
                views.add(item.getGPUImageView());
                filterTypes.add(item.filterType);
            }
            // The dialog is indeterminate and cannot be cancelled while the pages are written.
            mProgressDialog = ProgressDialog.show(activity, null, null, true, false);
            EffectManager.saveImages(activity.getApplicationContext(), views, filterTypes,
                    new MultipleEditSaveCallback(this));
        } else {
            // Any click other than confirm cancels; only the cancel and confirm views get this
            // listener here.
            activity.setResult(android.app.Activity.RESULT_CANCELED);
            activity.finish();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position indexes mPageItems directly, because the adapter was built on the same
        // list.
        mCurrentPageItem = mPageItems.get(position);
        mCurrentFeatureGPUImageView = mCurrentPageItem.getGPUImageView();
        // A page with no filter chosen shows NORMAL as selected.
        mBottomMultipleBarFragment.getFilterFragment().setSelected(
                mCurrentPageItem.filterType == null ? GPUImageFilterTools.FilterType.NORMAL : mCurrentPageItem.filterType);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /** The filter previews are made from the first image loaded. */
    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        if (!mOriginalBitmapSet) {
            mOriginalBitmapSet = true;
            mBottomMultipleBarFragment.getFilterFragment().setOriginalBitmap(bitmap);
        }
    }

    /** Undo is lit while there are strokes to take back. */
    @Override
    public void onStrokesChanged2(List<GraffitiView.Stroke> pendingStrokes) {
        // The bar has no view until it is first shown, so the undo alpha is set only once that
        // view exists.
        if (mBottomColorFragment.getView() != null) {
            mBottomColorFragment.setUndoAlpha(pendingStrokes.isEmpty()
                    ? BottomColorFragment.DEFAULT_UNABLED_ALPHA : BottomColorFragment.DEFAULT_ENABLED_ALPHA);
        }
    }

    @Override
    public void onStrokesChanged(List<MosaicView.Stroke> pendingStrokes) {
        if (mBottomMosaicFragment.getView() != null) {
            // The mosaic bar uses BottomColorFragment's alpha constants too.
            mBottomMosaicFragment.setUndoAlpha(pendingStrokes.isEmpty()
                    ? BottomColorFragment.DEFAULT_UNABLED_ALPHA : BottomColorFragment.DEFAULT_ENABLED_ALPHA);
        }
    }

    void showBottomAdsorbFragment() {
        showBottom(mBottomAdsorbFragment);
    }

    void showMultipleBarFragment() {
        showBottom(mBottomMultipleBarFragment);
    }

    void showPenFragment() {
        // The mode is set before the bar shows, so finger strokes on the current image draw
        // graffiti; hidePenFragment puts it back to NONE.
        mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.GRAFFITI);
        showBottom(mBottomColorFragment);
    }

    void hidePenFragment() {
        mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
        showMultipleBarFragment();
    }

    void showMosaicFragment() {
        mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.MOSAIC);
        showBottom(mBottomMosaicFragment);
    }

    void hideMosaicFragment() {
        mCurrentFeatureGPUImageView.setMode(FeatureGPUImageView.Mode.NONE);
        showMultipleBarFragment();
    }

    /** The crop screen over the editor, for the current image; its result replaces the image. */
    void showCropFragment() {
        ImageCropFragment fragment = ImageCropFragment.newInstance();
        // The crop fragment works on the current image's bitmap; commitAllowingStateLoss lets the
        // add go through even after the activity's state is saved.
        fragment.setSourceBitmap(mCurrentFeatureGPUImageView.getBitmap());
        fragment.setCallback(new CropResultListener(this));
        getActivity().getSupportFragmentManager().beginTransaction()
                .add(AlbumResources.Ids.crop_container, fragment).commitAllowingStateLoss();
    }

    /** After a crop the image starts anew: no filter, strokes or stickers. */
    void resetEffect() {
        // Set to null rather than NORMAL, the same as a page never filtered.
        mCurrentPageItem.filterType = null;
        mBottomMultipleBarFragment.getFilterFragment().setSelected(GPUImageFilterTools.FilterType.NORMAL);
        GraffitiView graffitiView = mCurrentFeatureGPUImageView.findGraffitiFeature();
        if (graffitiView != null) {
            graffitiView.clearStrokes();
        }
        MosaicView mosaicView = mCurrentFeatureGPUImageView.findMosaicFeature();
        if (mosaicView != null) {
            mosaicView.clearStrokes();
        }
        // Walks the children from the end so removing one does not shift the indexes still to
        // visit. For example, with stickers at 1 and 2, index 2 is removed, then 1, and 0 stays;
        // walking upward would skip the second sticker after the first removal.
        for (int i = mCurrentFeatureGPUImageView.getChildCount() - 1; i >= 0; i--) {
            if (mCurrentFeatureGPUImageView.getChildAt(i) instanceof SinglePointTouchView) {
                mCurrentFeatureGPUImageView.removeViewAt(i);
            }
        }
    }

    /** The bars give way while a finger draws on the image. */
    void showOrHideOperateArea(boolean show) {
        // INVISIBLE rather than GONE keeps the bars' room in the layout while they are hidden.
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        mTopBar.setVisibility(visibility);
        mBottomContainer.setVisibility(visibility);
    }

    /**
     * A sticker is any SinglePointTouchView child of the view, the same test that resetEffect and
     * setStickerEditable use.
     */
    int getAddedStickerCount(FeatureGPUImageView view) {
        int count = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            if (view.getChildAt(i) instanceof SinglePointTouchView) {
                count++;
            }
        }
        return count;
    }

    void setStickerEditable(FeatureGPUImageView view, boolean editable) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof SinglePointTouchView) {
                ((SinglePointTouchView) child).setEditable(editable);
            }
        }
    }

    /** The new sticker sits in the middle of the image and is the one being edited. */
    void addStickerView(FeatureGPUImageView view, Bitmap bitmap) {
        // Every existing sticker is made uneditable first, so only the new one can be edited.
        setStickerEditable(view, false);
        SinglePointTouchView sticker = new SinglePointTouchView(getContext());
        sticker.setImageBitmap(bitmap);
        sticker.setSelectListener(new SinglePointTouchListener(this, sticker));
        sticker.setDeleteListener(new StickerRemoveListener(this, view));
        sticker.setEditable(true);
        // Wrap-content size with CENTER gravity places the sticker at the middle of the image
        // view.
        view.addView(sticker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * One bottom bar shows at a time; each is added on first use and then hidden and shown, so the
     * multiple bar keeps the panels it holds.
     */
    private void showBottom(Fragment fragment) {
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        // Every bar other than the target that has already been added is hidden in the same
        // transaction that shows the target.
        for (Fragment bar : new Fragment[]{mBottomAdsorbFragment, mBottomMultipleBarFragment, mBottomColorFragment, mBottomMosaicFragment}) {
            if (bar != fragment && bar.isAdded()) {
                ft.hide(bar);
            }
        }
        // The isAdded check keeps the same fragment from being added twice.
        if (!fragment.isAdded()) {
            ft.add(AlbumResources.Ids.bottom_container, fragment);
        }
        ft.show(fragment).commitAllowingStateLoss();
    }

    /**
     * One page: its image view (with the graffiti and mosaic layers the config allows) in a frame,
     * the image (a media image, or a bitmap in memory) and the filter chosen for it.
     */
    public static class PageItem {
        /**
         * The owner supplies the context, the config and the target for the stroke listeners.
         */
        final ImageMultipleEditFragment owner;
        public final View rootView;
        public final MediaImage mediaImage;
        public final Bitmap bitmap;
        GPUImageFilterTools.FilterType filterType;
        private final FeatureGPUImageView gpuImageView;

        PageItem(ImageMultipleEditFragment owner, MediaImage mediaImage, Bitmap bitmap) {
            this.owner = owner;
            this.mediaImage = mediaImage;
            this.bitmap = bitmap;
            FrameLayout frame = new FrameLayout(owner.getContext());
            gpuImageView = new FeatureGPUImageView(owner.getContext());
            // The layers are added only if the config allows them when the page is built; a change
            // to the config afterward does not alter existing pages.
            if (owner.mConfig.isGraffitiEnabled()) {
                GraffitiView graffitiView = new GraffitiView();
                gpuImageView.addFeature(graffitiView);
                graffitiView.setListener(owner);
            }
            if (owner.mConfig.isMosaicEnabled()) {
                MosaicView mosaicView = new MosaicView();
                gpuImageView.addFeature(mosaicView);
                mosaicView.setListener(owner);
            }
            gpuImageView.setTouchListener(new GestureListenerAdapter(this, owner));
            gpuImageView.setOnClickListener(new StickerAdsorbClickListener(owner));
            // Full width and wrap-content height, centered in the frame.
            frame.addView(gpuImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The pager shows the frame, not the image view itself, as the page root.
            rootView = frame;
        }

        public FeatureGPUImageView getGPUImageView() {
            return gpuImageView;
        }
    }
}
