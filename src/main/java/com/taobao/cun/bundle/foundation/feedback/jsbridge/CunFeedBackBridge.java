/*
 * Exposes the feedback feature to WindVane JS pages through three handlers: submit feedback, close
 * the feedback popup, and read per-activity feedback config. Each handler forwards to
 * FeedbackService, obtained from ServiceRegistry, or to the FeedbackConfig singleton. Every reply
 * goes through packJsResult, which wraps a numeric code, a memo and an optional JSON result into
 * one WVResult. The code is COMMON_SUCCESS (1) or COMMON_ERROR (10000).
 */
package com.taobao.cun.bundle.foundation.feedback.jsbridge;

import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.jsbridge.CunAbstractPlugin;

import unnamed.WVHandler;
import unnamed.ServiceRegistry;
import unnamed.FeedbackCallback;
import unnamed.FeedbackService;
import unnamed.FeedbackConfig;
import unnamed.FeedbackParamConverter;
import com.taobao.cun.util.StringUtils;

/**
 * 用来做什么事，该类的jsbridge接口对外
 * service调用的类，把参数传给service调用
 */
public class CunFeedBackBridge extends CunAbstractPlugin {

	/**
	 * 成功
	 */
	public static final int COMMON_SUCCESS = 1;
	/**
	 * 公共错误
	 */
	public static final int COMMON_ERROR = 10000;

	/**
	 * JS接口
	 * 加入反馈
	 * @param params
	 * @param callback
	 */
	@WVHandler("CunFeedback")
	public void addFeedBack(JSONObject params, final WVCallBackContext callback) {
		// When params is null, nothing is submitted and the callback is never called, so the JS
		// caller gets no reply at all.
		if (params != null) {
			FeedbackService feedBackService = ServiceRegistry.getService(FeedbackService.class);
			// The reply is asynchronous and is sent from whichever FeedbackCallback method the
			// service calls.
			feedBackService.addFeedBack(FeedbackParamConverter.fromJson(params), new FeedbackCallback() {

				@Override
				public void onSuccess() {
					if (callback != null) {
						packSuccessResult(null, callback);
					}
				}

				@Override
				public void onFail(String code, String errorMsg) {
					if (callback != null) {
						packFailResult(callback);
					}
				}
			});
		}
	}

	/**
	 * JS接口
	 * 关闭对话框
	 * @param params
	 * @param callback
	 */
	@WVHandler("CunFeedback")
	public void closePopWindow(JSONObject params, final WVCallBackContext callback) {
		// closePopWindow ignores params and replies with success right after the service call
		// returns.
		FeedbackService feedBackService = ServiceRegistry.getService(FeedbackService.class);
		feedBackService.closePopWindow();
		if (callback != null) {
			packSuccessResult(null, callback);
		}
	}


	/**
	 * JS接口
	 * 获取配置信息
	 * @param params
	 * @param callback WVCallBackContext
	 */
	@WVHandler("CunFeedback")
	public void getConfigParams(JSONObject params, WVCallBackContext callback) {
		// The class name of the hosting context is the lookup key for every config value.
		String activityClassName = mContext.getClass().getName();
		JSONObject result = new JSONObject();
		String screenShotSource = params.getString("screenShotSource");
		String popSource = params.getString("popSource");
		String screenFlags = params.getString("screenFlags");
		String popFlags = params.getString("popFlags");

		// Each request value is only a flag: its own content is ignored, and a key appears in the
		// result only when its flag is non-empty. For example, params {"popSource":"x"} returns an
		// object holding only popSource.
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
		if (callback != null) {
			packSuccessResult(result, callback);
		}
	}

	/**
	 * 带错误码的返回
	 *
	 * @param callback
	 */
	public static void packFailResult(WVCallBackContext callback) {
		// A failure is still delivered through callback.success, with code 10000 and an empty JSON
		// object as result; only a packing exception reaches callback.error.
		packJsResult(COMMON_ERROR, "", new JSONObject(), callback);
	}

	/**
	 * 成功的返回
	 *
	 * @param callback
	 */
	public static void packSuccessResult(JSONObject result, WVCallBackContext callback) {
		packJsResult(COMMON_SUCCESS, "", result, callback);
	}

	/**
	 * 带错误码的，带数据的返回
	 *
	 * @param code
	 * @param memo
	 * @param result
	 * @param callback
	 */
	public static void packJsResult(int code, String memo, JSONObject result, WVCallBackContext callback) {
		WVResult resultJs = new WVResult();
		try {
			if (result != null) {
				// The fastjson object is turned into an org.json.JSONObject by serialising it to
				// text and parsing it back. A null result just leaves out the "result" entry.
				resultJs.addData("result", new org.json.JSONObject(result.toJSONString()));
			}
			// The code is sent as a string, for example "10000" rather than the number.
			resultJs.addData("code", String.valueOf(code));
			resultJs.addData("memo", memo);
			// The WVResult is marked successful whatever the code is; JS must read "code" to tell
			// success from failure.
			resultJs.setSuccess();
			callback.success(resultJs);
		} catch (Exception e) {
			// Any exception during packing, such as a failed JSON parse, falls back to a bare
			// error reply with no code or memo.
			callback.error();
		}
	}
}
