/*
 * Fragment that renders a share card from a ShareContent whose shareModel is a CShareNormalModel:
 * a square main image with a logo, a one- or two-line title block, a QR code for the short URL,
 * optional extra text and a hint line. onCreateView builds and sizes the views through initView,
 * and setShareContent stores the content; both end in initData, which fills the views only once
 * content and views both exist, so either call order works. The title layout is chosen once, when
 * the view is built, from whatever model is set at that moment.
 */
package com.taobao.cun.bundle.share.pattern.fragment;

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

import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.model.template.normal.CShareNormalModel;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.ShareUtils;

/**
 * 可满足如下样式的分享需求
 *
 * <pre> title 1 <br>
 *    subtitle<br>
 *    Loremipsum dolor sitamet, consectetuer adipiscingelit,<br>
 *     seddiam nonummy nibhet euismod tincidunt ut laoreet<br>
 * </pre>
 * else<br>
 *
 * <pre> title 2 <br>
 *    Loremipsum dolor sitamet, consectetuer adipiscingelit,<br>
 *     seddiam nonummy nibhet euismod tincidunt ut laoreet dolore<br>
 * </pre>
 *
 * 3 主视图 <br>
 * 图片+标题标签 <br>
 *
 */
public class CShareNormalFragment extends ShareFragment {

    private View mRootView;

    private ImageView mImgView;

    private ImageView mCoverImgView;

    private LinearLayout mTitleLayoutOne;

    private TextView mTitleViewOne;

    private TextView mTitleViewTwo;

    private TextView mSubTitleViewTwo;

    private ImageView mQrcodeImgView;

    private TextView mExtraView;

    private TextView mHintsView;

    /**
     * Null until setShareContent receives non-null content; read by initView for the hint text and
     * by initData.
     */
    private ShareContent mShareContent;

