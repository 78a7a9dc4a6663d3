/*
 * Declares the share entry points: starting a share from typed content or from JSON, recognizing a
 * password for a context, switching clipboard listening on and off, and storing a password.
 */
package com.taobao.cun.bundle.share;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

public interface ShareService {
	void shareContent(Activity activity, ShareContent content, ShareCallback callback);
	void recognizePassword(Context context, String currentPassword, boolean isNeedRemoveClipboard);
	void startListening();
	void stopListening();
	void setPassword(String password);
	void shareContent2(Activity activity, ShareContent2 content, ShareCallback callback);
	void shareFromJson(Activity activity, JSONObject changedParams, ShareCallback callback);
	void validateAndShare(Activity activity, JSONObject changedParams, ShareCallback callback);
}
