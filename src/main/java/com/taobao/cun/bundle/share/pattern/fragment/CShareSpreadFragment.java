/*
 * Builds a poster-style share view: a scaled template with an HTML title, an optional remote
 * background, a row of up to three icon cards, and a QR code of the share's short URL with a hint
 * line. initView inflates the layout and sizes each area from the screen width, then initData
 * fills it from the ShareContent given to setShareContent. The two entry points can arrive in
 * either order, because initData returns until the content is set and the base class has flagged
 * view creation, so whichever runs second draws the data. Vertical offsets taken from the model
 * are in units of a 750-wide template and are scaled to the real template width.
 */
package com.taobao.cun.bundle.share.pattern.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.PhotoPicker;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadIconModel;
import com.taobao.cun.bundle.share.model.template.spread.CShareSpreadModel;
import com.taobao.cun.bundle.share.pattern.constants.OpenAppSchemaEnum;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;
import unnamed.ShareUtils;

public class CShareSpreadFragment extends ShareFragment {

	private static final String TAG = "CShareSpreadFragment";
	
	// 分享模板左右边距
	// 高度按高宽比1.78设置
	private static final int SHARE_MODEL_MARGIN_LEFT = 32;
	private static final float SHARE_MODEL_LENGHT_WIDTH_RATIO = 1.78F;
	
	// 分享模板标题位置, 相对于模板的边距
	private static final int SHARE_TITLE_MARGIN_LEFT = 24;
	private static final int SHARE_TITLE_MARGIN_TOP = 45;
	
	// 图标区域距离主分享区域留的边距
	// 高度按高宽比0.69设置
	private static final int SHARE_ICONS_AREA_MARGIN_LEFT = 5;
	private static final float SHARE_ICONS_AREA_LENGHT_WIDTH_RATIO = 0.69F;
	
	// 图标container距离父图标区域的边距
	private static final int SHARE_ICONS_CONTAINER_MARGIN_LEFT = 6;
	// 图标container高宽比
	private static final float SHARE_ICONS_CONTAINER_LENGTH_WIDTH_RATIO = 0.42F;
	
	// icon card的图片左右及顶部的边距
	private static final int SHARE_ICONS_ICON_CARD_IMAGE_WIDTH_MARGIN = 5;
	
	// 图标container最大容纳Icon card数目
	private static final int SHARE_ICONS_MAX_COUNT = 3;
	
	// divider宽度计算结果不大于0时使用的默认值
	private static final int SHARE_ICONS_CONTAINER_DEIVIDER_WIDTH_DEFAULT = 8;
	
	// 二维码区域底边距, 以模板宽度750为基准按比例缩放
	private static final int SHARE_ICONS_QRCODE_MARGIN_BOTTOM = 20;
	
	// 二维码下的字体距离二维码的间距, 以模板宽度750为基准按比例缩放
	private static final int SHARE_ICONS_QRCODE_HINT_MARGIN_TOP = 10;

    private View mRootView;
    private ImageView mBakcgroundImage;
	private TextView mTitle;
	
	private RelativeLayout mIconsArea;	
	private ImageView mIconsAreaBackground;
	private LinearLayout mIconsContainer;
	
	private LinearLayout mQrcodeArea;
	private TextView mQrcodeDesc;
	private ImageView mQrcodeDescTriangle; // 二维码说明下方的三角形
    private ImageView mQrcode;
    private TextView mQrcodeHint;
    

    /**
     * Set together by setShareContent; mShareModel is the content's shareModel cast to the spread
     * template type, and initData reads both.
     */
    private ShareContent mShareContent;
    private CShareSpreadModel mShareModel;
    
