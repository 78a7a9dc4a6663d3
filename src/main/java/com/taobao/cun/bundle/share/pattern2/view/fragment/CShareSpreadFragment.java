/*
 * Builds a share poster: a card sized from the screen width, holding a background image, a title,
 * a row of up to three icon cards and a QR code with a hint line. onCreateView inflates the layout
 * and sizes each region, then calls initData; setShareContent stores the content and also calls
 * initData. initData fills the views from the content's spread template model only when content is
 * present and the inherited mIsInitView flag is set. Several margins are given in units of a
 * 750-wide design and are scaled by the card's pixel width.
 */
package com.taobao.cun.bundle.share.pattern2.view.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.share.R;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadIconModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;
import com.taobao.cun.bundle.share.pattern2.constant.OpenAppSchemaEnum;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;
import unnamed.ShareUtils;

/**
 *
 * the spread template view
 *
 */
public class CShareSpreadFragment extends ShareFragment {

    /**
     * Log tag passed to CunLogger when parsing marginTop or the target app scheme fails.
     */
    private static final String TAG = "CShareSpreadFragment";

    /**
     * Stays null until initView runs; both area init helpers return early while it is null.
     */
    private View mRootView;
    private LayoutInflater mInflater;
    private ImageView mBakcgroundImage;
    private TextView mTitle;

    private LinearLayout mQrcodeArea;
    private TextView mQrcodeDesc;
    private ImageView mQrcodeDescTriangle;
    private ImageView mQrcode;
    private TextView mQrcodeHint;

    private RelativeLayout mIconsArea;
    private ImageView mIconsAreaBackground;
    private LinearLayout mIconsContainer;

    /**
     * Set only by setShareContent, together with mShareModel, which is read from this content's
     * templateSpreadParams.
     */
    private ShareContent2 mShareContent;
    private CShareSpreadModel mShareModel;

    // display from left to right,max 3 icon card
    private static final int SHARE_ICONS_MAX_COUNT = 3;

    // used to measure variable distances on screen
    private static final float SHARE_MODEL_LENGHT_WIDTH_RATIO = 1.78f;  // model length to width ratio
    /**
     * Each ratio is height divided by width: the icons area is 0.69 times its width tall, and the
     * icons container is 0.42 times its width tall.
     */
    private static final float SHARE_ICONS_AREA_LENGHT_WIDTH_RATIO = 0.69f; // icons area length to width ratio
    private static final float SHARE_ICONS_CONTAINER_LENGTH_WIDTH_RATIO = 0.42f;

    /**
     * These values are in dp and are converted with ScreenUtil.dpToPx; each left margin is also
     * applied on the right, so the width shrinks by twice the value.
     */
    private static final int SHARE_MODEL_MARGIN_LEFT = 52;  // frame role margin left
    private static final int SHARE_TITLE_MARGIN_LEFT = 14;  // title role margin left
    private static final int SHARE_TITLE_MARGIN_TOP = 40;   // title role marginTop
    private static final int SHARE_ICONS_AREA_MARGIN_LEFT = 5; // icons area margin left
    private static final int SHARE_ICONS_CONTAINER_MARGIN_LEFT = 6;   // icons container margin left
    private static final int SHARE_ICONS_CONTAINER_DEIVIDER_WIDTH_DEFAULT = 8;
    private static final int SHARE_ICONS_ICON_CARD_IMAGE_WIDTH_MARGIN = 5;

    /**
     * These two are in 750-wide design units, not dp; they are multiplied by contentWidth/750
     * before use.
     */
    private static final int SHARE_ICONS_QRCODE_MARGIN_BOTTOM = 20;
    private static final int SHARE_ICONS_QRCODE_HINT_MARGIN_TOP = 10;

