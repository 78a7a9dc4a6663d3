/*
 * Static helpers that pass a phone number or text to the system: they open the dialer with a
 * number filled in, put plain text on the clipboard, or open an SMS composer with a recipient and
 * body. callPhone and copyToClipboard do nothing for a null activity or empty input, while sendSms
 * checks neither.
 */
package com.taobao.cun.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

/**
 * Intent帮助类，处理常用的Intent操作，例如通话、短信、复制到粘贴板。
 */
public class IntentHelper2 {

	/**
	 * 调起拨号页并带入号码
	 * 
	 * @param number
	 *            号码
	 */
	public static void callPhone(Activity activity, String number) {
		if (!TextUtils.isEmpty(number) && activity != null) {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("tel:"
					+ number));
			// The dialer is started as a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			try {
				activity.startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// Rethrown unchanged, so when no app handles tel: the caller still gets the
				// exception.
				throw e;
			}
		}
	}

	/**
	 * copy到粘贴板
	 * 
	 * @param content
	 *            要复制的内容
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public static void copyToClipboard(Activity activity, CharSequence content) {
		if (activity != null && !TextUtils.isEmpty(content)) {
			// API 11 and later use the ClipData-based android.content.ClipboardManager; older
			// versions fall back to android.text.ClipboardManager.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				android.content.ClipboardManager clip = (android.content.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				ClipData mClipData = ClipData.newPlainText("label", content);
				clip.setPrimaryClip(mClipData);
			} else {
				android.text.ClipboardManager clip = (android.text.ClipboardManager) activity
						.getSystemService(Context.CLIPBOARD_SERVICE);
				clip.setText(content);
			}
		}
	}

	/**
	 * 发送短信给指定人
	 * 
	 * @param number
	 *            指定人的联系方式
	 */
	public static void sendSms(Activity activity, String number, String content) {
		Intent dialogIntent = new Intent(Intent.ACTION_SENDTO,
				Uri.parse("smsto:" + number));
		// sms_body is the extra that SMS apps read as the prefilled message text.
		dialogIntent.putExtra("sms_body", content);
		activity.startActivity(dialogIntent);
	}
}
