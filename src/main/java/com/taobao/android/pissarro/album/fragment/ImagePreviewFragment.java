/*
 * Shows a full-screen pager over a list of images, lets the user check or uncheck the image on
 * screen up to the configured maximum, and hands the outcome back to the caller. onViewCreated
 * reads the image lists and start position from the arguments, or from the static
 * mShareMemoryList, then wires the pager, the bottom list fragment and the buttons. onPageSelected
 * and handleCheckedState keep the check mark, the bottom list and the ensure label in step with
 * mCheckedMediaImages. Edits made in another activity come back through onActivityResult and
 * update mAllMediaImages, mCheckedMediaImages and mEditedList together.
 */
package com.taobao.android.pissarro.album.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.taobao.android.pissarro.AlbumResources;
import com.taobao.android.pissarro.PissarroManager;
import com.taobao.android.pissarro.album.ImageMultipleEditActivity;
import com.taobao.android.pissarro.album.ImagePreviewActivity;
import com.taobao.android.pissarro.album.adapter.ImagePreviewAdapter;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.CheckableView;
import com.taobao.android.pissarro.external.AlbumConfig;
import com.taobao.android.pissarro.photoview.listener.PhotoViewTapListener;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.DeviceUtils;
import com.taobao.android.pissarro.util.ScreenUtils;
import com.taobao.android.pissarro.util.ToastUtil;
import com.taobao.android.pissarro.util.VersionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompressManager;

