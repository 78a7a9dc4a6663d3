/*
 * Weex module "cunFeedback" that offers Weex pages the same three feedback operations as the
 * WindVane bridge. addFeedBack reports through separate success and error JSCallbacks.
 * closePopWindow sends no reply. getConfigParams returns the config synchronously instead of
 * through a callback.
 */
package com.taobao.cun.bundle.foundation.feedback.module;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import unnamed.WeexModuleName;
import unnamed.ServiceRegistry;
import unnamed.FeedbackCallback;
import unnamed.FeedbackService;
import unnamed.FeedbackConfig;
import unnamed.FeedbackParamConverter;
import com.taobao.cun.util.StringUtils;
import unnamed.WeexMethod;

/**
 * 用来做什么事，该类的weexModule接口对外
 * service调用的类，把参数传给service调用
 */
@WeexModuleName(name = "cunFeedback")
public class CunFeedBackModule extends WXModule {

	/**
	 * weex接口
	 * 加入反馈
	 * @param params
	 * @param successCallback
	 * @param errorCallback
	 */
	@WeexMethod
	public void addFeedBack(JSONObject params, final JSCallback successCallback, final JSCallback errorCallback) {
		// A single result object is created per call and is filled only by the branch that
		// actually fires.
		final JSONObject result = new JSONObject();
		if (params != null) {
			FeedbackService feedBackService = ServiceRegistry.getService(FeedbackService.class);
			feedBackService.addFeedBack(FeedbackParamConverter.fromJson(params), new FeedbackCallback(){

				@Override
				public void onSuccess() {
					result.put("result", "WX_SUCCESS");
					if (successCallback != null) {
						successCallback.invoke(result);
					}
				}

				@Override
				public void onFail(String code, String errorMsg) {
					// Unlike the WindVane bridge, the service's error code and message are passed
					// on to the page.
					result.put("result", "WX_PARAM_ERR");
					result.put("errorCode", code);
					result.put("errorMsg", errorMsg);
					if (errorCallback != null) {
						errorCallback.invoke(result);
					}
				}
			});
		} else {
			// Null params are reported as WX_PARAM_ERR without errorCode or errorMsg, and the
			// service is not called.
			result.put("result", "WX_PARAM_ERR");
			if (errorCallback != null) {
				errorCallback.invoke(result);
			}
		}
	}

	/**
	 * weex接口
	 * 关闭对话框
	 */
	@WeexMethod
	public void closePopWindow() {
		FeedbackService feedBackService = ServiceRegistry.getService(FeedbackService.class);
		feedBackService.closePopWindow();
	}

	/**
	 * weex接口
	 * 获取配置信息
	 * @param params
	 */
	@WeexMethod(runOnUiThread = false)
	public JSONObject getConfigParams(JSONObject params) {
		// Null params give a null return instead of an empty object.
		if (params == null) {
			return null;
		}
		JSONObject result = new JSONObject();
		// The key is the class name of the Weex instance's context.
		String activityClassName = mWXSDKInstance.getContext().getClass().getName();

		String screenShotSource = params.getString("screenShotSource");
		String popSource = params.getString("popSource");
		String screenFlags = params.getString("screenFlags");
		String popFlags = params.getString("popFlags");

		// Same flag rule as the WindVane bridge: a key is filled only when its request value is
		// non-empty.
		if (StringUtils.isNotEmpty(screenShotSource)) {
			result.put("screenShotSource", FeedbackConfig.getInstance().getScreenShotSource(activityClassName));
		}
		if (StringUtils.isNotEmpty(popSource)) {
			result.put("popSource", FeedbackConfig.getInstance().getPopSource(activityClassName));
		}
		if (StringUtils.isNotEmpty(screenFlags)) {
			result.put("screenFlags",  FeedbackConfig.getInstance().getScreenFlags(activityClassName));
		}
		if (StringUtils.isNotEmpty(popFlags)) {
			result.put("popFlags", FeedbackConfig.getInstance().getPopFlags(activityClassName));
		}
		return result;
	}
}
