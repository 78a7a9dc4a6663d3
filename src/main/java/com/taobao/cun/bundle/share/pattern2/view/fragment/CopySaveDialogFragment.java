/*
 * Shows a dialog body with a copy-text row and a save-images row, and reports their results as the
 * share flow calls onTextCopied, onImageDownloadChanged and onImageDownloadCompleted. Those calls
 * may come before or after the view exists. Each one first records its outcome in fields, then
 * returns early while the views are null, and initView replays the recorded outcome once the views
 * are built. When every required step has succeeded, the hosting SharePattern2Activity is asked to
 * show its channel list and the summary hint switches to its final text.
 */
package com.taobao.cun.bundle.share.pattern2.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.R;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.pattern2.view.activity.SharePattern2Activity;
import com.taobao.cun.util.StringUtils;

import unnamed.ViewLayoutUtils;

public class CopySaveDialogFragment extends ShareFragment {

    private static final String TAG = "CopySaveDialogFragment";

    private ShareContent2 mShareContent;

    /**
     * Read from the arguments in initView. False hides the copy row, and the save step then counts
     * copying as already done when deciding whether to open the channel list.
     */
    private Boolean mShouldCopyText = false;

    /**
     * Read from the arguments in initView. False hides the save row and lets a successful copy
     * open the channel list without waiting for images.
     */
    private Boolean mShouldDownloadImages = false;

    private LinearLayout mLayout;

    private TextView mHint;

    private LinearLayout mCopyLayout;
    private ImageView mCopyIcon;
    private TextView mCopyTitle;
    private ImageView mCopyHintIcon;
    private TextView mCopyHint;

    private LinearLayout mSaveLayout;
    private ImageView mSaveIcon;
    private TextView mSaveTitle;
    private ImageView mSaveHintIcon;
    private TextView mSaveHint;

    private View mRootView;
    private LayoutInflater mInflater;

    /**
     * Last download result, kept so initView can replay it. Non-null means a completion has
     * arrived.
     */
    private JSONObject mDownloadedImages;

    /**
     * mTextCopied holds the last copy outcome. mImageDownloaded turns true on any download
     * completion, successful or not, and is what onTextCopied checks.
     */
    private Boolean mTextCopied = false;
    private Boolean mImageDownloaded = false;

