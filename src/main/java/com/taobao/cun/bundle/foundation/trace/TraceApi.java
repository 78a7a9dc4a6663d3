/*
 * Tracing contract covering page and fragment lifecycle, events, metrics, success and failure
 * points, widget and H5 records, and user, session and device values. Only the interface is
 * defined here; implementations are obtained elsewhere. Some methods carry a MethodDescriptor key
 * of the form "trace/…", while the lifecycle, property and metric methods carry none.
 */
package com.taobao.cun.bundle.foundation.trace;

import android.app.Activity;
import android.support.v4.app.Fragment;

import java.util.Map;

import unnamed.MethodDescriptor;

public interface TraceApi {
	
	/**
	 * Activity page lifecycle runs through enterPage, pausePage, resumePage, stopPage, leavePage
	 * and destroyPage, each taking the Activity itself.
	 */
	void enterPage(Activity context);
	
	/**
	 * Takes two separate key arrays and two separate value arrays rather than a map, unlike
	 * recordEvent and recordProperties.
	 */
	void recordDetail(String page, String name, String[] arg1Keys, String[] arg1Values, String[] arg2Keys, String[] arg2Values);
	void recordEvent(String page, Map<String, String> properties);
	void recordProperties(Map<String, String> properties);
	void leavePage(Activity context);
	void setPageProperty(String key, String value);
	void pausePage(Activity ctx);
	void resumePage(Activity ctx);
	@MethodDescriptor(key = "trace/user/update")
	void updateUser(String userId, String userNick);
	
	@MethodDescriptor(key = "trace/spm/get")
	String getSpmValue(String key, String splashActivityName, String rasPublishKeyName);
	
	String getPageName(Activity context);
	
	void updateSessionProperty(String key, String value);
	
	/**
	 * Both the metric value and the count in countEvent are doubles, so fractional amounts can be
	 * passed.
	 */
	void recordMetric(String name, String group, double value);
	@MethodDescriptor(key = "trace/count")
	void countEvent(String name, String group, double count, String tag);
	/**
	 * 记录成功迹点
	 * @param traceCode 迹点唯一标示
	 * @param traceMsg 迹点信息
	 */
	@MethodDescriptor(key = "trace/success")
	void recordSuccess(String traceCode, String traceMsg, String extInfo);
	/**
	 * 记录失败迹点
	 * @param traceCode 迹点唯一标示
	 * @param traceMsg 迹点信息
	 */
	@MethodDescriptor(key = "trace/fail")
	void recordFailure(String traceCode, String traceMsg, String failedTime, String loadedTime, String extInfo);
	
	/**
	 * 记录页面的动态widget的加载情况
	 * @param pageName
	 * @param widgetName
	 * @param params
	 */
	@MethodDescriptor(key = "trace/widget/used")
	void recordWidgetUsed(String pageName, String widgetName, Map<String, String> params);
	
	/**
	 * 记录页面的动态widget的曝光情况
	 * @param pageName
	 * @param params
	 */
	@MethodDescriptor(key = "trace/widget/exposure")
	void recordWidgetExposure(String pageName, Map<String, String> params);

	@MethodDescriptor(key = "trace/weex/api")
	void recordWeexApi(String remote);
	
	/**
	 * 记录H5页面的一些重要API
	 * @param responseCode
	 */
	@MethodDescriptor(key = "trace/h5/api")
	void recordH5Api(String responseCode);

	@MethodDescriptor(key = "trace/h5/start")
	void startH5Page(String url);

	@MethodDescriptor(key = "trace/h5/finish")
	void finishH5Page(String url);
	
	@MethodDescriptor(key = "trace/deviceId/get")
	String getDeviceId();
	/**
	 * Fragments have enter, pause and leave methods but no resume counterpart.
	 */
	void enterFragment(Fragment fragment);
	void pauseFragment(Fragment fragment);
	void leaveFragment(Fragment fragment);

	void enterPageWithParams(Activity context,Map<String, String> properties);
	
	void destroyPage(Activity ctx);
	
	void stopPage(Activity ctx);
}
