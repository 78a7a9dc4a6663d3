/*
 * Tracks page views, control events and performance statistics, built on the UT analytics tracker,
 * AppMonitor and the legacy TBS event API. enterPage/enterFragment read a page's TraceMeta
 * annotation into pageInfoByClass. They then call trackPageAppear, which pushes spm properties and
 * reports the appear, recording the outcome in pageStatusByPage. leavePage/leaveFragment report a
 * disappear only when that status says a trace was sent, and pausePage/pauseFragment drop the
 * status so the next enter reports again. currentPageName, set on each committed appear, is the
 * page that recordEvent and recordWidgetExposure attach to.
 */
package com.taobao.cun.bundle.foundation.trace;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.LruCache;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;
import com.ta.utdid2.device.UTUtdid;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;
import com.ut.mini.UTPageStatus;

import java.lang.annotation.Annotation;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import unnamed.ActivityStack;
import unnamed.BundlePlatform;
import unnamed.FragmentProvider;
import unnamed.RuntimeConfig;
import unnamed.TargetClass;

@TargetClass
public class PageTraceManager implements TraceApi {

	private static final String logTag = TraceApi.class.getSimpleName();
	private static final String spmUrlKey = "spm-url";
	private static final String spmCntKey = "spm-cnt";
	private static final String spmKey = "spm";
	private final static Boolean useNextPageProperties = false;
	private float behaviorRate = 0f;
	private String currentPageName;
	/**
	 * Keyed by class name, so every instance of a page class shares one PageInfo; only classes
	 * carrying TraceMeta get an entry, and at most 200 are kept.
	 */
	private LruCache<String, PageInfo> pageInfoByClass = new LruCache<String, PageInfo>(200);
	/**
	 * Keyed by the Activity or Fragment instance itself, holding at most 100 entries; an entry
	 * lives from a tracked appear until the matching pause.
	 */
	private LruCache<Object, PageStatus> pageStatusByPage = new LruCache<Object, PageStatus>(100);
	/**
	 * Holds module#monitorPoint keys checked by recordDetail before it registers a schema with
	 * AppMonitor.
	 */
	private Map<String, Boolean> registeredPerformanceKeys = new HashMap<String, Boolean>();
	/**
	 * Start time per H5 page URL from SystemClock.uptimeMillis, consumed by finishH5Page.
	 */
	private Map<String, Long> pageStartTimes = new HashMap<>();

	@Override
	public void enterFragment(Fragment fragment) {
		if (fragment == null) {
			return;
		}
		// The annotation must be parsed first, since both the appear check below and
		// sendFragmentEvent look the class up in pageInfoByClass.
		parsePageAnnotation(fragment);

		if (pageInfoByClass.get(fragment.getClass().getName()) != null) {
			trackPageAppear(fragment);
		}
		// Sent even when no trace was reported; sendFragmentEvent itself only sends for classes
		// with cached page info.
		sendFragmentEvent(fragment, "##appear##");
	}

	@Override
	public void leaveFragment(Fragment fragment) {
		// A disappear is only paired with an appear that actually reached the tracker, i.e.
		// trackPageAppear set traceSent.
		PageStatus pageStatus = pageStatusByPage.get(fragment);
		if (pageStatus != null && pageStatus.traceSent) {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(fragment.getActivity());
		}
	}

	@Override
	public void pauseFragment(Fragment fragment) {
		// Removing the status forces the next enterFragment to build a fresh status and report the
		// appear again.
		pageStatusByPage.remove(fragment);
	}

	@Override
	public void enterPage(Activity activity) {
		if (activity == null) {
			return;
		}
		parsePageAnnotation(activity);
		if (pageInfoByClass.get(activity.getClass().getName()) != null) {
			trackPageAppear(activity);
		}
		sendActivityEvent(activity,"##appear##");
	}

	/**
	 * Broadcasts pageName plus a lifecycle suffix such as ##appear## or ##hide## through
	 * BundlePlatform; unannotated activities produce no message.
	 */
	private void sendActivityEvent(Activity activity,String event) {
		PageInfo pageInfo = pageInfoByClass.get(activity.getClass().getName());
		if(pageInfo != null){
			BundlePlatform.sendMessage(2, pageInfo.pageName+event);
		}
	}