    /**
     * Text from the last copy callback. initView replays the copy result only when this is
     * non-empty.
     */
    private String mCopiedText;
    private Boolean mTextCopiedResult = false;
    private Boolean mImageDownloadedResult = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return initView(inflater);
    }

    private View initView(LayoutInflater inflater) {
        // Bundle.getBoolean yields false for a missing key, so a row whose flag is left out is
        // hidden. The arguments bundle must already be set.
        mShouldCopyText = getArguments().getBoolean("shouldCopyText");
        mShouldDownloadImages = getArguments().getBoolean("shouldDownloadImages");
        mRootView = inflater.inflate(R.layout.layout_share_pattern2_copysave_fragment, null);

        mInflater = inflater;

        mLayout = (LinearLayout)mRootView.findViewById(R.id.share_pattern2_copysave_layout);
        // Fixes the dialog body at 530 by 337 through ViewLayoutUtils. Every other size and margin
        // below goes through the same helper.
        ViewLayoutUtils.setScaledLayoutSize(getContext(), mLayout, 530, 337);

        mHint = (TextView)mRootView.findViewById(R.id.share_pattern2_copysave_hint);
        ViewLayoutUtils.setScaledMargins(getContext(), mHint, 0, 50, 0, 0);

        mCopyLayout = (LinearLayout)mRootView.findViewById(R.id.share_pattern2_copy_layout);
        ViewLayoutUtils.setScaledMargins(getContext(), mCopyLayout, 36, 72, 0, 0);
        mCopyIcon = (ImageView)mRootView.findViewById(R.id.share_pattern2_copy_icon);
        ViewLayoutUtils.setScaledLayoutSize(getContext(), mCopyIcon, 33, 33);
        mCopyTitle = (TextView)mRootView.findViewById(R.id.share_pattern2_copy_title);
        ViewLayoutUtils.setScaledMargins(getContext(), mCopyTitle, 8, 0, 0, 0);
        mCopyHintIcon = (ImageView)mRootView.findViewById(R.id.share_pattern2_copy_hint_icon);
        ViewLayoutUtils.setScaledLayoutSize(getContext(), mCopyHintIcon, 30, 30);
        // The status icon and hint start invisible rather than gone, so the row keeps its width
        // until a result reveals them.
        mCopyHintIcon.setVisibility(View.INVISIBLE);
        mCopyHint = (TextView)mRootView.findViewById(R.id.share_pattern2_copy_hint);
        ViewLayoutUtils.setScaledMargins(getContext(), mCopyHint, 8, 0, 36, 0);
        mCopyHint.setVisibility(View.INVISIBLE);

        if (!mShouldCopyText) {
            mCopyLayout.setVisibility(View.GONE);
        } else {
            // Applies a copy result that arrived before the view existed. An empty text counts as
            // no result.
            if (StringUtils.isNotEmpty(mCopiedText)) {
                onTextCopied(mTextCopied, mCopiedText);
            }
        }

        mSaveLayout = (LinearLayout)mRootView.findViewById(R.id.share_pattern2_save_layout);
        ViewLayoutUtils.setScaledMargins(getContext(), mSaveLayout, 36, 32, 0, 0);
        mSaveIcon = (ImageView)mRootView.findViewById(R.id.share_pattern2_save_icon);
        ViewLayoutUtils.setScaledLayoutSize(getContext(), mSaveIcon, 33, 33);
        mSaveTitle = (TextView)mRootView.findViewById(R.id.share_pattern2_save_title);
        ViewLayoutUtils.setScaledMargins(getContext(), mSaveTitle, 8, 0, 0, 0);
        mSaveHintIcon = (ImageView)mRootView.findViewById(R.id.share_pattern2_save_hint_icon);
        ViewLayoutUtils.setScaledLayoutSize(getContext(), mSaveHintIcon, 30, 30);
        mSaveHintIcon.setVisibility(View.INVISIBLE);
        mSaveHint = (TextView)mRootView.findViewById(R.id.share_pattern2_save_hint);
        ViewLayoutUtils.setScaledMargins(getContext(), mSaveHint, 8, 0, 36, 0);
        mSaveHint.setVisibility(View.INVISIBLE);

        if (!mShouldDownloadImages) {
            mSaveLayout.setVisibility(View.GONE);
            // With the save row gone, this top margin of 102 replaces the 72 set earlier, filling
            // the freed space.
            ViewLayoutUtils.setScaledMargins(getContext(), mCopyLayout, 36, 102, 0, 0);
        } else {
            // Replays a download completion that arrived before the view existed, now that the
            // save views are found.
            if (mDownloadedImages != null) {
                onImageDownloadCompleted(mImageDownloadedResult, mDownloadedImages);
            }
        }

        return mRootView;
    }

    @Override
    public void setShareContent(ShareContent2 shareContent) {
        mShareContent = shareContent;
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Stores the outcome before the null-view guard so initView can replay it. On success it
     * reveals the layout's hint icon and text, and opens the channel list if the image step has
     * finished or is not needed. On failure it switches the icon and hint to the failure look and
     * sets a failure summary.
     */
    @Override
    public void onTextCopied(Boolean success, String text) {

        mTextCopied = success;
        mTextCopiedResult = success;
        mCopiedText = text;
        if (mCopyHint == null) {
            return;
        }
        if (success) {

            mCopyHintIcon.setVisibility(View.VISIBLE);
            mCopyHint.setVisibility(View.VISIBLE);

            if (mImageDownloaded || !mShouldDownloadImages) {
                if (getActivity() instanceof SharePattern2Activity) {
                    ((SharePattern2Activity)getActivity()).showChannelList(true);

                    if (mImageDownloaded || !mShouldDownloadImages) {
                        mHint.setText(R.string.share_pattern2_copysave_hint);
                    }
                }
            }
        } else {
            mCopyHintIcon.setImageResource(R.drawable.share_pattern2_failed_icon);
            mCopyHint.setTextColor(Color.parseColor("#FF0000"));
            mCopyHint.setText("复制失败");

            mCopyHintIcon.setVisibility(View.VISIBLE);
            mCopyHint.setVisibility(View.VISIBLE);

            mHint.setText("文案复制失败，请稍后再试");
        }
    }

    /**
     * Shows a running count in the save title. The index is zero-based, so index 0 of 3 reads 1/3.
     * Progress that arrives before the view exists is dropped, not stored.
     */
    @Override
    public void onImageDownloadChanged(int index, int totalCount, String url) {
        if (mSaveTitle == null) {
            return;
        }
        mSaveTitle.setText(String.format("保存图片（%s/%s）", index + 1, totalCount));
    }

    /**
     * Marks the download finished and stores the result for replay before the null-view guard.
     * Success also needs a non-null jsonResult. The title then shows successCount over totalCount,
     * so 2 of 3 saved reads 2/3.
     */
    @Override
    public void onImageDownloadCompleted(Boolean success, JSONObject jsonResult) {
        mImageDownloaded = true;
        mImageDownloadedResult = success;
        mDownloadedImages = jsonResult;
        if (mSaveTitle == null) {
            return;
        }
        if (success && jsonResult != null) {
            mSaveTitle.setText(
                String.format("保存图片（%s/%s）", jsonResult.get("successCount"), jsonResult.get("totalCount")));

            mSaveHintIcon.setVisibility(View.VISIBLE);
            mSaveHint.setVisibility(View.VISIBLE);

            // Opens the channel list only if the copy step has already finished or is not
            // required. Otherwise onTextCopied opens it when the copy completes.
            if (mTextCopied || !mShouldCopyText) {
                if (getActivity() instanceof SharePattern2Activity) {
                    ((SharePattern2Activity)getActivity()).showChannelList(true);
                    mHint.setText(R.string.share_pattern2_copysave_hint);
                }
            }

        } else {
            // Failure or a null result turns the save hint into the failure icon and red text.
            mSaveHintIcon.setImageResource(R.drawable.share_pattern2_failed_icon);
            mSaveHint.setTextColor(Color.parseColor("#FF0000"));
            mSaveHint.setText("保存失败");

            mSaveHintIcon.setVisibility(View.VISIBLE);
            mSaveHint.setVisibility(View.VISIBLE);

            // The summary shows the result's failReason when it is present and non-empty, and is
            // cleared otherwise.
            if (jsonResult != null && StringUtils.isNotEmpty(jsonResult.getString("failReason"))) {
                mHint.setText(jsonResult.getString("failReason"));
            } else {
                mHint.setText("");
            }

        }
    }
}
