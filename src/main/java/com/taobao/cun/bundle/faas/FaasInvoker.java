package com.taobao.cun.bundle.faas;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;

/**
 * faas服务暴露接口
 */
public interface FaasInvoker{

	/**
	 * 调用原子服务接口
	 * @param activity
	 * @param content
	 * @param callback
	 */
	void invoke(Activity activity, FaasContent content, FaasCallback callback);

	/**
	 * 调用原子服务接口，参见invoke(final Activity activity, final FaasContent
	 * content, final FaasCallback callback);
	 * 
	 * @param activity
	 * @param paramsJavaScriptString
	 * 封装FaasContent类型到json参数
	 * @param callback
	 */
	void invoke(Activity activity, JSONObject paramsJavaScriptString, FaasCallback callback);

}
