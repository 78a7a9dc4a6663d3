/*
 * Shares a text link to WeChat Moments. doShare tags the trace page and calls shareToWeChat. That
 * method builds a bracketed text from the content and URL, then picks one of three paths from a
 * config switch: copy the text and launch WeChat, share a web link through the Umeng ShareAction,
 * or only launch WeChat. canShareToWeChat checks whether WeChat's share activity resolves; the
 * "system" path uses it to choose between copying the text and a bare launch. The accessors read
 * and write the inherited shareContent.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.trace.TraceApi;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.List;

public class WeChatSdkShareHandler extends ShareHandler {

	public final static String WECHAT_PACKAGE = "com.tencent.mm";
	public final static String SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
	public final static String TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	public final static String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

	private static final String TAG = "CunWeChatShareHandler";

	public WeChatSdkShareHandler(Activity act, ShareContent sc, int from,
			int shareType) {
		super(act, sc, from, shareType);
		this.activity = act;
	}

	@Override
	public void doShare() {
		// The page property is set before sharing, so any trace data the share records falls under
		// this page.
		BundlePlatform.getService(TraceApi.class).setPageProperty("Page_CunShare", "WXSDKMoment");
		shareToWeChat(activity, shareContent);
	
	}

	/**
	 * Checks whether WeChat is installed and its image share activity can
	 * handle a send intent.
	 */
	public static boolean canShareToWeChat(Activity act) {
		boolean result = false;
		ConfigCenterService cs = BundlePlatform
				.getService(ConfigCenterService.class);
		// Both lookups use an empty key, so the values fall back to the package and activity
		// constants.
		String wechatPkg = cs.getConfig("", WECHAT_PACKAGE);
		String wechatShareIntentActivity = cs.getConfig("", SHARE_IMG_ACTIVITY);
		// The install check runs before the empty-value check, so an uninstalled app returns false
		// without building an intent.
		if (!ShareUtils.isAppInstalled(act, wechatPkg)) {
			return false;
		}
		if (TextUtils.isEmpty(wechatPkg)
				|| TextUtils.isEmpty(wechatShareIntentActivity)) {
			return false;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(wechatPkg, wechatShareIntentActivity));
		intent.setAction(Intent.ACTION_SEND);
		PackageManager pm = act.getApplication().getPackageManager();
		// With an explicit component, a non-empty result means that exact WeChat activity can take
		// ACTION_SEND.
		List<ResolveInfo> acts = pm.queryIntentActivities(intent, 0);
		if (acts != null && acts.size() != 0) {
			result = true;
		}
		return result;
	}

	public static void shareToWeChat(Activity act, ShareContent sc) {
		 // Example: content "Shoes", an empty wxUrl and pageUrl "u" give "【Shoes】u"; a non-empty
		 // wxUrl replaces pageUrl.
		 String textToShare = "【" + sc.content + "】";
		 if (StringUtils.isNotEmpty(sc.wxUrl)) {
			 textToShare += sc.wxUrl;
		 } else {
			 textToShare += sc.pageUrl;
		 }
		ConfigCenterService cs = BundlePlatform
				.getService(ConfigCenterService.class);
		String wechatPkg = cs.getConfig("", WECHAT_PACKAGE);
		cs.getConfig("", SHARE_IMG_ACTIVITY);
		// share mode switch from the config center.
		String forceUseSystemWeChatApp = cs.getConfig(
				"orange_share_wechat_sdk_switch", "sdk");

		// System wechat not found, short cut.
		if (!ShareUtils.isAppInstalled(act, wechatPkg)) {
			ScreenUtil.showTypedToast(act, 2,
					act.getString(ShareResources.string.wechat_not_installed_error));
			return;
		}

		if (forceUseSystemWeChatApp.trim().equals("system")) {
			// Launch system wechat by default.
			if (!canShareToWeChat(act)) {
				// share activity not resolved, launch wechat via package name
				// instead.
				ShareUtils.launchApp(act, wechatPkg);
			} else {
				// In this mode nothing is sent by intent: the text goes to the clipboard and
				// WeChat is opened for the user to paste it.
				try {
					ClipboardManager clipboard = (ClipboardManager) act
							.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setText(textToShare);
					ScreenUtil.showTypedToast(act, 4, "已复制文本到剪贴板，打开微信发送到朋友圈即可！");
					ShareUtils.launchApp(act, wechatPkg);
				} catch (android.content.ActivityNotFoundException e) {
					CunLogger.error(TAG, "activity not found, wechat moment.");
					// If WeChat cannot be opened, the same launch is simply tried once more after
					// logging.
					ShareUtils.launchApp(act, wechatPkg);
				}
			}
		} else if (forceUseSystemWeChatApp.trim().equals("sdk")) {
			// 补全协议头
			if (StringUtils.isNotEmpty(sc.imgUrl) && sc.imgUrl.startsWith("//")) {
				sc.imgUrl = "http:" + sc.imgUrl;
			}
			shareWebLinkViaSdk(act, sc);
		} else {
			// force to start wechat app.
			CunLogger.verbose(TAG, "orange switch, start app.");
			ShareUtils.launchApp(act, wechatPkg);
		}

	}

	/**
	 * 通过友盟 SDK 分享网页链接到朋友圈
	 */
	public static void shareWebLinkViaSdk(Context activity, ShareContent sc) {
		// ShareAction needs an Activity, so any other Context gets an error toast and no share.
		if (!(activity instanceof Activity)) {
			Toast.makeText(activity, "分享异常", Toast.LENGTH_SHORT).show();
			return;
		}
		CunLogger.debug(TAG, "imageUrl: " + sc.imgUrl);
		UMImage image;
		// Without an image URL, the bundled copy-link drawable is used as the thumbnail.
		if (StringUtils.isNotEmpty(sc.imgUrl)) {
			image = new UMImage(activity, sc.imgUrl);
		}else{
			image = new UMImage(activity, ShareResources.drawable.cun_share_copylink);
		}
		// The link prefers wxUrl over pageUrl, the same choice shareToWeChat makes for the text.
		com.umeng.socialize.media.f weMedia = new com.umeng.socialize.media.f(StringUtils.isNotEmpty(sc.wxUrl)?sc.wxUrl:sc.pageUrl);
		weMedia.b(sc.title);
		weMedia.a(image);
		weMedia.a(sc.content);
		// The share targets WEIXIN_CIRCLE, and ShareListener bound to the same Context receives
		// the outcome.
		new ShareAction((Activity) activity)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new ShareListener(activity)).withMedia(weMedia)
				.share();
		CunLogger.debug("shareHandler", "share weixin url from sdk");
	}

	public void setShortUrl(String url) {
		// Writes into the shared content object, so later readers of shareContent see the new
		// short URL.
		shareContent.shortUrl = url;
	}

	public ShareContent getShareContent() {
		return shareContent;
	}

	public String getContent() {
		return shareContent.content;
	}

	// appends the current time in milliseconds
	private static String withTimestamp(String str) {
		// For null it returns the milliseconds alone; otherwise it appends them to str.
		return str == null ? String.valueOf(System.currentTimeMillis()) : str
				+ System.currentTimeMillis();
	}

}
