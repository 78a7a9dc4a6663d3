/*
 * Shows a share panel for the ShareContent passed in the intent: an upper and a lower row of share
 * options, each a ShareItem built from one bit of a channel mask. When the content carries request
 * parameters instead of a short URL, the panel is hidden behind a cancelable loading dialog while
 * MtopRequester runs, and ShareHandler later writes the returned short and long URLs into the same
 * ShareContent object. Tapping an option runs its share, records the click and usually closes the
 * activity; tapping the shadow or cancel view also closes it. Activity results and teardown are
 * forwarded to UMShareAPI.
 */
package com.taobao.cun.bundle.share.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.adapter.ShareItemAdapter;
import com.taobao.cun.bundle.share.listener.RecyclerItemClickListener;
import com.taobao.cun.bundle.share.mtop.ParseCuntaoCodeResponse;
import com.umeng.socialize.UMShareAPI;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.RequestHandle;
import unnamed.ResponseResult;
import unnamed.WeakActivityHandler;
import unnamed.PageTrack;
import unnamed.Resources2;
import unnamed.ShareItem;
import unnamed.CopyLinkShareItem;
import unnamed.PageQrShareItem;
import unnamed.QqFriendShareItem;
import unnamed.DdingShareItem;
import unnamed.QrCodeShareItem;
import unnamed.SaveImageShareItem;
import unnamed.SaveImageGalleryShareItem;
import unnamed.SmsShareItem;
import unnamed.SystemMoreShareItem;
import unnamed.CopyTaoPasswordShareItem;
import unnamed.WechatMomentsShareItem;
import unnamed.WechatShareItem;
import unnamed.WeixinMomentUrlShareItem;
import unnamed.WechatFriendShareItem;
import unnamed.QqShareItem;
import unnamed.WeixinUrlShareItem;
import unnamed.MtopRequester;
import unnamed.ShareTracker;
import unnamed.DialogUtils;
import unnamed.Logger;
import com.taobao.cun.util.StringUtils;

@PageTrack(pageName = "Page_CunShare", spmB = "8134396")
public class ShareEntryActivity extends FragmentActivity implements View.OnClickListener {
	private static final String TAG = "ShareEntryActivity";

	private LinearLayout wholeContent;

	private View shadowView;

	private RecyclerView upRecyclerView;

	private RecyclerView downRecyclerView;

	private TextView cancelView;

	private Dialog loadingDialog;

	/**
	 * Options for the upper row, filled by buildShareOptions and shown through the adapter set in
	 * initViews.
	 */
	private List<ShareItem> upShareItems = new ArrayList<ShareItem>();

	private List<ShareItem> downShareItems = new ArrayList<ShareItem>();

	private ShareContent shareContent;

	private ShareHandler handler;

	/**
	 * Catalog ids passed to MtopRequester and matched in ShareHandler.onSuccess, where all three
	 * are handled alike.
	 */
	private static final int REQUEST_PARSE_CODE = 1;

	private static final int REQUEST_SHORT_URL = 2;

	private static final int REQUEST_LONG_URL = 3;

