/*
 * Shows a share card: a large image with a rounded logo over it, a one- or two-line title block, a
 * QR code for the share link, an optional extra line and a hints line. setShareContent stores the
 * ShareContent and its CShareNormalModel, and initData copies the model onto the views. initData
 * is called both when content is set and at the end of view creation, and it returns early until
 * content exists and mIsInitView is true, so either call order fills the views. initViewStub picks
 * the title layout only once, at view creation, from whatever model is set at that moment.
 */
package com.taobao.cun.bundle.share.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.model.CShareNormalModel;

import unnamed.BitmapCallback;
import unnamed.BitmapRoundUtil;
import unnamed.DialogUtils;
import unnamed.ImageLoader;
import unnamed.ImageOptions;
import unnamed.QrCodeUtils;
import unnamed.Resources2;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;

/**
 * 普通的分享视图
 */
public class CShareNormalFragment extends ShareFragment {
    /************************************view******************************************/
    private ImageView mImgView;// 分享图片
    private ImageView mCoverImgView;// 覆盖在分享图片上的图标
    private TextView mTitleViewOne;// 分享title
    private TextView mTitleViewTwo;// 分享title
    private TextView mSubTitleViewTwo;// 分享的子title
    private ImageView mQrcodeImgView;// 二维码
    private TextView mExtraView;// 额外的文字
    private TextView mHintsView;// 提示文字
    /**
     * Root of the single-line title layout; set only when initViewStub picks that layout,
     * otherwise left null.
     */
    private LinearLayout mTitleLayoutOne;

    private View mRootView;

