/*
 * Routes a WeChat Moments image share to the right screen or app. doShare passes the share content
 * and source flag 4 through intent extras to one of three targets: a save-image screen, the
 * tao-password share, or an image share screen. shareFileToWeChatMoment is a separate static path
 * that sends a file straight to WeChat's timeline activity, steered by a config-center switch.
 * Whenever sending is not possible, it falls back to simply launching WeChat.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.share.ShareContent;
import com.taobao.cun.bundle.share.pattern.activity.ShareImgActivity;
import com.taobao.cun.bundle.share.pattern.activity.ShareSaveImgActivity;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.bundle.share.ShareResources;

import java.io.File;

public class WeChatMomentImageActivityShareHandler extends WeChatImageActivityShareHandler {

	private static final String TAG = "CunWeChatMomentShareHandler";

	public WeChatMomentImageActivityShareHandler(Activity act, ShareContent sc, int from,
			int shareType) {
		super(act, sc, from, shareType);
		this.activity = act;
	}

	@Override
	public void doShare() {
		// Download URLs take precedence: when present, the save-image screen opens and no other
		// path runs.
		if(StringUtils.isNotEmpty(shareContent.downloadUrls)){
			Intent intent = new Intent(activity, ShareSaveImgActivity.class);
        	intent.putExtra("shareContent", shareContent);
        	intent.putExtra("from_flag", 4);
        	activity.startActivity(intent);	
        	return ;
		}
		
		// 配置开启且目标为淘宝时走淘口令分享
		boolean useWeexPopup = "true".equals(BundlePlatform.getService(ConfigCenterService.class).getConfig("useWeexSharePopupDialog", "true"));
		
		// The config value must be exactly "true" (also the default) and the target scheme exactly
		// "taobao"; anything else opens the image share screen.
		if (useWeexPopup && "taobao".equals(shareContent.targetAppScheme)) {
			ShareUtils.shareTaoPassword(activity, shareContent,
					4);
		} else {
			Intent intent = new Intent(activity, ShareImgActivity.class);
			intent.putExtra("shareContent", shareContent);
			intent.putExtra("from_flag", 4);

			activity.startActivity(intent);
		}
	}

	public static void shareFileToWeChatMoment(Activity act, File imageFile) {
		ConfigCenterService cs = BundlePlatform
				.getService(ConfigCenterService.class);
		// Both lookups use an empty key, so the configured package falls back to the WeChat
		// package; the second lookup's result is discarded.
		String wechatPkg = cs.getConfig("", "com.tencent.mm");
		cs.getConfig("", "com.tencent.mm.ui.tools.ShareImgUI");
		// share mode switch from the config center.
		String forceUseSystemWeChatApp = cs.getConfig(
				"orange_share_wechat_switch", "system");
		// The install check comes first, so a missing WeChat only shows the error toast, whatever
		// the switch says.
		if (!ShareUtils.isAppInstalled(act, wechatPkg)) {
			ScreenUtil.showTypedToast(act, 2,
					act.getString(ShareResources.string.wechat_not_installed_error));
			return;
		}

		// With "system" (the default) it tries the timeline activity, with "sdk" it does nothing,
		// and with any other value it just launches WeChat.
		if (forceUseSystemWeChatApp.trim().equals("system")) {
			if (!canShareToWeChat(act)) {
				ShareUtils.launchApp(act, wechatPkg);
			} else {
				try {
					Intent intent = new Intent();
					// The component uses the fixed WeChat package rather than the configured
					// wechatPkg.
					intent.setComponent(new ComponentName("com.tencent.mm",
							"com.tencent.mm.ui.tools.ShareToTimeLineUI"));
					intent.setAction(Intent.ACTION_SEND);
					// A null or missing file is not sent; WeChat is only opened.
					if (imageFile != null && imageFile.exists()) {
						ShareUtils.shareImageFile(act, intent, imageFile);
					} else {
						ShareUtils.launchApp(act, wechatPkg);
					}
				} catch (android.content.ActivityNotFoundException e) {
					CunLogger.error(TAG, "activity not found, wechat.");
					// fall back to launching WeChat.
					ShareUtils.launchApp(act, wechatPkg);
				}
			}
		}
		// "sdk" does nothing here
		else if (!forceUseSystemWeChatApp.trim().equals("sdk")) {
			CunLogger.verbose(TAG, "orange switch, start app.");
			ShareUtils.launchApp(act, wechatPkg);
		}

	}

	private static String appendTimestamp(String str) {

		// For null it returns the milliseconds alone; otherwise it appends them, so "img" at time
		// 123 becomes "img123".
		return str == null ? String.valueOf(System.currentTimeMillis()) : str
				+ System.currentTimeMillis();
	}
}