public class ImagePreviewFragment extends ActionBarFragment implements ViewPager.OnPageChangeListener,
        View.OnClickListener, CompoundButton.OnCheckedChangeListener, PhotoViewTapListener {
    /**
     * 共享内存, 参数中没有 PREVIEW_ALL 时使用
     */
    public static List<MediaImage> mShareMemoryList;
    /**
     * Starts true because the toolbar and bottom bar are visible when the view opens;
     * changeExpandState acts only when the requested state differs from this value.
     */
    private boolean mIsExpand = true;
    private View mBottomBar;
    private CheckableView mCheckableView;
    private TextView mTextEnsure;
    /**
     * Size of mAllMediaImages, captured once in onViewCreated and used as the total in the title,
     * e.g. 2/7.
     */
    private int mTotalCount;
    /**
     * Ordered selection: an image's index plus one is the number drawn on its check mark, and this
     * same list is passed to the bottom fragment through setCheckedList.
     */
    private List<MediaImage> mCheckedMediaImages;
    /**
     * 存放修改过的数据
     */
    private List<MediaImage> mEditedList = new ArrayList<>();
    ViewPager mViewPager;
    List<MediaImage> mAllMediaImages;
    private ImagePreviewAdapter mPreviewAdapter;
    /**
     * Created with the fragment, but onViewCreated swaps in the instance the fragment manager
     * already holds, so a re-created view keeps one bottom list.
     */
    private CheckedBottomFragment mBottomFragment = CheckedBottomFragment.newInstance();
    /**
     * Read once at construction; supplies the maximum count and the original mode used below.
     */
    private AlbumConfig mConfig = PissarroManager.getInstance().getPickerConfig();
    private int mCurrentPosition;
    private CompressManager mCompressManager;

    /**
     * Arguments carry PREVIEW_ALL and PREVIEW_CHECKED as JSON arrays of MediaImage and
     * PREVIEW_POSITION as an int; when PREVIEW_ALL gives no list, mShareMemoryList has to be set
     * before the view is created.
     */
    public static ImagePreviewFragment newInstance(Bundle arguments) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public int getLayoutResId() {
        return AlbumResources.Layouts.pissarro_image_preview_fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // 设置 Toolbar
        setHasOptionsMenu(true);
        setupToolbar();

        // 设置已选图片列表; on a re-created view the list fragment already there is reused.
        Object existing = getFragmentManager().findFragmentById(AlbumResources.Ids.preview_bar_container);
        if (existing instanceof CheckedBottomFragment) {
            mBottomFragment = (CheckedBottomFragment) existing;
        } else if (!mBottomFragment.isAdded()) {
            getFragmentManager()
                    .beginTransaction()
                    .add(AlbumResources.Ids.preview_bar_container, mBottomFragment)
                    .commitAllowingStateLoss();
        }
        // The listener is attached to whichever instance survived the lookup above, so a reused
        // bottom fragment still reports to this fragment.
        mBottomFragment.setOnCheckedChangeListener(
                new CheckedImageSelectListener(ImagePreviewFragment.this));
        mCompressManager = new CompressManager(getContext());

        mBottomBar = view.findViewById(AlbumResources.Ids.bottom_container);
        mBottomBar.getBackground().setAlpha(243);

        // 设置编辑按钮
        TextView textViewEdit = (TextView) view.findViewById(AlbumResources.Ids.edit);
        textViewEdit.setOnClickListener(this);
        // The edit button is made visible only on a tablet with debug mode off; in every other
        // case it keeps the visibility set by the layout.
        if (DeviceUtils.isTablet()) {
            if (!PissarroManager.getInstance().isDebugEnabled()) {
                textViewEdit.setVisibility(View.VISIBLE);
            }
        }

        mTextEnsure = (TextView) view.findViewById(AlbumResources.Ids.ensure);
        mTextEnsure.setOnClickListener(this);
        if (PissarroManager.getInstance().isDebugEnabled()) {
            mTextEnsure.setText(getResources().getString(AlbumResources.Strings.pissarro_continue));
        }

        // 原图
        CheckBox original = (CheckBox) view.findViewById(AlbumResources.Ids.original);
        original.setOnCheckedChangeListener(this);
        // The original checkbox appears only in original mode 2, and starts from the current
        // adaptive flag.
        if (mConfig.getOriginalMode() == 2) {
            original.setVisibility(View.VISIBLE);
            original.setChecked(PissarroManager.getInstance().isAdaptiveActive());
        } else {
            original.setVisibility(View.GONE);
        }

        // 选择状态切换按钮
        mCheckableView = (CheckableView) view.findViewById(AlbumResources.Ids.media_check);
        mCheckableView.setOnClickListener(this);

        // 主内容部分
        mViewPager = (ViewPager) view.findViewById(AlbumResources.Ids.viewpager);

        Bundle bundle = getArguments();
        // A null parse result falls back to the shared static list.
        mAllMediaImages = JSON.parseArray(bundle.getString("PREVIEW_ALL"), MediaImage.class);
        if (mAllMediaImages == null) {
            mAllMediaImages = mShareMemoryList;
        }
        mCheckedMediaImages = JSON.parseArray(bundle.getString("PREVIEW_CHECKED"), MediaImage.class);

        if (mCheckedMediaImages == null) {
            mCheckedMediaImages = new ArrayList<>();
        }

        // Both lists are made non-null here so size(), indexOf() and the adapter can be used
        // without further checks.
        if (mAllMediaImages == null) {
            mAllMediaImages = new ArrayList<>();
        }

        // Bundle.getInt returns 0 when the key is missing, so the pager then opens on the first
        // image.
        int selected = bundle.getInt("PREVIEW_POSITION");

        mTotalCount = mAllMediaImages.size();
        mPreviewAdapter = new ImagePreviewAdapter(getActivity(), mAllMediaImages);
        mViewPager.setAdapter(mPreviewAdapter);
        mPreviewAdapter.setTapListener(this);
        // The page listener is added after setCurrentItem, so onPageSelected is called by hand to
        // set the title, check mark and bottom position for the first page.
        mViewPager.setCurrentItem(selected);
        mViewPager.addOnPageChangeListener(this);
        onPageSelected(selected);
        updateBottombar(mCheckedMediaImages);
        mBottomFragment.setCheckedList(mCheckedMediaImages);
    }

    /**
     * On KitKat and later the content is laid out under the status bar, so the toolbar is pushed
     * down by the status bar height to stay clear of it.
     */
    private void setupToolbar() {
        Toolbar toolbar = getToolbar();
        if (VersionUtils.isKitKatOrLater()) {
            Window window = getActivity().getWindow();
            window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            int statusHeight = ScreenUtils.getStatusBarHeight(getActivity());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            lp.topMargin = statusHeight;
            toolbar.setLayoutParams(lp);
        }
    }

    /**
     * With no checked images the ensure label has no count and the bottom list is hidden; with,
     * say, 3 checked, the numbered label is formatted with 3 and the list is shown.
     * commitAllowingStateLoss lets this run even after the state has been saved.
     */
    private void updateBottombar(List<MediaImage> mMediaImageList) {
        if (CollectionUtils.isEmpty(mMediaImageList)) {
            mTextEnsure.setText(PissarroManager.getInstance().isDebugEnabled() ?
                    getString(AlbumResources.Strings.pissarro_continue)
                    : getString(AlbumResources.Strings.pissarro_ensure));
            // 隐藏底下的List Fragment
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .hide(mBottomFragment)
                    .commitAllowingStateLoss();
        } else {
            mTextEnsure.setText(String.format(getString(PissarroManager.getInstance().isDebugEnabled() ?
                            AlbumResources.Strings.pissarro_continue_with_number
                            : AlbumResources.Strings.pissarro_ensure_number)
                    , mMediaImageList.size()));
            // 显示底下的List Fragment
            getFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                    .show(mBottomFragment)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Update ActionBar title, for example: 1/5
     */
    private void updateActionBarTitle(int position) {
        // Callers pass a one-based position, so index 0 of 5 shows 1/5.
        if (getActionBar() != null) {
            getActionBar().setTitle(String.format("%d/%d", position, mTotalCount));
        }
    }

    public void onBackPressed() {
        backGalleryActivity();
    }

    /**
     * Returns the checked and edited lists even on cancel, so the gallery can apply selections and
     * edits made here; the casts need both lists to be ArrayList at run time.
     */
    private void backGalleryActivity() {
        Intent intent = new Intent(getContext(), ImagePreviewActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<? extends Parcelable>) mCheckedMediaImages);
        intent.putParcelableArrayListExtra("PREVIEW_EDITED", (ArrayList<? extends Parcelable>) mEditedList);
        getActivity().setResult(Activity.RESULT_CANCELED, intent);
        getActivity().finish();

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        this.mCurrentPosition = position;
        updateActionBarTitle(position + 1);
        // The bounds check covers an empty image list, where the start position 0 has no image.
        if (position < mAllMediaImages.size()) {
            MediaImage mediaImage = mAllMediaImages.get(position);
            // A checked image shows its one-based order in the selection; an unchecked one clears
            // the mark. indexOf gives -1 for an unchecked image, and that value is passed on to
            // the bottom fragment.
            if (mCheckedMediaImages.contains(mediaImage)) {
                mCheckableView.setNumber(mCheckedMediaImages.indexOf(mediaImage) + 1);
            } else {
                mCheckableView.setChecked(false);
            }
            int imagePosition = mCheckedMediaImages.indexOf(mediaImage);
            mBottomFragment.setCheckedPosition(imagePosition);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap on the photo toggles between showing and hiding the toolbar and bottom bar.
        changeExpandState(!mIsExpand);
    }

    private void changeExpandState(boolean expand) {
        if (mIsExpand == expand) {
            return;
        }
        mIsExpand = expand;

        if (mIsExpand) {
            showActionBar();
            mBottomBar.animate().translationY(0).start();
        } else {
            hideActionBar();
            // Collapsing slides the bottom bar down by its own height, moving it off its normal
            // place; expanding moves it back to 0.
            mBottomBar.animate().translationY(mBottomBar.getHeight()).start();
        }

        // The status bar follows the same expanded or collapsed state.
        setStatusBarEnable(mIsExpand);
    }

    private void setStatusBarEnable(boolean enable) {
        if (!VersionUtils.isKitKatOrLater()) {
            return;
        }
        Window window = getActivity().getWindow();
        ScreenUtils.setStatusBarEnabled(window, enable);
    }

    @Override
    public void onClick(View v) {
        // Check mark, edit and ensure each have their own path; other views are ignored.
        int currentItemId = v.getId();

        if (currentItemId == AlbumResources.Ids.media_check) {
            handleCheckedState(v);
        } else if (currentItemId == AlbumResources.Ids.edit) {
            toEffectsActivity();
        } else if (currentItemId == AlbumResources.Ids.ensure) {
            // In debug mode on a tablet, ensure opens the multi-edit screen instead of
            // compressing.
            if (PissarroManager.getInstance().isDebugEnabled() && DeviceUtils.isTablet()) {
                toMultipleEditActivity();
            } else {
                // With nothing checked, the image on screen is added so ensure always has at least
                // one image to compress.
                if (CollectionUtils.isEmpty(mCheckedMediaImages)) {
                    mCheckedMediaImages.add(getCurrentItem());
                }
                mCompressManager.compress(mCheckedMediaImages, new ImagePreviewResultCallback(this));
            }
        }
    }

    private void handleCheckedState(View v) {
        CheckableView checkableView = (CheckableView) v;
        // check and maximum
        if (!checkableView.isChecked()
                && mCheckedMediaImages.size() >= mConfig.getMaxCount()) {
            ToastUtil.showToast(getContext(), String.format(
                    getContext().getString(AlbumResources.Strings.pissarro_maximum_pic), mConfig.getMaxCount()));
            return;
        }

        MediaImage mediaImage;
        // Guards against an empty list, where the current position has no image.
        if (mCurrentPosition < mAllMediaImages.size()) {
            mediaImage = mAllMediaImages.get(mCurrentPosition);
        } else {
            return;
        }
        if (!checkableView.isChecked()) {
            // add
            mBottomFragment.addItem(mediaImage);
            // The bottom position and the mark number are read from mCheckedMediaImages after
            // addItem; this is the list handed to the bottom fragment in onViewCreated.
            mBottomFragment.setCheckedPosition(mCheckedMediaImages.size() - 1);
            mCheckableView.setNumberWithAnimation(mCheckedMediaImages.indexOf(mediaImage) + 1);
        } else {
            // remove
            mBottomFragment.removeItem(mediaImage);
            mCheckableView.setChecked(false);
        }

        // Refreshes the ensure label count and the visibility of the bottom list after every
        // change.
        updateBottombar(mCheckedMediaImages);
    }

    /**
     * Sends only the image on screen for editing; request code 133 brings the new path back to
     * onActivityResult.
     */
    private void toEffectsActivity() {
        List<MediaImage> mediaImages = new ArrayList<>();
        mediaImages.add(getCurrentItem());
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<? extends Parcelable>)mediaImages);
        startActivityForResult(intent, 133);
    }

    /**
     * Sends a copy of the checked images, or the image on screen when none is checked; request
     * code 138 is matched in onActivityResult.
     */
    private void toMultipleEditActivity() {
        List<MediaImage> mediaImages = new ArrayList<>();
        mediaImages.addAll(mCheckedMediaImages);
        if (CollectionUtils.isEmpty(mediaImages)) {
            mediaImages.add(getCurrentItem());
        }
        Intent intent = new Intent(getContext(), ImageMultipleEditActivity.class);
        intent.putParcelableArrayListExtra("PREVIEW_CHECKED", (ArrayList<? extends Parcelable>)mediaImages);
        startActivityForResult(intent, 138);
    }

    /**
     * Reads the pager's index, so it requires that index to lie within mAllMediaImages.
     */
    public MediaImage getCurrentItem() {
        int position = mViewPager.getCurrentItem();
        return mAllMediaImages.get(position);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 133:
                    // 返回来的图片修改路径
                    if (data == null) {
                        return;
                    }
                    String imagePath = data.getStringExtra("IMAGE_PATH");
                    // Edits the image at mCurrentPosition, the page that was showing when the edit
                    // screen was opened, and records it in both the edited and checked lists.
                    MediaImage mediaImage = mAllMediaImages.get(mCurrentPosition);
                    mediaImage.setPath(imagePath);
                    mediaImage.setEdited(true);
                    addToEditedList(mediaImage);
                    updateCheckedList(mediaImage);
                    // Stores the updated image back at its place, and the adapter refresh shows
                    // the new path in the pager.
                    mAllMediaImages.set(mCurrentPosition, mediaImage);
                    mPreviewAdapter.notifyDataSetChanged();
                    break;
                case 138:
                    // Multi-edit finished the flow, so this screen closes with success as well.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mViewPager.clearOnPageChangeListeners();
        // Clears the static list so a later instance without PREVIEW_ALL does not reuse these
        // images.
        mShareMemoryList = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button leaves the same way as back.
        if (item.getItemId() == android.R.id.home) {
            backGalleryActivity();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Keeps one entry per image: editing the same image twice replaces its entry rather than
     * adding another.
     */
    private void addToEditedList(MediaImage mediaImage) {
        int index = mEditedList.indexOf(mediaImage);
        if (index >= 0) {
            mEditedList.set(index, mediaImage);
        } else {
            mEditedList.add(mediaImage);
        }
    }

    /**
     * Only images already checked are replaced; an unchecked edited image is not added to the
     * selection.
     */
    private void updateCheckedList(MediaImage mediaImage) {
        int index = mCheckedMediaImages.indexOf(mediaImage);
        if (index >= 0) {
            mCheckedMediaImages.set(index, mediaImage);
            mBottomFragment.notifyDataSetChanged();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The original checkbox sets the shared adaptive flag, which onViewCreated reads back as
        // the checkbox's start state.
        PissarroManager.getInstance().setAdaptiveEnabled(isChecked);
    }
}