    /************************************data******************************************/
    private ShareContent mShareContent;
    /**
     * The same object as mShareContent.shareModel; setShareContent casts it, so the model must be
     * a CShareNormalModel.
     */
    private CShareNormalModel mShareModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return initView(inflater);
    }

    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(Resources2.layout.layout_share_normal_fragment, null);

        View aboveLayout = mRootView.findViewById(Resources2.id.share_above_content_layout);
        ViewGroup.LayoutParams params = aboveLayout.getLayoutParams();
        // The card width is the screen width less twice dpToPx(32). For example, on a 1080 px
        // screen where dpToPx returns 96, the width is 1080 - 192 = 888 px, and the image height
        // is then set to the same value, making the image square.
        int width = DialogUtils.getScreenWidth(getContext()) - DialogUtils.dpToPx(getContext(), 32.0F) * 2;
        params.width = width;
        aboveLayout.setLayoutParams(params);

        mImgView = (ImageView) mRootView.findViewById(Resources2.id.share_above_img);
        ViewGroup.LayoutParams imgParams = mImgView.getLayoutParams();
        imgParams.height = width;
        mImgView.setLayoutParams(imgParams);

        mCoverImgView = (ImageView) mRootView.findViewById(Resources2.id.share_above_cover_img);
        initViewStub();

        mQrcodeImgView = (ImageView) mRootView.findViewById(Resources2.id.share_below_qrcode);
        mExtraView = (TextView) mRootView.findViewById(Resources2.id.share_below_extra);
        mHintsView = (TextView) mRootView.findViewById(Resources2.id.share_below_hints);

        // The default tips text is set first. A recognised targetAppScheme replaces it here, and a
        // non-null model hints value replaces it again in initData.
        mHintsView.setText(Html.fromHtml(getString(Resources2.string.activity_share_tips)));
        if (mShareContent != null) {
            if (mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cunpartner")) {
                mHintsView.setText(Html.fromHtml(getString(Resources2.string.activity_share_tips_cunpartner)));
            } else if (mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cuntaocrm")) {
                mHintsView.setText(Html.fromHtml(getString(Resources2.string.activity_share_tips_cuntaocrm)));
            } else if (mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cunsuperb")) {
                mHintsView.setText(Html.fromHtml(getString(Resources2.string.activity_share_tips_cunsuperb)));
            }
        }
        // Fills the views now if content was set before the view was created; otherwise
        // setShareContent fills them later.
        initData();
        return mRootView;
    }

    @Override
    public void setShareContent(ShareContent shareContent) {
        // Null content is ignored, so any content set earlier stays on screen.
        if (shareContent == null) {
            return;
        }
        this.mShareContent = shareContent;
        this.mShareModel = (CShareNormalModel) mShareContent.shareModel;
        initData();
    }

    public void initData() {
        if (mShareContent == null || !mIsInitView) {
            return;
        }

        // The default image is set before loading, so the previous image does not stay while
        // imgUrl loads; with a null imgUrl the default is all that is shown.
        mImgView.setImageResource(Resources2.drawable.share_title_img_default);

        ImageLoader loader = ServiceRegistry.get(ImageLoader.class);
        if (mShareModel.imgUrl != null) {
            ImageOptions.Builder options = new ImageOptions.Builder();
            options.setLoadingRes(Resources2.drawable.share_title_img_default)
                    .setErrorRes(Resources2.drawable.share_title_img_default);
            loader.display(mShareModel.imgUrl,
                    mImgView, options.build());
        }
        if (mShareModel.logoUrl != null) {
            // The logo is delivered as a bitmap through the callback so it can be rounded before
            // display; with a null logoUrl the cover image is left unchanged.
            loader.display(mShareModel.logoUrl, mCoverImgView,
                    new BitmapCallback() {
                        @Override
                        public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull ImageView view) {
                            // The logo bitmap goes through BitmapRoundUtil.toRoundedBitmap before it is
                            // shown on the cover image.
                            view.setImageBitmap(BitmapRoundUtil.toRoundedBitmap(bitmap));
                        }
                    });
        }

        // Only the single-line layout sets mTitleViewOne, so this block runs only there. It shows
        // the title, falls back to the subtitle when the title is null, and hides the layout when
        // both are null.
        if (mTitleViewOne != null && (mShareModel.title != null || mShareModel.subTitle != null)) {//利用ViewStub设置标题
            if(mShareModel.title!=null){
                mTitleViewOne.setText(Html.fromHtml(mShareModel.title));
            }else{
                mTitleViewOne.setText(Html.fromHtml(mShareModel.subTitle));
            }
            mTitleLayoutOne.setVisibility(View.VISIBLE);
        } else if (mTitleViewOne != null){
            mTitleLayoutOne.setVisibility(View.GONE);
        }
        // These views exist only in the two-line layout, which is chosen when both title and
        // subtitle are non-blank, so each view is filled from its own field.
        if (mTitleViewTwo != null && mShareModel.title != null) {//利用ViewStub设置标题
            mTitleViewTwo.setText(Html.fromHtml(mShareModel.title));
        }
        if (mSubTitleViewTwo != null && mShareModel.subTitle != null) {//利用ViewStub设置子标题
            mSubTitleViewTwo.setText(Html.fromHtml(mShareModel.subTitle));
        }



        // The QR code encodes mShareContent.shortUrl and is built again on every initData call.
        Bitmap bitmap = QrCodeUtils.createQrCode(getActivity(), mShareContent.shortUrl);
        mQrcodeImgView.setImageBitmap(bitmap);

        // The extra line is shown only when the model has it; otherwise its view is set to GONE so
        // it takes no space in the layout.
        if (mShareModel.extra != null) {
            mExtraView.setText(Html.fromHtml(mShareModel.extra));
            mExtraView.setVisibility(View.VISIBLE);
        } else {
            mExtraView.setVisibility(View.GONE);
        }

        if (mShareModel.hints != null) {
            mHintsView.setText(Html.fromHtml(mShareModel.hints));
        }
    }

    /**
     * 根据标题和子标题选择标题布局并渲染TextView
     */
    public void initViewStub(){
       // A ViewStub can be inflated only once, so this must run just once per root view, as
       // initView does.
       ViewStub viewStub =  (ViewStub)mRootView.findViewById(Resources2.id.share_above_text_layout);
       // The two-line layout needs both title and subtitle non-blank. For example, title "Sale"
       // with subTitle "" or null, or no model at all, picks the single-line layout instead.
       if(mShareModel!=null && !StringUtils.isBlank(mShareModel.title) && !StringUtils.isBlank(mShareModel.subTitle)){
           viewStub.setLayoutResource(Resources2.layout.layout_share_dl_item);
           LinearLayout layoutView = (LinearLayout)viewStub.inflate();
           mTitleViewTwo = (TextView) layoutView.findViewById(Resources2.id.share_above_title_two);
           mSubTitleViewTwo = (TextView) layoutView.findViewById(Resources2.id.share_above_subtitle_two);
       }else{
           viewStub.setLayoutResource(Resources2.layout.layout_share_sl_item);
           mTitleLayoutOne = (LinearLayout)viewStub.inflate();
           mTitleViewOne = (TextView) mTitleLayoutOne.findViewById(Resources2.id.share_above_title_one);
       }
    }

    @Override
    public void updateTipsViewText(String text) {
        // Covers calls made before onCreateView has found the hints view.
        if (mHintsView != null) {
            mHintsView.setText(text);
        }
    }

    @Override
    public View getRootView() {
        return mRootView;
    }
}