    private CShareNormalModel mShareModel;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,@Nullable Bundle saveInstanceState) {
        super.onCreateView(inflater, container, saveInstanceState);
        return initView(inflater);
    }

    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(ShareResources.layout.layout_share_normal_fragment, null);

        //1、计算长宽比
        View shareAboveTextView = mRootView.findViewById(ShareResources.id.share_above_content_layout);
        ViewGroup.LayoutParams aboveLp = shareAboveTextView.getLayoutParams();
        // Card width is screen width less 32dp on each side; e.g. a 1080px screen where 32dp is
        // 96px gives 1080 - 192 = 888px.
        int width =  ScreenUtil.getScreenWidth(getContext()) - (ScreenUtil.dpToPx(getContext(), 32f) * 2);
        aboveLp.width = width;
        shareAboveTextView.setLayoutParams(aboveLp);

        //2、主图
        mImgView = (ImageView) mRootView.findViewById(ShareResources.id.share_above_img);
        aboveLp = mImgView.getLayoutParams();
        // Setting the height to that same width keeps the main image square, 888x888 in that
        // example.
        aboveLp.height = width;
        mImgView.setLayoutParams(aboveLp);

        //3、logo
        mCoverImgView = (ImageView) mRootView.findViewById(ShareResources.id.share_above_cover_img);

        //4、初始化Title
        initViewStub();

        //5、qrcode
        mQrcodeImgView = (ImageView) mRootView.findViewById(ShareResources.id.share_below_qrcode);

        //6、额外文字
        mExtraView = (TextView) mRootView.findViewById(ShareResources.id.share_below_extra);

        //7、操作提示
        mHintsView = (TextView) mRootView.findViewById(ShareResources.id.share_below_hints);
        // Default tip first; the scheme checks below may replace it for cunpartner, cuntaocrm or
        // cunsuperb, and initData later replaces it again when the model has hints, so model hints
        // win.
        mHintsView.setText(Html.fromHtml(getString(ShareResources.string.activity_share_tips)));
        if(mShareContent != null){
            if(mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cunpartner")){
                mHintsView.setText(Html.fromHtml(getString(ShareResources.string.activity_share_tips_cunpartner)));
            }else  if(mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cuntaocrm")){
                mHintsView.setText(Html.fromHtml(getString(ShareResources.string.activity_share_tips_cuntaocrm)));
            }else if(mShareContent.targetAppScheme != null && mShareContent.targetAppScheme.equals("cunsuperb")){
                mHintsView.setText(Html.fromHtml(getString(ShareResources.string.activity_share_tips_cunsuperb)));
            }
        }
        // Runs after every view is found; with content already set this fills the card, otherwise
        // initData returns and setShareContent fills it later.
        initData();
        return mRootView;
    }


    @Override
    public void setShareContent(ShareContent content) {
        // Null content is ignored, leaving any earlier content and views as they were.
        if(content == null){
            return;
        }
        this.mShareContent = content;
       // The cast throws ClassCastException if the content carries a different model type.
       this.mShareModel =(CShareNormalModel) this.mShareContent.shareModel;
       initData();
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Guard for the call order: returns while no content is set or mIsInitView is false, so
        // views are only touched once both are present.
        if (mShareContent == null || !mIsInitView) {
            return;
        }

        // Reset to the default image first so the view never keeps an older picture when imgUrl is
        // null.
        mImgView.setImageResource(ShareResources.drawable.share_title_img_default);
        PhotoPicker service = BundlePlatform.getService(PhotoPicker.class);
        if (mShareModel.imgUrl != null) {
            PhotoPlaceholder.PlaceholderBuilder builder = new PhotoPlaceholder.PlaceholderBuilder();
            builder.setPlaceholderResId(ShareResources.drawable.share_title_img_default).setErrorResId(ShareResources.drawable.share_title_img_default);
            service.displayPhoto(mShareModel.imgUrl, mImgView, builder.build());
        }

        if (mShareModel.logoUrl != null) {
            // Logo loading goes through a ShareNormalBitmapLoader built with this fragment rather
            // than a placeholder builder.
            service.displayPhoto(mShareModel.logoUrl, mCoverImgView,new ShareNormalBitmapLoader(this));
        }

        // Only the single-line layout sets mTitleViewOne; its text prefers title and falls back to
        // subTitle, and the block is hidden when both are null.
        if (mTitleViewOne != null) {
            if (mShareModel.title != null || mShareModel.subTitle != null) {
                if (mShareModel.title != null) {
                    mTitleViewOne.setText(Html.fromHtml(mShareModel.title));
                } else {
                    mTitleViewOne.setText(Html.fromHtml(mShareModel.subTitle));
                }
                mTitleLayoutOne.setVisibility(View.VISIBLE);
            } else {
                mTitleLayoutOne.setVisibility(View.GONE);
            }
        }

        // The two-line views exist only when initViewStub chose the two-line layout.
        if (mTitleViewTwo != null && mShareModel.title != null) {
            mTitleViewTwo.setText(Html.fromHtml(mShareModel.title));
        }

        if (mSubTitleViewTwo != null && mShareModel.subTitle != null) {
            mSubTitleViewTwo.setText(Html.fromHtml(mShareModel.subTitle));
        }

        // The QR code is rebuilt from shortUrl on each initData call.
        Bitmap bitmap = ShareUtils.createQrCodeBitmap(getActivity(),
            mShareContent.shortUrl);
        mQrcodeImgView.setImageBitmap(bitmap);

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

    public void initViewStub() {
        // Two-line layout only when both title and subTitle are non-empty; otherwise, including
        // when no model is set yet, the single-line layout is used. A ViewStub inflates once, so
        // this must run once per root view.
        ViewStub titleStub = (ViewStub) mRootView.findViewById(ShareResources.id.share_above_text_layout);
        if (mShareModel != null && StringUtils.isNotEmpty(mShareModel.title)
            && StringUtils.isNotEmpty(mShareModel.subTitle)) {
            titleStub.setLayoutResource(ShareResources.layout.layout_share_dl_item);
            LinearLayout cellTitle = (LinearLayout) titleStub.inflate();
            mTitleViewTwo = (TextView) cellTitle
                .findViewById(ShareResources.id.share_above_title_two);
            mSubTitleViewTwo = (TextView) cellTitle
                .findViewById(ShareResources.id.share_above_subtitle_two);
        } else {
            titleStub.setLayoutResource(ShareResources.layout.layout_share_sl_item);
            mTitleLayoutOne = (LinearLayout) titleStub.inflate();
            mTitleViewOne = (TextView) mTitleLayoutOne
                .findViewById(ShareResources.id.share_above_title_one);
        }
    }

    @Override
    public void updateTipsViewText(String text) {
       // Does nothing before initView; the text is set as plain text, not HTML.
       if(mHintsView != null){
           mHintsView.setText(text);
       }
    }

    @Override
    public View getRootView() {
        // Null until onCreateView has run.
        return mRootView;
    }

}
