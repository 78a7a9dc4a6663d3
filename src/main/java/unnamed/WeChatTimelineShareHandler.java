/*
 * Shares one or more images to WeChat Moments. doShare splits shareContent.imgUrls into remote
 * URLs and local paths. When remote URLs exist, it batch-downloads them, and ImageLoadCallback
 * adds the downloaded paths to localImgPaths before calling shareImagesToWeChat. With only local
 * paths it calls that method directly. shareImagesToWeChat reads a config switch and then either
 * sends a single image to WeChat's timeline activity or shows a toast and launches WeChat. The two
 * path lists are instance state that doShare fills and the callback reads, so doShare must run
 * before any callback fires.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class WeChatTimelineShareHandler extends ShareHandler {

	public final static String WECHAT_PACKAGE = "com.tencent.mm";
	public final static String SHARE_IMG_ACTIVITY = "com.tencent.mm.ui.tools.ShareImgUI";
	public final static String TIMELINE_ACTIVITY = "com.tencent.mm.ui.tools.ShareToTimeLineUI";
	private static final String TAG = "CunWeChatShareHandler";

	/**
	 * Rebuilt on every doShare; the download callback later appends the downloaded file paths to
	 * localImgPaths.
	 */
	public List<String> remoteImgUrls;
	public List<String> localImgPaths;

	public WeChatTimelineShareHandler(Activity act, ShareContent sc, int from,
			int shareType) {
		super(act, sc, from, shareType);
	}

	@Override
	public void doShare() {
		List<String> imgUrls = shareContent.imgUrls;
		// A null or empty list returns without any message to the user.
		if (imgUrls == null || imgUrls.size() == 0) {
			return;
		}
		remoteImgUrls = new ArrayList<String>();
		localImgPaths = new ArrayList<String>();
		for (String url : imgUrls) {
			// Anything starting with "http", including "https", is downloaded; every other entry
			// is treated as a local file path.
			if (url.startsWith("http")) {
				remoteImgUrls.add(url);
			} else {
				localImgPaths.add(url);
			}
		}

		// Any remote URL defers the whole share until the download completes, including the local
		// images.
		if (remoteImgUrls != null && remoteImgUrls.size() != 0) {
			// download remote images first.
			ImageBatchDownloader.getInstance().download(activity,
					remoteImgUrls.toArray(new String[remoteImgUrls.size()]),
					new ImageLoadCallback(this));
		} else {
			List<File> fileLst = new ArrayList<File>();
			for (String localImg : localImgPaths) {
				fileLst.add(new File(localImg));
			}
			shareImagesToWeChat(activity, fileLst);
		}

	}

	/**
	 * Checks whether WeChat is installed and its image share activity can
	 * handle a send intent.
	 */
	public static boolean canShareToWeChat(Activity act) {
		boolean result = false;
		ConfigCenterService cs = BundlePlatform
				.getService(ConfigCenterService.class);
		// Both lookups use an empty key and fall back to the package and image-activity constants;
		// the same checks run as in the SDK handler.
		String wechatPkg = cs.getConfig("", WECHAT_PACKAGE);
		String wechatShareIntentActivity = cs.getConfig("",
				SHARE_IMG_ACTIVITY);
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
		List<ResolveInfo> acts = pm.queryIntentActivities(intent, 0);
		if (acts != null && acts.size() != 0) {
			result = true;
		}
		return result;
	}

	public void shareImagesToWeChat(Activity act, List<File> filelst) {
		ConfigCenterService cs = BundlePlatform
				.getService(ConfigCenterService.class);
		String wechatPkg = cs.getConfig("", WECHAT_PACKAGE);
		cs.getConfig("", SHARE_IMG_ACTIVITY);
		// share mode switch from the config center.
		String forceUseSystemWeChatApp = cs.getConfig(
				"orange_share_wechat_switch", "system");

		// system wechat not found, short cut.
		if (!ShareUtils.isAppInstalled(act, wechatPkg)) {
			ScreenUtil.showTypedToast(act, 2,
					act.getString(ShareResources.string.wechat_not_installed_error));
			return;
		}

		// system wechat exists.
		if (forceUseSystemWeChatApp.trim().equals("system")) {
			// launch system wechat by default.
			if (!canShareToWeChat(act)) {
				// When the share activity does not resolve, the single-image toast is still shown
				// before WeChat is opened.
				showSingleImageToast(act);
				// the share activity can't be resolved, so just launch WeChat.
				ShareUtils.launchApp(act, wechatPkg);
			} else {
				try {
					Intent intent = new Intent();
					// The component uses the fixed package constant, not the configured wechatPkg.
					intent.setComponent(new ComponentName(WECHAT_PACKAGE,
							TIMELINE_ACTIVITY));
					intent.setAction(Intent.ACTION_SEND);
					// Only the first file's existence is checked; with several files the rest are
					// never opened.
					if (filelst != null && !filelst.isEmpty()
							&& filelst.get(0).exists()) {
						// Several images are not sent; the user is told to post them from the
						// album, and WeChat is only launched.
						if (filelst.size() > 1) {
							// 多张图片时提示用户后启动微信
							String shareMsg = "唤起微信中，图片已批量保存到相册，请赶快发朋友圈分享吧！";
							Toast.makeText(act, shareMsg, Toast.LENGTH_LONG).show();
							// 启动微信
							ShareUtils.launchApp(act, wechatPkg);
						} else {
							// Exactly one existing file is the only case that goes to WeChat's
							// timeline activity.
							ShareUtils.shareImageFile(act, intent, filelst.get(0));
						}
					} else {
						showSingleImageToast(act);
						ShareUtils.launchApp(act, wechatPkg);
					}
				} catch (android.content.ActivityNotFoundException e) {
					showSingleImageToast(act);
					CunLogger.error(TAG, "activity not found, wechat moment.");
					// fall back to launching WeChat.
					ShareUtils.launchApp(act, wechatPkg);
				}
			}
		} else {
			// force to start wechat app.
			CunLogger.verbose(TAG, "orange switch, start app.");
			// Every fallback path pairs the single-image toast with a plain launch of WeChat.
			showSingleImageToast(act);
			ShareUtils.launchApp(act, wechatPkg);
		}

	}

	public void showSingleImageToast(Context cx) {
		Toast.makeText(cx, "已保存选中图片到本地，微信朋友圈分享只支持分享单张图片", Toast.LENGTH_SHORT)
				.show();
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

	public static class ImageLoadCallback implements ImageBatchDownloader.DownloadCallback {
		/**
		 * A weak reference, so a pending download does not keep the handler alive; if the handler
		 * is collected first, onComplete returns and nothing is shared.
		 */
		public WeakReference<WeChatTimelineShareHandler> handler;

		public ImageLoadCallback(WeChatTimelineShareHandler handler) {
			this.handler = new WeakReference<WeChatTimelineShareHandler>(handler);
		}

		@Override
		public void onItemProgress(int index, int totalCount, String taskUrl) {
		}

		@Override
		public void onComplete(int num, int total,
				int successCount, List<String> fileLst) {
			// num, total and successCount are ignored; the share goes ahead with whatever files
			// came back.
			WeChatTimelineShareHandler sh = handler.get();
			if (sh == null) {
				return;
			}
			if (fileLst != null) {
				sh.localImgPaths.addAll(fileLst);
			}
			List<File> fileList = new ArrayList<File>();
			for (String localImg : sh.localImgPaths) {
				fileList.add(new File(localImg));
			}
			sh.shareImagesToWeChat(sh.activity, fileList);
		}

		@Override
		public void onError(String errorMsg) {
		}
	}

}
