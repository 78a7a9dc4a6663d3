/*
 * Implements the getCurrentLocation bridge call with the AMap location SDK. The call resolves a
 * Context, then locates at once when the static permissionsGranted flag is already set, or checks
 * runtime permissions first. Missing permissions are requested through reflection, and the result
 * arrives later as a local broadcast handled by LocalPermissionReceiver. startLocation runs a
 * one-shot request on the client shared through LocationClientManager. handleLocationResult turns
 * an AMapLocation into the JSON response, adding address, street and nearby POI data as
 * requestType grows, or answers with an error code and message.
 */
package com.alibaba.triver.basic.api;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVEnvironmentService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.poisearch.PoiSearch;

import java.util.ArrayList;
import java.util.List;

/**
 * 该插件实现getCurrentLocation定位接口，该接口通过调用高德SDK实现获取定位。
 */
public class LocationBridgeExtension implements BridgeExtension {

	private static final String LOG_TAG = "LocationBridge";

	/**
	 * Fetched from the first context that reaches the Android P check and reused for all later
	 * calls.
	 */
	private static LocationManager locationManager;

	/********** 错误代码对照 **********
	 * 11, "定位服务未打开" / "没有定位权限"
	 * 13, "定位失败"
	 */
	private static final int REQUEST_PERMISSION_CODE = 19;
	private static int ERROR_LOCATION_DISABLED = 11;
	private static int ERROR_PERMISSION_DENIED = 12;
	private static int ERROR_LOCATION_FAILED = 13;
	private static int ERROR_REQUEST_FAILED = 14;

	/**
	 * 请求必须的权限列表
	 */
	protected static String[] sRequirePermissions = new String[] {
			Manifest.permission.ACCESS_COARSE_LOCATION,
			Manifest.permission.ACCESS_FINE_LOCATION,
			Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.READ_PHONE_STATE
	};

	/**
	 * Process-wide and never cleared in this class: once it is set, getCurrentLocation skips every
	 * check and goes straight to startLocation.
	 */
	private static boolean permissionsGranted = false;

	/********** API: getCurrentLocation **********
	 cacheTimeout
	 说明：大于0时开启高德定位SDK的缓存
	 类型：int
	 个数：一个

	 requestType
	 说明：请求数据的类型
	 类型：int
	 个数：一个
	 取值：0 -仅返回经纬度和精确度；1 -会额外返回国家/省/市/区行政信息；2 - 会在1的基础上额外返回附近的道路信息；3 - 会在2的基础上额外返回附近的POI信息

	 bizType
	 说明：表示业务场景
	 类型：string
	 个数：一个
	 */
	@ActionFilter
	public void getCurrentLocation(@BindingParam(value = "cacheTimeout", intDefault = 30) int cacheTimeout,
						           @BindingParam(value = "requestType", intDefault = 0) int requestType,
						           @BindingParam(value = "timeout", intDefault = 10) int timeout,
						           @BindingParam(value = "bizType") String bizType,
						           @BindingNode(Page.class) Page page,
					               @BindingCallback BridgeCallback callback)
	{
		// Exceptions anywhere in this method are only logged.
		try {
			//将参数传入JSONObject
			JSONObject params = new JSONObject();
			// These values travel in params to buildLocationOption (cacheTimeout, timeout) and to
			// handleLocationResult (requestType).
			params.put("cacheTimeout", cacheTimeout);
			params.put("requestType", requestType);
			params.put("timeout", timeout);
			params.put("bizType", bizType);

			//获取context
			Context activity = null;
			// Context order of preference: the page's activity, then the environment's top
			// activity, then the application context below.
			if (page.getPageContext() != null && page.getPageContext().getActivity() != null) {
				activity = page.getPageContext().getActivity();
			} else {
				activity = RVProxy.get(RVEnvironmentService.class).getTopActivity().get();
			}

			//如果activity为null，则使用ApplicationContext
			if (activity == null) {
				activity = RVProxy.get(RVEnvironmentService.class).getApplicationContext();
			}

			//检查权限并获取地理位置
			if (LocationBridgeExtension.permissionsGranted) {
				//已经有权限，请求地理位置
				LocationBridgeExtension.startLocation(activity, params, callback);
			} else {
				//检查权限并请求地理位置
				checkPermissionAndLocate(activity, params, callback);
			}
		} catch (Exception e) {
			RVLogger.e(LOG_TAG, "getCurrentLocation exception:", e);
		}
	}

