package com.taobao.cun.bundle.clipboard.taopassword;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * Callback for password query requests, usually wrapped in PasswordResponseDelegate.
 */
public interface PasswordResponseListener {
	/**
	 * 服务器访问失败回调接口
	 * 
	 * @param requestId
	 *            请求Id
	 * @param responseMessage
	 *            服务器访问返回结果
	 */
	public void onFailure(int requestId, ResponseMessage responseMessage);

	/**
	 * 服务器访问成功回调接口
	 * 
	 * @param requestId
	 *            请求Id
	 * @param data
	 *            返回的数据对象
	 */
	public void onSuccess(int requestId, Object data);
}
