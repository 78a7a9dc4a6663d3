/*
 * Renders one share card: a square header image with a logo overlay, one or two title lines, a QR
 * code for the share's short URL, an optional extra line and a hint text. setShareContent stores
 * the content and its default template model, and initView builds the views. initData binds only
 * after both have happened, so it is called from both paths and does its work in whichever runs
 * second. The title area is a ViewStub whose layout initViewStub picks from the model present when
 * the view is built, so content must be set before view creation for the two-line layout to
 * appear.
 */
package com.taobao.cun.bundle.share.pattern2.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.R;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.ShareUtils;

public class CShareNormalFragment extends ShareFragment {

    private ImageView mImgView;
    private ImageView mCoverImgView;

    private LinearLayout mTitleLayoutOne;
    private TextView mTitleViewOne;
    private TextView mTitleViewTwo;
    private TextView mSubTitleViewTwo;
    private ImageView mQrcodeImgView;
    private TextView mExtraView;
    private TextView mHintsView;
    private View mRootView;
    private ShareContent2 mShareContent;
    private CShareNormalModel mShareModel;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return initView(inflater);
    }

    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.layout_share_pattern2_normal_fragment, null);
        View view = mRootView.findViewById(R.id.share_pattern2_above_content_layout);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The content block is the screen width less 52dp on each side. On a 1080px screen at
        // density 3 that is 1080 - 2*156 = 768px.
        layoutParams.width = ScreenUtil.getScreenWidth(getContext()) - (ScreenUtil.dpToPx(getContext(), 52.0f)) * 2;
        view.setLayoutParams(layoutParams);

        mImgView = (ImageView) mRootView.findViewById(R.id.share_pattern2_above_img);
        ViewGroup.LayoutParams imgLayoutParams = mImgView.getLayoutParams();
        // Giving the image a height equal to that width makes it square, 768 by 768 in the
        // example.
        imgLayoutParams.height = layoutParams.width;
        mImgView.setLayoutParams(imgLayoutParams);

        mCoverImgView = (ImageView) mRootView.findViewById(R.id.share_pattern2_above_cover_img);

        // Must run after mRootView is inflated and before initData, which reads whichever title
        // views the stub produced.
        initViewStub();

        mQrcodeImgView = (ImageView) mRootView.findViewById(R.id.share_pattern2_below_qrcode);
        mExtraView = (TextView) mRootView.findViewById(R.id.share_pattern2_below_extra);
        mHintsView = (TextView) mRootView.findViewById(R.id.share_pattern2_below_hints);
        // The hint starts as the generic tips and is replaced for the three known target app
        // schemes. initData may replace it again with the model's hints, which take priority.
        mHintsView.setText(Html.fromHtml(getString(R.string.activity_share_tips)));
        if (null != mShareContent) {
            if (null != mShareContent.targetAppScheme) {
                if (mShareContent.targetAppScheme.equals("cunpartner")) {
                    mHintsView.setText(Html.fromHtml(getString(R.string.activity_share_tips_cunpartner)));
                } else if (mShareContent.targetAppScheme.equals("cuntaocrm")) {
                    mHintsView.setText(Html.fromHtml(getString(R.string.activity_share_tips_cuntaocrm)));
                } else if (mShareContent.targetAppScheme.equals("cunsuperb")) {
                    mHintsView.setText(Html.fromHtml(getString(R.string.activity_share_tips_cunsuperb)));
                }
            }
        }
        // If setShareContent ran earlier, this call does the binding; otherwise it returns at its
        // guard.
        initData();
        return mRootView;
    }

    /**
     * 外层调用
     * @param shareContent2
     */
    @Override
    public void setShareContent(ShareContent2 shareContent2) {
        // A null argument is ignored, leaving any earlier content and model in place.
        if (null == shareContent2) {
            return;
        }
        mShareContent = shareContent2;
        // This stores the model without a null check; initData skips binding while it is null.
        mShareModel = mShareContent.templateDefaultParams;
        initData();
    }

    /**
     * 填充数据
     */
    public void initData() {
        // Each call rebinds everything, including regenerating the QR bitmap. It does nothing
        // until the content, the model and the base class's mIsInitView flag are all present.
        if (null == mShareContent || null == mShareModel || !mIsInitView) {
            return;
        }
        // The default drawable shows when imgUrl is null and stays until a remote image is
        // displayed.
        mImgView.setImageResource(R.drawable.share_title_img_default);
        PhotoPicker photoPicker = BundlePlatform.getService(PhotoPicker.class);
        if (null != mShareModel.imgUrl) {
            PhotoPlaceholder.PlaceholderBuilder placeholderBuilder = new PhotoPlaceholder.PlaceholderBuilder();
            placeholderBuilder.setPlaceholderResId(R.drawable.share_title_img_default).setErrorResId(R.drawable.share_title_img_default);
            photoPicker.displayPhoto(mShareModel.imgUrl, mImgView, placeholderBuilder.build());
        }
        if (null != mShareModel.logoUrl) {
            photoPicker.displayPhoto(mShareModel.logoUrl, mCoverImgView, new FragmentBitmapLoader(this));
        }
        // title在上，subtitle在下
        if (null != mTitleViewOne) {
            // Only the single-title layout sets mTitleViewOne. It shows title when present, falls
            // back to subTitle otherwise, and hides the block when both are null.
            if (null != mShareModel.title || null != mShareModel.subTitle) {
                // set a default content
                if (null != mShareModel.title) {
                    mTitleViewOne.setText(Html.fromHtml(mShareModel.title));
                } else {
                    mTitleViewOne.setText(Html.fromHtml(mShareModel.subTitle));
                }
                mTitleLayoutOne.setVisibility(View.VISIBLE);
            } else {
                mTitleLayoutOne.setVisibility(View.GONE);
            }
        }

        // These views exist only with the two-line layout, which is chosen when both title and
        // subTitle are non-empty.
        if (null != mTitleViewTwo && null != mShareModel.title) {
            // set default title
            mTitleViewTwo.setText(Html.fromHtml(mShareModel.title));
        }
        if (null != mSubTitleViewTwo && null != mShareModel.subTitle) {
           // set default content;
            mSubTitleViewTwo.setText(Html.fromHtml(mShareModel.subTitle));
        }

        // 设置短链二维码
        Bitmap bitmap = ShareUtils.createQrCodeBitmap(this.getActivity(), mShareContent.shortUrl);
        // The QR code encodes mShareContent.shortUrl through ShareUtils, using the fragment's
        // activity.
        mQrcodeImgView.setImageBitmap(bitmap);
        // 设置extra
        if (null != mShareModel.extra) {
            // The extra text is parsed as HTML, and its view is set to GONE when there is none, so
            // it takes no space.
            mExtraView.setText(Html.fromHtml(mShareModel.extra));
            mExtraView.setVisibility(View.VISIBLE);
        } else {
            mExtraView.setVisibility(View.GONE);
        }
        // 设置hints
        if (null != mShareModel.hints) {
            mHintsView.setText(Html.fromHtml(mShareModel.hints));
        }
    }

    /**
     * 设置Stub的布局，用于title和substitle单一或都有
     */
    public void initViewStub() {
        // A ViewStub can be inflated only once, so this runs once per root view. A model with both
        // title and subTitle non-empty gets the two-line layout; anything else, including a null
        // model, gets the single-line one.
        ViewStub viewStub = (ViewStub) mRootView.findViewById(R.id.share_pattern2_above_text_layout);
        if (null != mShareModel && StringUtils.isNotEmpty(mShareModel.title) && StringUtils.isNotEmpty(mShareModel.subTitle)){
            viewStub.setLayoutResource(R.layout.layout_share_pattern2_dl_item);
            LinearLayout linearLayout = (LinearLayout) viewStub.inflate();
            mTitleViewTwo = linearLayout.findViewById(R.id.share_pattern2_above_title_two);
            mSubTitleViewTwo = linearLayout.findViewById(R.id.share_pattern2_above_subtitle_two);
        } else {
            viewStub.setLayoutResource(R.layout.layout_share_pattern2_sl_item);
            mTitleLayoutOne = (LinearLayout) viewStub.inflate();
            mTitleViewOne = mTitleLayoutOne.findViewById(R.id.share_pattern2_above_title_one);
        }
    }

    /**
     * 更新文案text
     * @param text
     */
    @Override
    public void updateTipsViewText(String text) {
        if (null != mHintsView) {
            // Unlike the other hint updates, this sets plain text without HTML parsing.
            mHintsView.setText(text);
        }
    }



    @Override
    public void onTextCopied(Boolean result, String text) {
    }

    @Override
    public View getRootView() {
        // Null until initView has run.
        return mRootView;
    }
}
