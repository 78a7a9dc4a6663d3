/*
 * Entry point for copying text to the clipboard and saving images, with the outcome reported
 * through a callback.
 */
package com.taobao.cun.bundle.copy;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

public interface CopyService {
	
	/**
	 * 开始复制
	 */
	void startCopy(Activity activity, CopyContent copyContent, CopyResultCallback callback);
	
	/**
	 * 开始复制，参数为JSON形式
	 */
	void startCopy(Activity activity, JSONObject copyParam, CopyResultCallback callback);

}