	/**
	 * Latest parse result, set by ShareHandler.onSuccess.
	 */
	ParseCuntaoCodeResponse.ParseCuntaoCodeData parsedData;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Resources2.layout.layout_share_entry_activity);

		// Created before handleIntent, which hands it to the request.
		handler = new ShareHandler(this);

		// Views must exist before handleIntent, which may hide wholeContent.
		initViews();

		handleIntent();
	}

	public void initViews() {
		wholeContent = (LinearLayout)findViewById(Resources2.id.whole_content);
		shadowView = findViewById(Resources2.id.shadow_view);
		upRecyclerView = (RecyclerView)findViewById(Resources2.id.share_recycler_view_up);
		downRecyclerView = (RecyclerView)findViewById(Resources2.id.share_recycler_view_down);
		cancelView = (TextView)findViewById(Resources2.id.share_cancel);

		shadowView.setOnClickListener(this);
		cancelView.setOnClickListener(this);

		LinearLayoutManager upLayoutManager = new LinearLayoutManager(this);
		upLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		ShareItemAdapter upAdapter = new ShareItemAdapter(this, upShareItems);
		// Both rows scroll horizontally on white and get the same tap handling from setupRecycler.
		upRecyclerView.setAdapter(upAdapter);
		upRecyclerView.setBackgroundColor(Color.WHITE);
		upRecyclerView.setLayoutManager(upLayoutManager);

		setupRecycler(upRecyclerView);

		LinearLayoutManager downLayoutManager = new LinearLayoutManager(this);
		downLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		ShareItemAdapter downAdapter = new ShareItemAdapter(this, downShareItems);
		downRecyclerView.setAdapter(downAdapter);
		downRecyclerView.setBackgroundColor(Color.WHITE);
		downRecyclerView.setLayoutManager(downLayoutManager);

		setupRecycler(downRecyclerView);
	}

	public void handleIntent() {
		// Branches are tried in order: a ready short URL, then request parameters, then download
		// URLs; content with none of them, or no content at all, closes the activity.
		shareContent = getIntent().getParcelableExtra("shareContent");
		if (shareContent == null) {
			Logger.e(TAG, "shareContent is null");
			this.closeSelf();
			return;
		}

		if (shareContent.shortUrl != null) {
			buildShareOptions();
		} else if (shareContent.requestParams != null) {
			HashMap<String, Object> requestParams = shareContent.requestParams;
			// The panel stays hidden until ShareHandler gets a response.
			wholeContent.setVisibility(View.GONE);
			final RequestHandle request = MtopRequester.sendRequest(REQUEST_PARSE_CODE, requestParams,
					handler);
			// Cancelling the dialog cancels the request when one was returned, then dismisses the
			// dialog.
			loadingDialog = DialogUtils.showProgressDialog(this, "", "loading...", new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if(request != null) {
						request.cancel();
					}
					dialog.dismiss();
				}
			} );
			
			// Options are built right away from the current content, before any response fills in
			// shortUrl.
			buildShareOptions();
			
		} else if (shareContent.downloadUrls != null) {
			buildShareOptions();
		} else {
			Logger.e(TAG, "no shortUrl");
			this.closeSelf();
		}

	}

	public void buildShareOptions() {
		// A positive channel is used as given; zero or a negative value picks a default mask.
		int channel = shareContent.channel;
		if (channel <= 0) {
			Logger.d(TAG, "no flag");
			// 127 = 1+2+4+8+16+32+64, the seven lowest option bits.
			channel = 127;
			// For this target scheme the mask becomes 415 (256+128+16+8+4+2+1) when download URLs
			// are non-empty, otherwise 223 (128+64+16+8+4+2+1).
			if (shareContent.targetAppScheme!=null&& shareContent.targetAppScheme.equals("taobao")) {
				if (StringUtils.isNotEmpty(shareContent.downloadUrls)){
					channel = 415;
				}
				else {
					channel = 223;
				}
			}
			// An empty page URL overrides both: 259 = 256+2+1, giving SaveImageShareItem in the
			// upper row and QqShareItem and DdingShareItem in the lower row.
			if (StringUtils.isEmpty(shareContent.pageUrl)){
				channel = 259;
			}
		}

		// Each set bit adds one item, and the order of these checks sets the order on screen; the
		// upper row takes bits 32, 64, 128, 256, 512, 1024, 16384 and 32768.
		if ((channel & 512) == 512) {
			ShareItem item = new WeixinUrlShareItem(this, shareContent, getIconRes(512),
					getOptionTextRes(512));
			upShareItems.add(item);
		}
		if ((channel & 1024) == 1024) {
			ShareItem item = new WeixinMomentUrlShareItem(this, shareContent,
					getIconRes(1024),
					getOptionTextRes(1024));
			upShareItems.add(item);
		}
		
		if ((channel & 256) == 256) {
			ShareItem item = new SaveImageShareItem(this, shareContent, getIconRes(256),
					getOptionTextRes(256));
			upShareItems.add(item);
		}
		if ((channel & 64) == 64) {
			ShareItem item = new QrCodeShareItem(this, shareContent, getIconRes(64),
					getOptionTextRes(64));
			upShareItems.add(item);
		}
		if ((channel & 32) == 32) {
			ShareItem item = new CopyLinkShareItem(this, shareContent, getIconRes(32),
					getOptionTextRes(32));
			upShareItems.add(item);
		}
		if ((channel & 128) == 128) {
			ShareItem item = new CopyTaoPasswordShareItem(this, shareContent,
					getIconRes(128),
					getOptionTextRes(128));
			upShareItems.add(item);
		}
		if ((channel & 16384) == 16384) {
			ShareItem item = new SaveImageGalleryShareItem(this, shareContent,
					getIconRes(16384),
					getOptionTextRes(16384));
			upShareItems.add(item);
		}
		if ((channel & 32768) == 32768) {
			ShareItem item = new SystemMoreShareItem(this, shareContent,
					getIconRes(32768),
					getOptionTextRes(32768));
			upShareItems.add(item);
		}

		// The lower row takes bits 1, 2, 4, 8, 16, 2048, 4096 and 8192.
		if ((channel & 2048) == 2048) {
			ShareItem item = new WechatFriendShareItem(this, shareContent,
					getIconRes(2048),
					getOptionTextRes(2048));
			downShareItems.add(item);
		}
		if ((channel & 4096) == 4096) {
			ShareItem item = new WechatMomentsShareItem(this, shareContent,
					getIconRes(4096),
					getOptionTextRes(4096));
			downShareItems.add(item);
		}
		if ((channel & 8192) == 8192) {
			ShareItem item = new QqFriendShareItem(this, shareContent, getIconRes(8192),
					getOptionTextRes(8192));
			downShareItems.add(item);
		}
		// Bit 8 is skipped when pageUrl is empty, even in an explicitly given mask.
		if ((channel & 8) == 8 &&
				StringUtils.isNotEmpty(shareContent.pageUrl)) {
			ShareItem item = new PageQrShareItem(this, shareContent, getIconRes(8),
					getOptionTextRes(8));
			downShareItems.add(item);
		}
		if ((channel & 2) == 2) {
			ShareItem item = new QqShareItem(this, shareContent, getIconRes(2),
					getOptionTextRes(2));
			downShareItems.add(item);
		}
		if ((channel & 4) == 4) {
			ShareItem item = new WechatShareItem(this, shareContent, getIconRes(4),
					getOptionTextRes(4));
			downShareItems.add(item);
		}
		if ((channel & 1) == 1) {
			ShareItem item = new DdingShareItem(this, shareContent, getIconRes(1),
					getOptionTextRes(1));
			downShareItems.add(item);
		}
		if ((channel & 16) == 16) {
			ShareItem item = new SmsShareItem(this, shareContent, getIconRes(16),
					getOptionTextRes(16));
			downShareItems.add(item);
		}
	}

	/**
	 * Both rows use this; the tapped view's tag must hold its ShareItem.
	 */
	public void setupRecycler(RecyclerView recycler) {
		recycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(RecyclerView parent, View view, int position) {
				ShareItem item = (ShareItem)view.getTag();
				item.doShare();
				ShareTracker.trackClick(item);
                // Only the two URL item types keep the panel open after sharing; every other item
                // closes it.
                if (!(item instanceof WeixinUrlShareItem) && !(item instanceof WeixinMomentUrlShareItem)){
                    closeSelf();
                }
			}
		}));
	}

	public void closeSelf() {
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == Resources2.id.shadow_view) {
			closeSelf();
		} else if (id == Resources2.id.share_cancel) {
			closeSelf();
		}
	}

	/**
	 * Maps a single flag bit to its icon; any value not listed, including a mask with several bits
	 * set, falls back to the copy-link icon.
	 */
	public int getIconRes(int flag) {
		switch (flag) {
		case 1:
			return Resources2.drawable.cun_share_qq;
		case 2:
			return Resources2.drawable.cun_share_wechat;
		case 4:
			return Resources2.drawable.cun_share_wechat_moments;
		case 8:
			return Resources2.drawable.cun_share_dding;
		case 16:
			return Resources2.drawable.cun_share_sms;
		case 32:
			return Resources2.drawable.cun_share_copylink;
		case 64:
			return Resources2.drawable.cun_share_qrcode;
		case 128:
			return Resources2.drawable.cun_share_copylink;
		case 256:
			return Resources2.drawable.cun_share_save_img;
		case 512:
			return Resources2.drawable.cun_share_wei_xin_url;
		case 1024:
			return Resources2.drawable.cun_share_wei_xin_moment_url;
		case 2048:
			return Resources2.drawable.cun_share_wechat;
		case 4096:
			return Resources2.drawable.cun_share_wechat_moments;
		case 8192:
			return Resources2.drawable.cun_share_qq;
		case 16384:
			return Resources2.drawable.cun_share_save_img;
		case 32768:
			return Resources2.drawable.cun_share_system_more;
		}
		return Resources2.drawable.cun_share_copylink;
	}

	/**
	 * Maps a single flag bit to its label text, with the copy-link label as the fallback.
	 */
	public int getOptionTextRes(int flag) {
		switch (flag) {
		case 1:
			return Resources2.string.cun_share_option_qq;
		case 2:
			return Resources2.string.cun_share_option_wechat_friend;
		case 4:
			return Resources2.string.cun_share_option_wechat_moments;
		case 8:
			return Resources2.string.cun_share_option_dding_friend;
		case 16:
			return Resources2.string.cun_share_option_sms;
		case 32:
			return Resources2.string.cun_share_option_copy_link;
		case 64:
			return Resources2.string.cun_share_option_qrcode;
		case 128:
			return Resources2.string.cun_share_option_copy_tao_password;
		case 256:
			return Resources2.string.cun_share_option_save_img;
		case 512:
			return Resources2.string.cun_share_option_wx_share_url;
		case 1024:
			return Resources2.string.cun_share_option_wx_moment_share_url;
		case 2048:
			return Resources2.string.cun_share_option_wx_share_url;
		case 4096:
			return Resources2.string.cun_share_option_wx_moment_share_url;
		case 8192:
			return Resources2.string.cun_share_option_qq_friend;
		case 16384:
			return Resources2.string.cun_share_option_save_img;
		case 32768:
			return Resources2.string.cun_share_system_more;
		}

		return Resources2.string.cun_share_option_copy_link;
	}

	/**
	 * Clearing the field makes a second call a no-op.
	 */
	public void dismissLoading() {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		loadingDialog = null;
	}

	private boolean buildShortUrl() {
		String scheme = "cunpartner";
		if (StringUtils.isNotEmpty(shareContent.targetAppScheme)) {
			scheme = shareContent.targetAppScheme;
		}
		String shortUrl = "http://share.example/app/ctm/share-middle-page/pages/index?"
		                  + "wh_weex" + "=true" + "&iframeSrc=" + scheme + "://";
		String longUrl = shareContent.pageUrl;

		if (StringUtils.isNotEmpty(longUrl)) {
			if (scheme.equals("taobao")) {
				if (longUrl.startsWith("https://")) {
					shortUrl += longUrl.substring(8);
				}
				else if (longUrl.startsWith("http://")) {
					shortUrl += longUrl.substring(7);
				}
				else {
					shortUrl += longUrl;
				}
			}
			else {
				try {
					if (isWeexUrl(longUrl)) {
						shortUrl += "cunweex/main?url=" + URLEncoder.encode(longUrl, "utf-8");
					}
					else if (isWebUrl(longUrl)) {
						shortUrl += "webview?url=" + URLEncoder.encode(longUrl, "utf-8");
					}
					else {
						shortUrl += longUrl;
					}
				} catch (UnsupportedEncodingException e) {
					Logger.e(TAG, "encode " + longUrl + " failed: " + e);
					return false;
				}
			}
		}
		shareContent.shortUrl = shortUrl;
		return true;
	}

	/**
	 * 是否为weex栈的url
	 */
	private boolean isWeexUrl(String url) {
		Uri uri = Uri.parse(url);
		String flag1 = uri.getQueryParameter("wh_weex");
		String flag2 = uri.getQueryParameter("_" + "wh_weex");
		return Boolean.parseBoolean(flag1) || Boolean.parseBoolean(flag2);
	}

	/**
	 * 是否为h5栈的url
	 */
	private boolean isWebUrl(String url) {
		Uri uri = Uri.parse(url);
		boolean isWeb =
				url.startsWith("https://") ||
				url.startsWith("http://");

		return isWeb && !isWeexUrl(url);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the share SDK instance obtained for this activity.
		UMShareAPI.get(this).release();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Each activity result goes to the share SDK as well as to the superclass.
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * Receives MtopRequester callbacks; each callback first fetches the activity from the base
	 * handler and does nothing when it is null.
	 */
	static class ShareHandler extends WeakActivityHandler<ShareEntryActivity> {

		public ShareHandler(ShareEntryActivity activity) {
			super(activity);
		}

		@Override
		public void onSuccess(int catalog, @NonNull Object responseObj, Object ... args0) {
			ShareEntryActivity context = getActivity();
			if (context == null) {
				return;
			}

			switch (catalog) {
			case REQUEST_PARSE_CODE:
			case REQUEST_SHORT_URL:
			case REQUEST_LONG_URL:
				// Shows the panel, removes the loading dialog and overwrites shortUrl and longUrl
				// on shareContent; responseObj must be a ParseCuntaoCodeResponse or the cast
				// fails.
				context.wholeContent.setVisibility(View.VISIBLE);
				context.dismissLoading();
				context.parsedData = ((ParseCuntaoCodeResponse)responseObj).getData();
				context.shareContent.shortUrl = context.parsedData.shortUrl;
				context.shareContent.longUrl = context.parsedData.content;

				Logger.i(TAG, "shortUrl = " + context.parsedData.shortUrl);
				break;
			}
		}

		@Override
		public void onStart(int catalog, RequestHandle request) {

		}

		@Override
		public void onFailure(int catalog, ResponseResult errorResponseObj) {

			ShareEntryActivity context = getActivity();
			if (context == null) {
				return;
			}

			// The error message is shown before deciding whether to stay open.
			DialogUtils.showToast(context, 1, errorResponseObj.getErrorMessage());
			// Only content whose downloadUrls contains a comma keeps the panel, shown with the
			// loading dialog dismissed; any other failure closes the activity.
			if (context.shareContent.downloadUrls != null &&
			    context.shareContent.downloadUrls.contains(",")) {
				context.wholeContent.setVisibility(View.VISIBLE);
				context.dismissLoading();
			}
			else {
				context.closeSelf();
			}
		}
	}
}
