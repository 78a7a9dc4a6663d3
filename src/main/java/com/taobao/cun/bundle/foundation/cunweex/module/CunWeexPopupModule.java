/*
 * A Weex module with two JS methods that run on the UI thread. One closes a popup by posting a
 * CunWeexPopupMessage on the default EventBus. The other copies a share password to the clipboard
 * and posts a ShareImgFileMsg carrying a channel and an image path. Both reach the rest of the app
 * only through EventBus events and the Weex instance's context.
 */
package com.taobao.cun.bundle.foundation.cunweex.module;

import android.content.Context;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.common.message.ShareImgFileMsg;
import com.taobao.cun.bundle.foundation.cunweex.dialog.CunWeexPopupMessage;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import de.greenrobot.event.EventBus;

import unnamed.JsExportedMethod;

public class CunWeexPopupModule extends WXModule {
	/**
	 * 关闭弹窗
	 */
	@JsExportedMethod(uiThread=true)
	public void dismiss(String sign, JSCallback callback) {
		// The event is posted before the callback runs, so "success" only means the close event
		// was sent.
		EventBus.getDefault().post(new CunWeexPopupMessage());
		if (callback != null) {
			callback.invoke("success");
		}
	}

	/**
	 * 分享
	 */
	@JsExportedMethod(uiThread=true)
	public void doShare(JSONObject param,JSCallback callback) {
		// The password copy is independent of the share below. A param with taoPassword but no
		// channel or path still copies the password and shows the success toast, then also shows
		// the failure toast.
		if(param.containsKey("taoPassword"))
		{
			ClipboardManager clipboardManager = (ClipboardManager)mWXSDKInstance.z().getSystemService(Context.CLIPBOARD_SERVICE);
			clipboardManager.setText(param.getString("taoPassword"));
			ScreenUtil.showTypedToast(mWXSDKInstance.z(),
					4, "复制成功\n去粘贴给朋友们吧!");
		}
		if(param.containsKey("channel") && param.containsKey("path"))
		{
			// fastjson getIntValue yields 0 for a null value, so a channel key that is present but
			// null becomes channel 0.
			int channel = param.getIntValue("channel");
			String path = param.getString("path");
			EventBus.getDefault().post(new ShareImgFileMsg(channel,path));
		}else
		{
			Toast.makeText(mWXSDKInstance.z(), "数据为空，唤起应用分享失败", Toast.LENGTH_SHORT).show();
		}
	}


}