    /**
     * super.onCreateView runs first, then the whole view is built, sized and filled by initView.
     */
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return  initView(inflater);
    }

    public View initView(LayoutInflater inflater) {
        mRootView = inflater.inflate(R.layout.layout_share_pattern2_spread_fragment, null);
        this.mInflater = inflater;
        View content = mRootView.findViewById(R.id.share_pattern2_spread_fragment_content);

        // width==screenwidth-margin*2
        LayoutParams contentLp = content.getLayoutParams();
        // With a 1080 px screen at density 3, 52 dp is 156 px, so width = 1080 - 312 = 768 and
        // height = (int)(1.78 * 768) = 1367.
        int width = ScreenUtil.getScreenWidth(getContext())-ScreenUtil.dpToPx(getContext(), SHARE_MODEL_MARGIN_LEFT)*2;
        contentLp.width = width;
        contentLp.height = (int) (SHARE_MODEL_LENGHT_WIDTH_RATIO*width);
        content.setLayoutParams(contentLp);

        mBakcgroundImage = (ImageView)mRootView.findViewById(R.id.share_pattern2_spread_background);
        mBakcgroundImage.setImageResource(R.drawable.share_title_img_default);

        mTitle = (TextView)mRootView.findViewById(R.id.share_pattern2_spread_title);
        LayoutParams titleLp  =mTitle.getLayoutParams();

        MarginLayoutParams titleMp;
        // Reuses the existing params when they already carry margins; otherwise wraps them in new
        // MarginLayoutParams so setMargins has somewhere to go.
        if(titleLp instanceof  MarginLayoutParams) {
            titleMp = (MarginLayoutParams)titleLp;
        } else {
            titleMp = new MarginLayoutParams(titleLp);
        }
        titleMp.setMargins(ScreenUtil.dpToPx(getContext(), SHARE_TITLE_MARGIN_LEFT),
                ScreenUtil.dpToPx(getContext(), SHARE_TITLE_MARGIN_TOP),
                ScreenUtil.dpToPx(getContext(), SHARE_TITLE_MARGIN_LEFT), 0);
        mTitle.setLayoutParams(titleMp);
        // The icons area must be sized before initData runs, because initData splits the
        // container's width and height among the icon cards.
        initIconsAreaView(width);
        initQrcodeAreaView();
        initData();
        return mRootView;
    }

    /**
     * init icons area
     * @param contentWidth
     */
    private void initIconsAreaView(int contentWidth) {
        if(null == mRootView) {
            return;
        }

        mIconsArea = (RelativeLayout)mRootView.findViewById(R.id.share_pattern2_spread_icon_layout);
        LayoutParams iconsAreaLp = mIconsArea.getLayoutParams();
        // Continuing the 768 px example at density 3: the area is 768 - 30 = 738 wide and
        // (int)(0.69 * 738) = 509 tall; the container below it is 738 - 36 = 702 wide and
        // (int)(0.42 * 702) = 294 tall.
        int width = contentWidth-ScreenUtil.dpToPx(getContext(), SHARE_ICONS_AREA_MARGIN_LEFT)*2;
        iconsAreaLp.width = width;
        iconsAreaLp.height = (int) (SHARE_ICONS_AREA_LENGHT_WIDTH_RATIO*width);
        mIconsArea.setLayoutParams(iconsAreaLp);

        mIconsAreaBackground = (ImageView)mRootView.findViewById(R.id.share_pattern2_spread_icons_background);

        mIconsContainer = (LinearLayout)mRootView.findViewById(R.id.share_pattern2_spread_icons_container);
        LayoutParams iconsLp = mIconsContainer.getLayoutParams();
        width = width-ScreenUtil.dpToPx(getContext(), SHARE_ICONS_CONTAINER_MARGIN_LEFT)*2;
        iconsLp.width = width;

        iconsLp.height = (int) (SHARE_ICONS_CONTAINER_LENGTH_WIDTH_RATIO*width);
        mIconsContainer.setLayoutParams(iconsLp);

    }

    /**
     * init qrcode area view
     */
    private void initQrcodeAreaView() {
        if(null == mRootView) {
            return;
        }

        mQrcodeArea = (LinearLayout)mRootView.findViewById(R.id.share_pattern2_spread_qrcode_layout);
        LayoutParams qrcodeAreaLp = mQrcodeArea.getLayoutParams();
        MarginLayoutParams qrcodeAreaMlp;
        if(qrcodeAreaLp instanceof MarginLayoutParams) {
            qrcodeAreaMlp = (MarginLayoutParams)qrcodeAreaLp;
        } else {
            qrcodeAreaMlp = new MarginLayoutParams(qrcodeAreaLp);
        }
        View content = mRootView.findViewById(R.id.share_pattern2_spread_fragment_content);
        // Reads the content width set in initView; for 768 px the bottom margin is (int)(768 /
        // 750.0 * 20) = 20 px, and the hint's top margin below is (int)(10.24) = 10 px.
        int margin = (int)(content.getLayoutParams().width/750.0*SHARE_ICONS_QRCODE_MARGIN_BOTTOM);
        qrcodeAreaMlp.setMargins(0, 0, 0, margin);
        mQrcodeArea.setLayoutParams(qrcodeAreaMlp);

        mQrcodeDesc = (TextView)mRootView.findViewById(R.id.share_pattern2_spread_qrcode_desc);
        mQrcodeDescTriangle = (ImageView)mRootView.findViewById(R.id.share_pattern2_spread_qrcode_desc_triangle);

        mQrcode = (ImageView)mRootView.findViewById(R.id.share_pattern2_spread_qrcode);
        mQrcodeHint = (TextView)mRootView.findViewById(R.id.share_pattern2_spread_qrcode_hints);
        LayoutParams qrcodeHintLp = mQrcodeHint.getLayoutParams();
        MarginLayoutParams qrcodeHintMlp;
        if(qrcodeHintLp instanceof MarginLayoutParams) {
            qrcodeHintMlp = (MarginLayoutParams)qrcodeHintLp;
        } else {
            qrcodeHintMlp = new MarginLayoutParams(qrcodeHintLp);
        }
        margin = (int)(content.getLayoutParams().width/750.0*SHARE_ICONS_QRCODE_HINT_MARGIN_TOP);
        qrcodeHintMlp.setMargins(0, margin, 0, 0);
        mQrcodeHint.setLayoutParams(qrcodeHintMlp);
    }

    private void initData() {
        // Returns until content has arrived and the view is built; whichever of onCreateView or
        // setShareContent comes last does the filling.
        if(null == mShareContent ||
                !mIsInitView) {
            return;
        }

        String title = mShareModel.title;
        String qrcodeDesc = mShareModel.qrcodeDesc;
        String background = mShareModel.background;
        int iconsAreaMarginTop = 0;
        try{
            // A null or non-numeric marginTop throws NumberFormatException, which is logged and
            // leaves iconsAreaMarginTop at 0, so no extra margin is applied.
            if(null != mShareModel.iconsArea &&
                    Integer.parseInt(mShareModel.iconsArea.marginTop) > 0) {
                iconsAreaMarginTop = Integer.parseInt(mShareModel.iconsArea.marginTop);
            }
        } catch(NumberFormatException ex) {
            CunLogger.error("share", TAG, "parse marginTop failed: " + ex);
        }
        String iconsBackground = null!=mShareModel.iconsArea?mShareModel.iconsArea.background:null;
        CShareSpreadIconModel[] icons = null!=mShareModel.iconsArea?mShareModel.iconsArea.icons:null;
        int count = 0;
        if(null != icons) {
            // At most SHARE_ICONS_MAX_COUNT icons are shown; any beyond the third are ignored.
            count = icons.length>SHARE_ICONS_MAX_COUNT?SHARE_ICONS_MAX_COUNT:icons.length;
        }

        // The short URL is preferred; the page URL is used only when the short one is empty.
        String url = StringUtils.isEmpty(mShareContent.shortUrl)?mShareContent.pageUrl:mShareContent.shortUrl;
        // Starts with the current app's display name; if the scheme lookup below throws
        // IllegalArgumentException, this default hint is kept.
        String hints = String.format("打开 %1$s 扫码查看", RuntimeConfig.getAppDisplayName());
        try {
            hints = String.format("打开 %1$s 扫码查看", OpenAppSchemaEnum.getNameBySchema(mShareContent.targetAppScheme));
        } catch (IllegalArgumentException e) {
            CunLogger.error("share", TAG, "parse targetAppScheme failed: " + e);
        }

        // The title view is only made visible when there is text; otherwise it keeps its
        // visibility from the layout.
        if(!TextUtils.isEmpty(title)) {
            mTitle.setText(Html.fromHtml(title));
            mTitle.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(background)) {
            BundlePlatform.getService(PhotoPicker.class).displayPhoto(background, mBakcgroundImage);
        }

        if(iconsAreaMarginTop > 0) {
            LayoutParams iconsAreaLp = mIconsArea.getLayoutParams();
            MarginLayoutParams iconsAreaMlp;
            if(iconsAreaLp instanceof MarginLayoutParams) {
                iconsAreaMlp = (MarginLayoutParams)iconsAreaLp;
            } else {
                iconsAreaMlp = new MarginLayoutParams(iconsAreaLp);
            }
            int contentWidth = mRootView.findViewById(R.id.share_pattern2_spread_fragment_content).getLayoutParams().width;
            // marginTop is in 750-wide design units; with a 768 px card and a marginTop of 100 the
            // top margin is (int)(102.4) = 102 px.
            iconsAreaMlp.setMargins(0,(int)((double)contentWidth/750*iconsAreaMarginTop), 0, 0);
            mIconsArea.setLayoutParams(iconsAreaMlp);
        }

        if(!TextUtils.isEmpty(iconsBackground)) {
            BundlePlatform.getService(PhotoPicker.class).displayPhoto(iconsBackground, mIconsAreaBackground);
        }

        if(count > 0) {
            // Each card takes a third of the container width minus 32 px, whatever the count; the
            // rest is split evenly among count + 1 gaps. For a 702 px container, width = 670 / 3 =
            // 223; two cards give gaps of (int)(256 / 3.0) = 85, three cards give (int)(33 / 4.0)
            // = 8.
            int borderLeft = 32;
            LayoutParams containerLp = mIconsContainer.getLayoutParams();
            int width = (containerLp.width-borderLeft)/3;
            int iconDividerWith = (int) ((containerLp.width-width*count)/(count+1.0));
            if(iconDividerWith <= 0) {
                // Fallback gap of 8, passed straight to createIconDividerView as pixels, not dp.
                iconDividerWith = SHARE_ICONS_CONTAINER_DEIVIDER_WIDTH_DEFAULT;
            }
            // A leading divider comes first, then each card is followed by its own divider; a card
            // that comes back null is skipped together with its divider.
            View startDivider = createIconDividerView(iconDividerWith);
            mIconsContainer.addView(startDivider);
            for(int index = 0; index < count; index++) {
                View itemView = createIconCard(icons[index], width, containerLp.height);
                if(null != itemView) {
                    mIconsContainer.addView(itemView);
                    View divider = createIconDividerView(iconDividerWith);
                    mIconsContainer.addView(divider);
                }
            }
        }

        // The description and its triangle pointer are shown together, only when there is
        // description text.
        if(!TextUtils.isEmpty(qrcodeDesc)) {
            mQrcodeDesc.setText(Html.fromHtml(qrcodeDesc));
            mQrcodeDesc.setVisibility(View.VISIBLE);
            mQrcodeDescTriangle.setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(url)) {
            // The QR code encodes the chosen URL; no QR image is set when both URLs are empty.
            Bitmap bitmap = ShareUtils.createQrCodeBitmap(getActivity(), url);
            mQrcode.setImageBitmap(bitmap);
        }

        if(!TextUtils.isEmpty(hints)) {
            // The hint is rendered through Html.fromHtml like the title and description.
            mQrcodeHint.setText(Html.fromHtml(hints));
        }
    }

    /**
     * creates an empty spacer of the given width
     * @param width:px unit
     * @return the divider view
     */
    private View createIconDividerView(int width) {
        // Zero height, so the spacer adds only horizontal space between cards in the container.
        View divider = new View(getContext());
        LayoutParams lp = new LayoutParams(width, 0);
        divider.setLayoutParams(lp);
        return divider;
    }

    /**
     * creates an icon card, or null when the model has no icon
     * @param icon
     * @param width:px unit
     * @param height:px unit
     * @return the card view or null
     */
    private View createIconCard(CShareSpreadIconModel icon, int width, int height) {
        View view = null;
        // Returns null when the model or its image URL is null; initData then adds neither the
        // card nor its trailing divider.
        if(null != icon &&
                null != icon.icon) {
            String url = icon.icon;
            String text = icon.content;
            view = mInflater.inflate(R.layout.layout_share_pattern2_spread_icon_item, null);
            LinearLayout iconCard = (LinearLayout)view.findViewById(R.id.share_pattern2_spread_icon_card);
            LayoutParams cardLp = iconCard.getLayoutParams();
            cardLp.width = width;
            cardLp.height = height;
            iconCard.setLayoutParams(cardLp);

            ImageView iconView = (ImageView)view.findViewById(R.id.share_pattern2_spread_icon_card_icon);
            int margin = ScreenUtil.dpToPx(getContext(), SHARE_ICONS_ICON_CARD_IMAGE_WIDTH_MARGIN);
            LayoutParams lp = iconView.getLayoutParams();
            // The image is inset by margin on the left, top and right; with width 223 and margin
            // 15 px it is 193 wide and 208 tall.
            lp.width = width-margin*2;
            lp.height = width-margin;
            MarginLayoutParams mp;
            if(lp instanceof  MarginLayoutParams) {
                mp = (MarginLayoutParams)lp;
            } else {
                mp = new MarginLayoutParams(lp);
            }
            mp.setMargins(margin, margin, margin, 0);
            iconView.setLayoutParams(mp);

            BundlePlatform.getService(PhotoPicker.class).displayPhoto(url, iconView);

            // Card text is set only when non-empty; otherwise the layout's own text stays.
            if(StringUtils.isNotEmpty(text)) {
                TextView textView = (TextView)view.findViewById(R.id.share_pattern2_spread_icon_card_text);
                textView.setText(Html.fromHtml(text));
            }
        }
        return view;
    }

    @Override
    public void setShareContent(ShareContent2 shareContent) {
        // A null argument is ignored, so content stored earlier remains in place.
        if(null == shareContent) {
            return;
        }
        this.mShareContent = shareContent;
        mShareModel = this.mShareContent.templateSpreadParams;
        // If the view is not built yet, initData returns at once and the data is applied when
        // onCreateView runs.
        initData();
    }

    @Override
    public View getRootView() {
        return mRootView;
    }

    /**
     * Both callbacks are empty: copying text and tip updates cause no change in this view.
     */
    @Override
    public void onTextCopied(Boolean needShowToast, String type) {
    }

    @Override
    public void updateTipsViewText(String text) {
    }
}