    /**
     * Kept from initView so createIconCard can still inflate cards when initData runs later from
     * setShareContent.
     */
    private LayoutInflater mInflater;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call must come first because it sets mIsInitView; without it the initData call
        // at the end of initView would return early and leave the view empty.
        super.onCreateView(inflater, container, savedInstanceState);
        return initView(inflater);
    }

    public View initView(LayoutInflater inflater) {
    	mRootView = inflater.inflate(ShareResources.layout.layout_share_spread_fragment, null);
    	mInflater = inflater;
    	
    	// background
    	View shareContent = mRootView.findViewById(ShareResources.id.share_spread_content);
    	ViewGroup.LayoutParams layoutParam = shareContent.getLayoutParams();
    	// Template width is the screen width minus 32dp on each side, e.g. a 1080px screen at
    	// density 3 gives 1080 - 2*96 = 888px, and the height is 888*1.78 = 1580px after
    	// truncation; every later size in the fragment derives from this width.
    	int contentWidth = ScreenUtil.getScreenWidth(this.getContext()) - (ScreenUtil.dpToPx(this.getContext(), SHARE_MODEL_MARGIN_LEFT) * 2);
    	layoutParam.width = contentWidth;
    	layoutParam.height = (int) (contentWidth * SHARE_MODEL_LENGHT_WIDTH_RATIO);
    	shareContent.setLayoutParams(layoutParam);
    	
    	mBakcgroundImage = (ImageView) mRootView.findViewById(ShareResources.id.share_spread_background);
    	// The default image stays unless the model supplies a non-empty background URL.
    	mBakcgroundImage.setImageResource(ShareResources.drawable.share_title_img_default);
    	
    	// Title
    	mTitle = (TextView) mRootView.findViewById(ShareResources.id.share_spread_title);
    	ViewGroup.LayoutParams titleLayoutParam = mTitle.getLayoutParams();
    	ViewGroup.MarginLayoutParams marginTitleLayoutParam;
    	// Params without margins are copied into a MarginLayoutParams so setMargins has an effect;
    	// the same pattern recurs for the QR area, the hint, the icons area and each icon image.
    	if(titleLayoutParam instanceof ViewGroup.MarginLayoutParams) {
    		marginTitleLayoutParam = (ViewGroup.MarginLayoutParams)titleLayoutParam;
    	}else {
    		marginTitleLayoutParam = new ViewGroup.MarginLayoutParams(titleLayoutParam);
    	}
    	marginTitleLayoutParam.setMargins(ScreenUtil.dpToPx(this.getContext(), SHARE_TITLE_MARGIN_LEFT), 
    			ScreenUtil.dpToPx(this.getContext(), SHARE_TITLE_MARGIN_TOP), 
    			ScreenUtil.dpToPx(this.getContext(), SHARE_TITLE_MARGIN_LEFT), 0);
    	mTitle.setLayoutParams(marginTitleLayoutParam);
    	
    	// icons area
    	initIconsAreaView(contentWidth);
    	
    	// qrcode area
    	initQrcodeAreaView();
    	
    	// set data
    	initData();
    	
        return mRootView;
    }
    
    private void initIconsAreaView(int contentWidth) {
    	if(mRootView == null) { // 在调用此方法之前，需要保证mRootView不为空
    		return;
    	}
    	
    	// Icons area
    	mIconsArea = (RelativeLayout) mRootView.findViewById(ShareResources.id.share_spread_icon_layout);
    	ViewGroup.LayoutParams iconAreaParams = mIconsArea.getLayoutParams();
    	// The icons area is 5dp narrower on each side than the template: at density 3 it is 888 -
    	// 2*15 = 858px wide and 858*0.69 = 592px tall.
    	int iconAreaWidth = contentWidth - (ScreenUtil.dpToPx(this.getContext(), SHARE_ICONS_AREA_MARGIN_LEFT) * 2);
    	iconAreaParams.width = iconAreaWidth;
    	iconAreaParams.height = (int) (iconAreaWidth * SHARE_ICONS_AREA_LENGHT_WIDTH_RATIO);
    	mIconsArea.setLayoutParams(iconAreaParams);
    	
    	// Icons background
    	mIconsAreaBackground = (ImageView) mRootView.findViewById(ShareResources.id.share_spread_icons_background);
    	
    	// Icons container
    	mIconsContainer = (LinearLayout) mRootView.findViewById(ShareResources.id.share_spread_icons_container);
    	ViewGroup.LayoutParams iconContianerParams = mIconsContainer.getLayoutParams();
    	// The container sits a further 6dp in on each side, 858 - 36 = 822px wide and 822*0.42 =
    	// 345px tall; initData later reads these params to size the icon cards.
    	int iconContianerWidth = iconAreaWidth - (ScreenUtil.dpToPx(this.getContext(), SHARE_ICONS_CONTAINER_MARGIN_LEFT) * 2);
    	iconContianerParams.width = iconContianerWidth;
    	iconContianerParams.height = (int) (iconContianerWidth * SHARE_ICONS_CONTAINER_LENGTH_WIDTH_RATIO);
    	mIconsContainer.setLayoutParams(iconContianerParams);
    }
    
    private void initQrcodeAreaView() {
    	if(mRootView == null) {
    		return;
    	}
    	
    	// Qrcode area
    	mQrcodeArea = (LinearLayout) mRootView.findViewById(ShareResources.id.share_spread_qrcode_layout);
    	ViewGroup.LayoutParams qrcodeAreaParams = mQrcodeArea.getLayoutParams();
    	ViewGroup.MarginLayoutParams marginQrcodeAreaParams;
    	if(qrcodeAreaParams instanceof ViewGroup.MarginLayoutParams) {
    		marginQrcodeAreaParams = (ViewGroup.MarginLayoutParams)qrcodeAreaParams;
    	}else {
    		marginQrcodeAreaParams = new ViewGroup.MarginLayoutParams(qrcodeAreaParams);
    	}
    	View shareContent = mRootView.findViewById(ShareResources.id.share_spread_content);
    	// The template width is re-read from the params set in initView; with 888px the bottom
    	// margin is 888/750*20 = 23px and the hint's top margin below is 888/750*10 = 11px.
    	ViewGroup.LayoutParams contentParams = shareContent.getLayoutParams();
    	// 底边距按模板宽度比例缩放
    	marginQrcodeAreaParams.setMargins(0, 0, 0, (int) ((contentParams.width / 750.0) * SHARE_ICONS_QRCODE_MARGIN_BOTTOM));
    	mQrcodeArea.setLayoutParams(marginQrcodeAreaParams);
    	
    	// Qrcode desc and triangle
    	mQrcodeDesc = (TextView) mRootView.findViewById(ShareResources.id.share_spread_qrcode_desc);
    	mQrcodeDescTriangle = (ImageView) mRootView.findViewById(ShareResources.id.share_spread_qrcode_desc_triangle);
    	
    	// qrcode
    	mQrcode = (ImageView) mRootView.findViewById(ShareResources.id.share_spread_qrcode);
    	
    	// qrcode hint text
    	mQrcodeHint = (TextView) mRootView.findViewById(ShareResources.id.share_spread_qrcode_hints);
    	ViewGroup.LayoutParams qrcodeHintParams = mQrcodeHint.getLayoutParams();
    	ViewGroup.MarginLayoutParams marginQrcodeHintParams;
    	if(qrcodeHintParams instanceof ViewGroup.MarginLayoutParams) {
    		marginQrcodeHintParams = (ViewGroup.MarginLayoutParams)qrcodeHintParams;
    	}else {
    		marginQrcodeHintParams = new ViewGroup.MarginLayoutParams(qrcodeHintParams);
    	}
    	// 二维码下文字说明与二维码间距
    	marginQrcodeHintParams.setMargins(0, (int) ((contentParams.width / 750.0) * SHARE_ICONS_QRCODE_HINT_MARGIN_TOP), 0, 0);
    	mQrcodeHint.setLayoutParams(marginQrcodeHintParams);
    }
    
    private void initData() {
    	// Without content there is nothing to draw; setShareContent calls this method again once
    	// content arrives.
    	if(mShareContent == null) {
    		return;
    	}
    	
    	// Before onCreateView the views are null; initView calls this method again after creating
    	// them.
    	if(! mIsInitView) {
    		return;
    	}
    	
    	String title = mShareModel.title;
    	String qrcodeDesc = mShareModel.qrcodeDesc;
    	String bakcground = mShareModel.background;
    	int iconContainerMarginTop = 0;
		// marginTop is a string in the model; a null or non-numeric value throws
		// NumberFormatException and a value of zero or less is ignored, so "30" gives 30 while
		// "-5" and "abc" both leave 0.
		try {
			if(mShareModel.iconsArea != null) {
				if(Integer.parseInt(mShareModel.iconsArea.marginTop) > 0) {
					iconContainerMarginTop = Integer.parseInt(mShareModel.iconsArea.marginTop);
				}
			}
    	} catch(NumberFormatException ne) {
    		CunLogger.error("share", TAG, "parse marginTop failed: " + ne);
    		iconContainerMarginTop = 0;
    	}
    	String iconAreaBackground = mShareModel.iconsArea != null ? mShareModel.iconsArea.background : null;
    	CShareSpreadIconModel[] icons = mShareModel.iconsArea != null ? mShareModel.iconsArea.icons : null;
    	
    	int iconCount = 0; // 最多3个
    	if(icons != null ) {
    		// Icons beyond three are dropped, so five icons give iconCount 3.
    		iconCount = icons.length > SHARE_ICONS_MAX_COUNT ? SHARE_ICONS_MAX_COUNT : icons.length;
    	}
    	
    	String qrcodeData = mShareContent.shortUrl;
    	String qrcodeHint = "";
    	// The fallback hint uses the running app's display name and is used only when the schema
    	// lookup throws IllegalArgumentException.
    	String defaultHint = String.format("打开 %1$s 扫码查看", RuntimeConfig.getAppDisplayName());
    	try {
    		String schema = mShareContent.targetAppScheme;
    		String appName = OpenAppSchemaEnum.getNameBySchema(schema);
    		qrcodeHint = String.format("打开 %1$s 扫码查看", appName);
    	}catch(IllegalArgumentException ie) {
    		CunLogger.error("share", TAG, "parse targetAppScheme failed: " + ie);
    		qrcodeHint = defaultHint;
    	}
    	
    	// 设置标题和模板背景
    	if(! TextUtils.isEmpty(title)) {
            // The title is set and shown only when the model gives a non-empty one, and its text
            // is parsed as HTML.
            mTitle.setText(Html.fromHtml(title));
            mTitle.setVisibility(View.VISIBLE);
        }
    	if(! TextUtils.isEmpty(bakcground)) {
    		BundlePlatform.getService(PhotoPicker.class).displayPhoto(bakcground, mBakcgroundImage);
        }
    	// 设置图标区域
    	if(iconContainerMarginTop > 0) {
    		ViewGroup.LayoutParams layoutParams = mIconsArea.getLayoutParams();
    		ViewGroup.MarginLayoutParams marginParams;
    		if(layoutParams instanceof ViewGroup.MarginLayoutParams) {
    			marginParams = (ViewGroup.MarginLayoutParams)layoutParams;
        	}else {
        		marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        	}
    		View shareContent = mRootView.findViewById(ShareResources.id.share_spread_content);
        	ViewGroup.LayoutParams contentParams = shareContent.getLayoutParams();
    		// The model margin is in 750-template units: marginTop 30 on an 888px template gives
    		// 888/750*30 = 35px; the left, right and bottom margins are reset to 0.
    		marginParams.setMargins(0, (int) ((contentParams.width / 750.0) * iconContainerMarginTop), 0, 0);
    		mIconsArea.setLayoutParams(marginParams);
    	}
    	if(! TextUtils.isEmpty(iconAreaBackground)) {
    		BundlePlatform.getService(PhotoPicker.class).displayPhoto(iconAreaBackground, mIconsAreaBackground);
    	}
    	// 当前图标数为1~3
    	if(iconCount > 0) {
    		ViewGroup.LayoutParams containerParam = mIconsContainer.getLayoutParams();
    		// The card width always splits the container width minus 32px into three slots
    		// regardless of iconCount, so cards keep one size: 822 - 32 = 790 and 790/3 = 263px.
    		int containerContentWidth = (int)(containerParam.width - 32.0);
    		int iconCardWidth = containerContentWidth / SHARE_ICONS_MAX_COUNT;
    		// 居中则dividerCounts = iconCounts + 1，此处计算的就是居中排列的divider宽度
    		int dividerWidth = (int) ((containerParam.width - iconCardWidth * iconCount) / (iconCount + 1.0));
    		dividerWidth = dividerWidth > 0 ? dividerWidth : SHARE_ICONS_CONTAINER_DEIVIDER_WIDTH_DEFAULT;
    		// 构建图标card
    		mIconsContainer.addView(this.createIconDividerView(dividerWidth));
    		for(int index = 0; index < iconCount; index ++) {
    			View iconCard = this.createIconCard(icons[index], iconCardWidth, containerParam.height);
    			// A null card from createIconCard adds neither a card nor its trailing divider.
    			if(iconCard != null) {
    				mIconsContainer.addView(iconCard);
        			mIconsContainer.addView(this.createIconDividerView(dividerWidth));
    			}
    		}
    	}
    	// 设置二维码区域
    	if(! TextUtils.isEmpty(qrcodeDesc)) {
    		mQrcodeDesc.setText(Html.fromHtml(qrcodeDesc));
    		mQrcodeDesc.setVisibility(View.VISIBLE);
    		mQrcodeDescTriangle.setVisibility(View.VISIBLE);
    	}
    	if(! TextUtils.isEmpty(qrcodeData)) {
    		// Encodes the short URL into a bitmap; the QR image is left unchanged when the URL is
    		// empty.
    		Bitmap bitmap = ShareUtils.createQrCodeBitmap(getActivity(), qrcodeData);
    		mQrcode.setImageBitmap(bitmap);
    	}
    	if(! TextUtils.isEmpty(qrcodeHint)) {
    		// The hint comes from the schema lookup or its fallback and is rendered as HTML.
    		mQrcodeHint.setText(Html.fromHtml(qrcodeHint));
    	}
    }
    
    private View createIconDividerView(int width) {
    	View divider = new View(this.getContext());
    	// The divider has zero height and only takes horizontal space between cards in the
    	// container.
    	ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, 0);
    	divider.setLayoutParams(layoutParams);
    	return divider;
    }
    
    private View createIconCard(CShareSpreadIconModel iconData, int cardWidth, int cardHeight) {
    	// Entries without an icon URL produce no card, and initData then skips the divider that
    	// would follow it.
    	if(iconData == null || iconData.icon == null) {
    		return null;
    	}
    	
    	String iconUrl = iconData.icon;
    	String iconContent = iconData.content;
    	
    	// Inflated with no parent; initData adds the returned view to the container.
    	View iconCardItem = mInflater.inflate(ShareResources.layout.layout_share_spread_icon_item, null);
    	LinearLayout iconCard = (LinearLayout) iconCardItem.findViewById(ShareResources.id.share_spread_icon_card);
    	ViewGroup.LayoutParams iconCardParams = iconCard.getLayoutParams();
    	iconCardParams.width = cardWidth;
    	iconCardParams.height = cardHeight;
    	iconCard.setLayoutParams(iconCardParams);
    	
    	ImageView iconView = (ImageView) iconCardItem.findViewById(ShareResources.id.share_spread_icon_card_icon);
    	int margin = ScreenUtil.dpToPx(this.getContext(), SHARE_ICONS_ICON_CARD_IMAGE_WIDTH_MARGIN);
    	ViewGroup.LayoutParams iconParams = iconView.getLayoutParams();
    	// With a 263px card and 5dp = 15px at density 3, the image is 263 - 30 = 233px wide and
    	// 263 - 15 = 248px tall, inset 15px at the left, top and right.
    	iconParams.width = cardWidth - margin * 2;
    	iconParams.height = cardWidth - margin;
    	ViewGroup.MarginLayoutParams marginIcon;
		if(iconParams instanceof ViewGroup.MarginLayoutParams) {
			marginIcon = (ViewGroup.MarginLayoutParams)iconParams;
    	}else {
    		marginIcon = new ViewGroup.MarginLayoutParams(iconParams);
    	}
		marginIcon.setMargins(margin, margin, margin, 0);
    	iconView.setLayoutParams(marginIcon);
    	BundlePlatform.getService(PhotoPicker.class).displayPhoto(iconUrl, iconView);
    	
    	// The text is set only when content is non-empty; otherwise the layout's own text stays.
    	if(StringUtils.isNotEmpty(iconContent)) {
        	TextView iconText = (TextView) iconCardItem.findViewById(ShareResources.id.share_spread_icon_card_text);
        	iconText.setText(Html.fromHtml(iconContent));
    	}
    	
    	return iconCardItem;
    }
    
	@Override
	public void setShareContent(ShareContent shareContent) {
		// Null content is ignored, and any earlier content is kept.
		if(null == shareContent) return;
    	this.mShareContent = shareContent;
    	// The cast throws ClassCastException if the content's shareModel is not a
    	// CShareSpreadModel.
    	this.mShareModel = (CShareSpreadModel) mShareContent.shareModel;
    	// Draws at once if the view already exists; otherwise initView draws it later.
    	this.initData();
	}
	
	@Override
	public void updateTipsViewText(String text) {
		// 此模板不处理提示文字
	}

	@Override
	public View getRootView() {
		// Null until onCreateView has run initView.
		return this.mRootView;
	}
}