	private void sendFragmentEvent(Fragment fragment, String event) {
		PageInfo pageInfo = pageInfoByClass.get(fragment.getClass().getName());
		if(pageInfo != null){
			BundlePlatform.sendMessage(2, pageInfo.pageName+event);
		}
	}

	@Override
	public void leavePage(Activity activity) {
		PageStatus pageStatus = pageStatusByPage.get(activity);
		if (pageStatus != null && pageStatus.traceSent) {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
		}
		sendActivityEvent(activity,"##hide##");
	}

	@Override
	public void pausePage(Activity activity) {
		// Dropping the status here is what lets trackPageAppear treat the next enterPage as a new
		// appearance.
		pageStatusByPage.remove(activity);
		sendActivityEvent(activity,"##destroy##");
	}

	@Override
	public void resumePage(Activity activity) {
		parsePageAnnotation(activity);
		// Skips the activity in the tracker when it is an annotated page in a debug build, or when
		// it hosts a fragment that does its own reporting.
		if ((pageInfoByClass.get(activity.getClass().getName()) != null && RuntimeConfig.isDebugEnabled())
				|| activity instanceof FragmentProvider) {
			UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
		}
		sendActivityEvent(activity,"##create##");
	}

	/**
	 * Sets spm-url on the activity to the spm resolved for it, from its intent or the previous
	 * page.
	 */
	private void applySpmUrl(Activity activity) {
		String spmValue = getPageName(activity);
		if (StringUtils.isNotEmpty(spmValue)) {
			Map<String, String> spmPropertie = new HashMap<String, String>();
			spmPropertie.put(spmUrlKey, spmValue);
			UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, spmPropertie);
		} else if (!useNextPageProperties) {
			CunLogger.warn(logTag, "LostPrePageTraceInfo,activity=" + activity.getClass().getSimpleName());
		}
	}

	/**
	 * Annotation data for a page class: pageName comes from TraceMeta.name() and spm from
	 * TraceMeta.path().
	 */
	public static class PageInfo {

		public String pageName;
		public String spm;

		private PageInfo() {}
	}

	/**
	 * Per-instance tracking state; traceInfoUpdated marks that trackPageAppear has run, traceSent
	 * that a full appear was committed.
	 */
	public static class PageStatus {

		public boolean traceSent;
		public boolean traceInfoUpdated;

		private PageStatus() {}
	}

	@Override
	public String getPageName(Activity activity) {
		// The flag is false, so resolveSpm is allowed to fall back to the previous activity.
		return resolveSpm(activity, !useNextPageProperties);
	}

	/**
	 * Returns the intent's spm extra unchanged when present; otherwise takes the spm of the
	 * previous activity (or of the fragment it provides) and passes it through
	 * SpmBuilder.buildSpm. Returns null for a null activity, a missing intent, no usable source or
	 * any exception.
	 */
	private String resolveSpm(Activity activity, boolean canLookbackActivity) {
		if (activity == null) {
			return null;
		}
		Intent intent = activity.getIntent();
		if (intent == null) {
			return null;
		}
		String spm = null;
		try {
			String intentSpm = intent.getStringExtra(spmKey);
			// Without lookback the raw intent extra is returned, even when empty.
			if (!canLookbackActivity) {
				return intentSpm;
			}
			boolean shouldBuildSpm = false;
			if (StringUtils.isEmpty(intentSpm)) {
				Activity pageActivity = ActivityStack.getPreviousActivity();
				if (pageActivity != null) {
					PageInfo pageInfo;
					// A FragmentProvider host is traced through its fragment, so the fragment's
					// annotation supplies the spm.
					if (pageActivity instanceof FragmentProvider) {
						Fragment fragment = ((FragmentProvider)pageActivity).getFragment();
						parsePageAnnotation(fragment);
						pageInfo = getPageInfo(fragment);
					} else {
						parsePageAnnotation(pageActivity);
						pageInfo = getPageInfo(pageActivity);
					}
					if (pageInfo != null) {
						intentSpm = pageInfo.spm;
						shouldBuildSpm = true;
					}
				}
			}
			if (StringUtils.isNotEmpty(intentSpm)) {
				if (shouldBuildSpm) {
					spm = SpmBuilder.buildSpm(intentSpm);
				} else {
					spm = intentSpm;
				}
			}
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
		return spm;
	}

	@Override
	public String getSpmValue(String spma, String spmb, String spmc) {
		return TraceActivator.appSpmA + "." + StringUtils.defaultIfEmpty(spma, "unknown") + "." + StringUtils.defaultIfEmpty(spmb, "unknown")
				+ "." + StringUtils.defaultIfEmpty(spmc, "0");
	}

	@Override
	public void enterPageWithParams(Activity activity, Map<String, String> params) {
		UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, params);
	}

	@Override
	public void recordProperties(Map<String, String> params) {
		UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(params);
	}

	@Override
	public void destroyPage(Activity activity) {
		UTAnalytics.getInstance().getDefaultTracker().updatePageStatus(activity, UTPageStatus.UT_H5_IN_WebView);
	}

	@Override
	public void updateUser(String nick, String id) {
		UTAnalytics.getInstance().updateUserAccount(nick, id);
	}

	/**
	 * Accepts an Activity or a support Fragment; for a fragment, its host activity receives the
	 * tracker calls. Any other object is logged and ignored.
	 */
	private void trackPageAppear(Object pageObject) {
		boolean isActivity = pageObject instanceof Activity;
		Activity activity = null;
		Fragment fragment = null;
		if (isActivity) {
			activity = (Activity)pageObject;
		} else if (pageObject instanceof Fragment) {
			fragment = (Fragment)pageObject;
			activity = fragment.getActivity();
		} else {
			CunLogger.error(logTag, "illegal pageObject,pageObject=" + pageObject);
			return;
		}
		if (!useNextPageProperties) {
			// An activity already tracked since its last pause is not set up again; its appear is
			// re-committed only if the earlier attempt was complete. Fragments always take the
			// full path below.
			PageStatus pageStatus = pageStatusByPage.get(pageObject);
			if (pageStatus != null && pageStatus.traceInfoUpdated && isActivity) {
				CunLogger.info(logTag, "page has updated trace info,pageObject=" + pageObject);
				if (pageStatus.traceSent) {
					PageInfo pageInfo = getPageInfo(pageObject);
					if (pageInfo != null) {
						commitPageAppear(activity, fragment, pageInfo);
					}
				}
				return;
			}
		}
		// The status is stored before the checks below, so even an incomplete page is treated as
		// already handled on repeat entry.
		PageStatus pageStatus = new PageStatus();
		pageStatus.traceInfoUpdated = true;
		pageStatusByPage.put(pageObject, pageStatus);
		applySpmUrl(activity);
		PageInfo pageInfo = getPageInfo(pageObject);
		if (pageInfo == null) {
			CunLogger.warn(logTag, "LostTraceInfo,pageObject=" + pageObject.getClass().getSimpleName());
			return;
		}
		boolean spmCommited = false;
		if (StringUtils.isNotEmpty(pageInfo.spm)) {
			Map<String, String> spmPropertie = new HashMap<String, String>();
			// spm-cnt is the page's own annotated spm after SpmBuilder.buildSpm.
			spmPropertie.put(spmCntKey, SpmBuilder.buildSpm(pageInfo.spm));
			UTAnalytics.getInstance().getDefaultTracker().updatePageProperties(activity, spmPropertie);
			spmCommited = true;
		}
		boolean pageNameLegal = StringUtils.isNotEmpty(pageInfo.pageName);
		// A trace counts as sent only with both a non-empty spm and a non-empty page name;
		// otherwise leavePage reports no disappear.
		if (spmCommited && pageNameLegal) {
			pageStatus.traceSent = true;
			commitPageAppear(activity, fragment, pageInfo);
		} else {
			CunLogger.warn(logTag,
					"LostTraceInfo,pageObject=" + pageObject.getClass().getSimpleName() + ",pageName=" + pageInfo.pageName
							+ ",spm=" + pageInfo.spm);
		}

	}

	/**
	 * For a fragment, the host activity's current page is closed first so the fragment's pageName
	 * becomes the new page for that activity.
	 */
	private void commitPageAppear(Activity activity, Fragment fragment, PageInfo pageInfo) {
		if (fragment != null) {
			UTAnalytics.getInstance().getDefaultTracker().pageDisAppear(activity);
		}
		UTAnalytics.getInstance().getDefaultTracker().pageAppearDonotSkip(activity, pageInfo.pageName);
		// Behaviour logging is best effort; any failure building or writing the JSON record is
		// swallowed so it cannot affect the tracked appear.
		try {
			if (shouldSampleBehavior()) {
				CunLogger.debug("UserPageBehavior", pageInfo.pageName,
						com.alibaba.fastjson.JSON.toJSONString(
								new PageTraceLog(pageInfo.pageName, pageInfo.spm, System.currentTimeMillis() + "",
										"pageAppear")));
			}
		} catch (Exception e) {
			//ignore
		}
		// Later control events from recordEvent and exposures from recordWidgetExposure are
		// attributed to this page.
		currentPageName = pageInfo.pageName;
		if (useNextPageProperties) {
			Map<String, String> spmPropertie = new HashMap<String, String>();
			spmPropertie.put(spmUrlKey, SpmBuilder.buildSpm(pageInfo.spm));
			UTAnalytics.getInstance().getDefaultTracker().updateNextPageProperties(spmPropertie);
		}
	}

	/**
	 * Reads UserBehaviorRate from the config center (default "0.5") while the cached rate is 0,
	 * then samples: rate 0.5 gives threshold 5, and nextInt(10) values 0 to 4 pass, i.e. 50%; rate
	 * 0.35 gives 3.5, so 0 to 3 pass, i.e. 40%.
	 */
	private boolean shouldSampleBehavior() {
		if (behaviorRate == 0f) {
			try {
				behaviorRate = Float.parseFloat(BundlePlatform.getService(ConfigCenterService.class).getConfig(
						"UserBehaviorRate", "0.5"));
			} catch (Exception e) {}
		}
		// A new Random is created per call; a rate of 1 or more always passes and 0 never does.
		return new Random().nextInt(10) < behaviorRate * 10f;
	}

	/**
	 * Caches a PageInfo for an Activity or Fragment class the first time it is seen with a
	 * TraceMeta annotation. Classes without it get no cache entry, so their annotations are read
	 * again on every call.
	 */
	private void parsePageAnnotation(Object pageObject) {
		if ((pageObject instanceof Activity || pageObject instanceof Fragment) && pageInfoByClass.get(pageObject.getClass().getName()) !=
				null) {
			return;
		}
		try {
			if (!(pageObject instanceof Activity || pageObject instanceof Fragment)) {
				return;
			}
			Annotation[] annotations = pageObject.getClass().getAnnotations();
			if (annotations == null || annotations.length == 0) {
				return;
			}
			for (Annotation annotation : annotations) {
				if (annotation != null && annotation instanceof TraceMeta) {
					TraceMeta traceMeta = (TraceMeta)annotation;
					PageInfo pageInfo = new PageInfo();
					pageInfo.pageName = traceMeta.name();
					pageInfo.spm = traceMeta.path();
					// If several TraceMeta annotations were present, the last one processed would
					// win for the class.
					pageInfoByClass.put(pageObject.getClass().getName(), pageInfo);
					CunLogger.verbose(logTag, "pageObject = " + pageObject + ",pageName = " + pageInfo.pageName + ",spm = "
							+ pageInfo.spm);
				}
			}
		} catch (Exception e) {
			CunLogger.error(logTag, "parseAnnotation exception", e);
		}
	}

	@Override
	public void recordEvent(String name, Map<String, String> params) {
		// Attaches the event to the last page committed by commitPageAppear, or to an empty page
		// name if none has been.
		recordWidgetUsed(StringUtils.nullToEmpty(currentPageName), name, params);
	}

	@Override
	public void setPageProperty(String key, String value) {
		// The key becomes the page name and the value the control name, sent without properties.
		recordWidgetUsed(key, value, null);
	}

	@Override
	public void recordWidgetUsed(String pageName, String widgetName,
			Map<String, String> widgetProperties) {
		if (StringUtils.isEmpty(widgetName)) {
			CunLogger.warn(logTag, "LostWidgetTraceInfo,pageName=" + pageName);
			return;
		}
		UTHitBuilders.UTControlHitBuilder viewBuilder = new UTHitBuilders.UTControlHitBuilder(pageName, widgetName);
		if (widgetProperties != null) {
			viewBuilder.setProperties(widgetProperties);
		}
		UTAnalytics.getInstance().getDefaultTracker().send(viewBuilder.build());
		try {
			if (shouldSampleBehavior()) {
				CunLogger.debug(
						"UserWidgetUsedBehavior",
						widgetName,
						com.alibaba.fastjson.JSON.toJSONString(
								new WidgetUsedTraceLog(pageName, widgetName,
										System.currentTimeMillis() + "", widgetProperties)));
			}
		} catch (Exception e) {}

	}

	@Override
	public void updateSessionProperty(String module, String monitorPoint) {
		AppMonitor.Alarm.commitSuccess(module, monitorPoint);
	}

	@Override
	public void recordSuccess(String module, String monitorPoint, String arg) {
		AppMonitor.Alarm.commitSuccess(module, monitorPoint, arg);
	}

	@Override
	public void recordFailure(String module, String monitorPoint, String errorCode, String errorInfo, String arg) {
		AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorInfo, arg);
	}

	@Override
	public void recordMetric(String module, String monitorPoint, double value) {
		AppMonitor.Counter.commit(module, monitorPoint, value);
	}

	@Override
	public void countEvent(String module, String monitorPoint, double value, String arg) {
		AppMonitor.Counter.commit(module, monitorPoint, arg, value);
	}

	@Override
	public void recordDetail(String module, String monitorPoint, String[] dimensions,
			String[] measures, String[] dimensionValues, String[] measureValues) {
		if (StringUtils.isEmpty(module) || StringUtils.isEmpty(monitorPoint) || dimensions == null || dimensions.length == 0 ||
				measures == null
				|| measures.length == 0 || dimensionValues == null || dimensionValues.length == 0 || measureValues
				== null || measureValues.length == 0) {
			CunLogger.error(logTag, "illegal tracePerformance params0");
			return;
		}
		// Both pairs of arrays must match in length, since values are matched to names by index
		// below.
		if (dimensions.length != dimensionValues.length || measures.length != measureValues.length) {
			CunLogger.error(logTag, "illegal tracePerformance params1");
			return;
		}
		try {
			String schemaKey = module + "#" + monitorPoint;
			// The measure and dimension schema is registered with AppMonitor whenever this key is
			// absent from registeredPerformanceKeys.
			if (!registeredPerformanceKeys.containsKey(schemaKey)) {
				DimensionSet dSet = DimensionSet.create();
				for (String dimension : dimensions) {
					dSet.addDimension(dimension);
				}
				MeasureSet mSet = MeasureSet.create();
				for (String measure : measures) {
					mSet.addMeasure(measure);
				}
				AppMonitor.register(module, monitorPoint, mSet, dSet);
			}
			DimensionValueSet dimensionValueSet = DimensionValueSet.create();
			int index = 0;
			for (String dimensionValue : dimensionValues) {
				dimensionValueSet.setValue(dimensions[index++], dimensionValue);
			}
			MeasureValueSet measureValueSet = MeasureValueSet.create();
			index = 0;
			for (String measureValue : measureValues) {
				// A non-numeric measure value throws NumberFormatException, caught below, so
				// nothing is committed for that call.
				measureValueSet.setValue(measures[index++], Double.valueOf(measureValue));
			}
			AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);

		} catch (Exception e) {
			CunLogger.error(logTag, "tracePerformanceException", e);
		}
	}

	/**
	 * Looks up the cached annotation data by class name; a page implementing NullableTraceValue
	 * can supply its own name and spm.
	 */
	private PageInfo getPageInfo(Object pageObject) {
		if (pageObject == null) {
			return null;
		}
		PageInfo pageInfo = pageInfoByClass.get(pageObject.getClass().getName());
		if (pageObject instanceof NullableTraceValue) {
			if (pageInfo == null) {
				// A NullableTraceValue page without an annotation still gets page info, built only
				// from the values it supplies.
				pageInfo = new PageInfo();
			}
			NullableTraceValue nullableTraceValue = (NullableTraceValue)pageObject;
			// values supplied by the page override the annotation unless they are the null placeholder
			if (StringUtils.isNotEmpty(nullableTraceValue.getKey())
					&& !"#NULLVALUE#".equals(nullableTraceValue.getKey())) {
				// When a cached PageInfo exists, this writes into that shared instance, so the
				// override is also seen by later lookups for the same class.
				pageInfo.pageName = nullableTraceValue.getKey();
			}
			if (StringUtils.isNotEmpty(nullableTraceValue.getValue())
					&& !"#NULLVALUE#".equals(nullableTraceValue.getValue())) {
				pageInfo.spm = nullableTraceValue.getValue();
			}
		}
		return pageInfo;
	}

	@Override
	public String getDeviceId() {
		return UTUtdid.instance(RuntimeConfig.getApplication()).getValue();
	}

	/**
	 * Records the start of an H5 page load; a repeated start for the same URL overwrites the
	 * earlier time.
	 */
	@Override
	public void startH5Page(String pageUrl) {
		if (StringUtils.isEmpty(pageUrl)) {
			return;
		} else {
			pageStartTimes.put(pageUrl, SystemClock.uptimeMillis());
		}
	}

	/**
	 * Commits the elapsed uptime as PagePerformance/PageResponse with the URL as the page
	 * dimension, e.g. start 1000 and finish 1350 gives time 350. A finish without a prior start
	 * does nothing.
	 */
	@Override
	public void finishH5Page(String pageUrl) {
		if (StringUtils.isEmpty(pageUrl)) {
			return;
		}
		Long startTime = pageStartTimes.get(pageUrl);
		if (startTime != null && startTime > 0) {
			long finishTime = SystemClock.uptimeMillis();
			long time = finishTime - startTime;
			DimensionValueSet dimensionValueSet = DimensionValueSet.create();
			dimensionValueSet.setValue("page", pageUrl);
			AppMonitor.Stat.commit("PagePerformance", "PageResponse", dimensionValueSet, MeasureValueSet.create().setValue("time", time));
			// The start entry is removed only after a commit, so a second finish for the same URL
			// is ignored.
			pageStartTimes.remove(pageUrl);
		}
	}

	@Override
	public void recordWidgetExposure(String widgetName, Map<String, String> widgetProperties) {
		try {
			// Reports the exposure to the current page with event id 2201; properties go in as one
			// key=value string from formatParams, and any failure is swallowed.
			TBS.Ext.commitEvent(currentPageName, 2201, widgetName, null, null, new String[]{formatParams(widgetProperties)});
		} catch (Exception e) {

		}
	}

	@Override
	public void stopPage(Activity activity) {
		if (activity != null) {
			UTAnalytics.getInstance().getDefaultTracker().skipPage(activity);
		}
	}

	@Override
	public void recordH5Api(String json) {
		try {
			// The JSON object's entries become the control-hit properties; parse or conversion
			// failures are logged and nothing is sent.
			Map<String, String> params = JSONObject.toJavaObject(com.alibaba.fastjson.JSON.parseObject(json), Map.class);
			recordWidgetUsed("Page_Cun_API_Analyze", "windvane", params);
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
	}

	@Override
	public void recordWeexApi(String json) {
		try {
			Map<String, String> params = JSONObject.toJavaObject(com.alibaba.fastjson.JSON.parseObject(json), Map.class);
			// Reports whose errMsg is "feedback" are dropped before any hit is sent.
			if("feedback".equals(params.get("errMsg"))){
				return;
			}
			recordWidgetUsed("Page_Cun_API_Analyze", "weexmodule", params);
		} catch (Exception e) {
			CunLogger.logStackTrace(e);
		}
	}

	/**
	 * Joins entries with non-empty values as key=value separated by commas, e.g. {a=1, b="", c=3}
	 * gives "a=1,c=3" in the map's iteration order; a null or empty map, or one with only empty
	 * values, gives "".
	 */
	private static String formatParams(Map<String, String> params) {
		if(params == null || params.size() ==0){
			return "";
		}
		StringBuilder sb = new StringBuilder(200);
		Set<String> keys = params.keySet();
		for (String key : keys) {
			String value = params.get(key);
			if (!TextUtils.isEmpty(value)) {
				sb.append(key);
				sb.append("=");
				sb.append(value);
				sb.append(",");
			}
		}
		if (sb.length() > 0) {
			// Removes the trailing comma added after the last kept entry.
			sb.deleteCharAt(sb.length() - 1);
			return sb.toString();
		}
		return "";
	}
}