	/**
	 * 检查权限并请求地理位置
	 *
	 * @param context
	 * @param params
	 * @param callback
	 */
	private void checkPermissionAndLocate(final Context context, final JSONObject params, final BridgeCallback callback) {
		// Below Android M, or when the app targets below M, permissions are granted at install
		// time. In that case the flag is set and location starts without any check.
		try {
			//申请权限
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				//判断targetSdkVersion
				if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
					if (!LocationBridgeExtension.permissionsGranted) {
						//检查定位服务
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
							if (locationManager == null) {
								locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
							}

							//检查定位服务是否打开
							boolean isLocationEnabled = (boolean) locationManager.getClass().getDeclaredMethod("isLocationEnabled").invoke(locationManager);
							if (!isLocationEnabled) {
								JSONObject error = new JSONObject();
								error.put("error", ERROR_LOCATION_DISABLED);
								error.put("errorMessage", "定位服务未打开");
								callback.sendJSONResponse(error);
								return;
							}
						}

						List<String> requestList = new ArrayList<>();
						Integer valu;
						//检验权限
						for (String permission : sRequirePermissions) {
							// checkSelfPermission is called reflectively on the context's class.
							// Each listed permission that is not granted is collected, so one
							// missing permission is enough to start a request.
							valu = (Integer) context.getClass().getMethod("checkSelfPermission", String.class).invoke(context, permission);
							if (valu != PackageManager.PERMISSION_GRANTED) {
								requestList.add(permission);
							}
						}
						if (requestList.size() > 0) {
							// The receiver is registered before permissions are requested so the
							// result broadcast cannot arrive first. It expects requestCode and
							// grantResults extras under this action.
							LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
							//申请权限后，获取申请结果
							localBroadcastManager.registerReceiver(new LocalPermissionReceiver(context, params, callback),
									new IntentFilter("actionRequestPermissionsResult"));

							// requestPermissions is looked up on the context's class, so the
							// context must expose it as an Activity does; otherwise the lookup
							// throws and the exception is only logged.
							final String[] reqPermissions = requestList.toArray(new String[requestList.size()]);
							//申请权限
							context.getClass().getMethod("requestPermissions", String[].class, int.class).invoke(context, reqPermissions, REQUEST_PERMISSION_CODE);
						} else {
							// All listed permissions are already granted, so the flag is cached
							// and later calls skip this check.
							permissionsGranted = true;

							//没有待申请的权限，请求地理位置
							startLocation(context, params, callback);
						}
					}
				} else {
					//已经有权限，请求地理位置
					LocationBridgeExtension.permissionsGranted = true;
					startLocation(context, params, callback);
				}
			} else {
				LocationBridgeExtension.permissionsGranted = true;
				//已经有权限，请求地理位置
				startLocation(context, params, callback);
			}
		} catch (Exception e) {
			RVLogger.e(LOG_TAG, "checkPermission e:", e);
		}
	}

	/**
	 * 广播：开始获取地理位置
	 * @param context
	 */
	private static void sendLocationStartBroadcast(Context context) {
		// startLocation sends this broadcast before each request; handleLocationResult sends the
		// matching end broadcast in each of its branches.
		Intent intent = new Intent();
		intent.setAction("location_broadcast_start");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.sendBroadcast(intent);
	}

	/**
	 * 广播：获取地理位置结束
	 * @param context
	 */
	private static void sendLocationEndBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("location_broadcast_end");
		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context);
		localBroadcastManager.sendBroadcast(intent);
	}

	/** Location Service */
	/**
	 * 初始化定位参数
	 *
	 * @param params
	 * @return
	 */
	private static AMapLocationClientOption buildLocationOption(JSONObject params) {
		//构建定位参数
		final int cacheTimeout = params.getInteger("cacheTimeout");
		// cacheTimeout only switches caching on; here only whether it is above zero matters.
		final int timeout = params.getInteger("timeout");

		AMapLocationClientOption option = new AMapLocationClientOption();
		// 开启缓存机制
		if (cacheTimeout > 0){
			// NoSuchMethodError is caught so that an SDK build without this setter just skips the
			// option.
			try {
				option.setLocationCacheEnable(true);
			} catch (NoSuchMethodError e) {

			}
		}
		// 超时时间不低于10000
		long httpTimeout = 10000;
		// The HTTP timeout has a floor of 10000: the default timeout of 10 keeps 10000, while a
		// timeout of 15000 raises it to 15000.
		if (timeout > httpTimeout){
			httpTimeout = timeout;
		}
		try {
			option.setHttpTimeOut(httpTimeout);
		} catch (NoSuchMethodError e) {

		}
		// One-shot, high-accuracy mode with address data, not GPS-first.
		option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setGpsFirst(false);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		// This protocol setter is static, so it applies to the SDK as a whole and not only to this
		// option object.
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);

		return option;
	}

	/**
	 * 处理定位结果
	 *
	 * @param location
	 */
	static void handleLocationResult(AMapLocation location, Context context, JSONObject params, BridgeCallback callback) {
		//获取参数
		int requestType = 0;
		try
		{
			// A missing or non-numeric requestType throws here and leaves the default 0.
			requestType = params.getInteger("requestType");
		}
		catch (Exception e)
		{
		}
		JSONObject jsonObject = new JSONObject();
		//取出经纬度
		if (null != location && location.getErrorCode() == 0) {
			double longitude = Double.valueOf(location.getLongitude());
			double latitude = Double.valueOf(location.getLatitude());

			//如果经纬度为零，则返回失败
			if (longitude > -1.0E-6D && longitude < 1.0E-6D && latitude > -1.0E-6D && latitude < 1.0E-6D) {
				sendLocationEndBroadcast(context);
				jsonObject.put("errorMessage", "getLocation: longitude and latitude is zero.");
				jsonObject.put("error", LocationBridgeExtension.ERROR_LOCATION_FAILED);
				callback.sendJSONResponse(jsonObject);
				return;
			}

			sendLocationEndBroadcast(context);
			//返回经纬度和精度
			jsonObject.put("longitude", location.getLongitude()); //经度
			jsonObject.put("latitude", location.getLatitude());   // 纬度
			// Accuracy is sent as a string, e.g. 25.0f becomes "25.0".
			jsonObject.put("accuracy", Float.toString(location.getAccuracy())); //精确度
			if (requestType > 0) {
				if (requestType >= 1) {
					//返回国家
					jsonObject.put("country", location.getCountry());
					//返回省
					jsonObject.put("province", location.getProvince());
					//返回市
					jsonObject.put("city", location.getCity());
					//返回区
					jsonObject.put("district", location.getDistrict());
					//返回区域代码
					jsonObject.put("districtAdcode", location.getAdCode());
					//返回国家代码
					jsonObject.put("countryCode", location.getCountry());
					//返回city_adcode信息
					try {
						// City adcode is the district adcode rounded down to a multiple of 100,
						// e.g. 330106 becomes 330100. A non-numeric adcode is logged and the field
						// is left out.
						jsonObject.put("cityAdcode", String.valueOf(Integer.valueOf(location.getAdCode()) - Integer.valueOf(location.getAdCode()) % 100));
					} catch (Exception e) {
						RVLogger.e(LOG_TAG, "cityAdCode exception:", e);
					}

				}

				//返回街道数据
				if (requestType >= 2) {
					// Street and number are joined into one braced string, e.g. {Main Road,12}.
					jsonObject.put("streetNumber", "{" + location.getStreet() + "," + location.getStreetNum() + "}");
				}

				//返回附近POI数据
				if (requestType >= 3) {
					// Query with empty keyword and type in the location's city code, at most 20
					// results within 10000 meters of the fix. The search runs asynchronously, and
					// PoiSearchListener receives the JSON built so far together with the callback.
					PoiSearch.Query query = new PoiSearch.Query("", "", location.getCityCode());
					query.setPageSize(20);
					PoiSearch poiSearch = new PoiSearch(context, query);
					poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 10000));
					poiSearch.setQuery(query);
					poiSearch.setOnPoiSearchListener(new PoiSearchListener(jsonObject, callback));
					poiSearch.searchPOIAsyn();
				}
			}

			// Types below 3 answer here. At 3 and above no response is sent here, because the
			// callback was handed to PoiSearchListener.
			if (requestType < 3) {
				callback.sendJSONResponse(jsonObject);
			}
		} else {
			// The end broadcast is also sent on failure, before the error response.
			sendLocationEndBroadcast(context);
			//返回失败
			if (location == null) {
				jsonObject.put("errorMessage", "location == null");
			} else {
				jsonObject.put("errorMessage", "fail to location, errCode=[" + location.getErrorCode() + "]");
			}
			jsonObject.put("error", ERROR_LOCATION_FAILED);
			callback.sendJSONResponse(jsonObject);
		}
	}

	/**
	 * Keeps the original context, params and callback. It acts only on request code 19 with at least
	 * one result, then unregisters itself. Other broadcasts leave it registered.
	 */
	private static class LocalPermissionReceiver extends BroadcastReceiver {
		private final static String TAG = "LocalPermissionReceiver";

		/**
		 * Context stored from the request. onReceive's own context parameter is used only to
		 * unregister, while location starts with this one.
		 */
		final Context context;
		final BridgeCallback callback;
		final JSONObject params;

		LocalPermissionReceiver(Context context, JSONObject params, BridgeCallback callback) {
			this.context = context;
			this.callback = callback;
			this.params = params;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				// The extras come from whoever answers the permission request; a missing
				// requestCode reads as 0.
				int requestCode = intent.getIntExtra("requestCode", 0);
				int[] grantResults = intent.getIntArrayExtra("grantResults");
				if (requestCode == REQUEST_PERMISSION_CODE && grantResults.length > 0) {
					// One denial is enough: the caller gets error 11 with the no-permission
					// message and no location request is made.
					for (int grantResult : grantResults) {
						//权限未被接受，返回拒绝的广播
						if (grantResult != PackageManager.PERMISSION_GRANTED) {
							sendPermissionDenied();
							LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
							return;
						}
					}

					// The flag is set only after every result has been checked and found granted.
					LocationBridgeExtension.permissionsGranted = true;
					//申请权限完成，请求地理位置
					startLocation(this.context, this.params, this.callback);
					LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
				}
			} catch (Exception e) {
				RVLogger.e(TAG, "onReceive e:", e);
			}
		}

		private void sendPermissionDenied() {
			JSONObject error = new JSONObject();
			error.put("error", LocationBridgeExtension.ERROR_LOCATION_DISABLED);
			error.put("errorMessage", "没有定位权限");
			callback.sendJSONResponse(error);
		}
	}

	/**
	 * Each request reuses the shared client but first installs a fresh option and a new listener
	 * bound to this request's context, params and callback.
	 */
	private static void startLocation(Context context, JSONObject params, BridgeCallback callback) {
		sendLocationStartBroadcast(context);
		AMapLocationClient client = LocationClientManager.getInstance().getClient(context);
		client.setLocationOption(buildLocationOption(params));
		client.setLocationListener(new SingleLocationListener(context, params, callback, client));
		client.startLocation();
	}

	@Override
	public void onInitialized() {

	}

	@Override
	public void onFinalized() {
		// Destroys the client shared through LocationClientManager.
		LocationClientManager.getInstance().destroyClient();
	}

	@Override
	public Permission permit() {
		return null;
	}
}
