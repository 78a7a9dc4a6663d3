package com.taobao.cun.bundle.push;

import android.content.Context;

/**
 * Loaded by class name, so implementations need a public no-arg constructor.
 */
public interface PushNotifier {
	/*
	 * 系统收到push后的notify回调
	 * @param messageId messageId
	 * @param body Push消息主体
	 */
	void notify(Context context, String messageId, String body);
}
