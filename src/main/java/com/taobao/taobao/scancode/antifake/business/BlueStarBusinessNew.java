/*
 * Turns a scanned anti-fake link into a check request and reports the outcome through a
 * BlueStarListener. handleBlueStar splits the link path into a version, a product id and a short
 * code, records the version in handleVersion, and then picks a handler. Versions "2" and "4"
 * always start a BlueStarCheckTask. Versions "3" and "5" start one only when the scan carries
 * extra image data. The task waits for a location callback and then sends a BlueStarRequestNew
 * with this object registered as the response listener. onSuccess reads handleVersion and the
 * shortName field, and both are overwritten by each new scan.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.taobao.android.nav.Nav;
import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.taobao.tao.Globals;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.tao.util.TaoHelper;
import com.taobao.taobao.scancode.antifake.object.BlueStarRequestNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseNew;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;

import com.taobao.location.client.LocationCallback;
import unnamed.AntiFakeResult;
import unnamed.FlowTracker;

/**
 *	业务处理2.0
 */
public class BlueStarBusinessNew implements IRemoteBaseListener {
	private final static String VERSION_2 = "2";
	private final static String VERSION_3 = "3";
	private final static String VERSION_4 = "4";
	private final static String VERSION_5 = "5";

	/**
	 * Holds the version of the latest handled link, defaulting to "2". onSuccess reads it to
	 * decide whether to override data.type.
	 */
	private String handleVersion = VERSION_2;

	/**
	 * 返回接口
	 */
	private BlueStarListener handleBlueStarListener;
	/**
	 * 短码
	 */
	private String shortName;

	/**
	 * 设置返回借口
	 * 
	 * @param blueStarListener
	 */
	public void setHandleBlueStarListener(BlueStarListener blueStarListener) {
		this.handleBlueStarListener = blueStarListener;
	}

	/**
	 * 处理蓝星
	 */
	public void handleBlueStar(AntiFakeResult maScanResult) {
		//埋点
		FlowTracker.getInstance().track("BlueStar_handle");
		// Returns silently, without any listener callback, when there is no listener, no result or
		// empty text.
		if (handleBlueStarListener == null || maScanResult == null || TextUtils.isEmpty(maScanResult.getText())) {
			return;
		}
		Uri compatibleUri = Uri.parse(maScanResult.getText());
		if (compatibleUri == null) {
			handleBlueStarListener.onInvalidLink();
			return;
		}
		//地址
		String path = compatibleUri.getPath();
		if (TextUtils.isEmpty(path)) {
			handleBlueStarListener.onInvalidLink();
			return;
		}

		String imgUrl = null;
		//防伪码类型时取附加信息
		if (MaType.TB_ANTI_FAKE == maScanResult.getType() && maScanResult.hasExtra()) {
			// The extra is taken only from anti-fake type results that carry one. Versions 3 and 5
			// later append it to the short code.
			imgUrl = maScanResult.getExtra();
		}

		// 匹配版本
		Pattern pattern = Pattern.compile("^/([^/]*)/");
		// The first path segment is the version, so "/3/abc/XYZ" gives "3". A trailing slash is
		// required, so a bare "/3" yields no version.
		Matcher matcher = pattern.matcher(path);
		String version = null;
		if (matcher.find() && matcher.groupCount() >= 1) {
			version = matcher.group(1);
		}
		if (TextUtils.isEmpty(version)) {
			handleBlueStarListener.onInvalidLink();
			return;
		}
		// 匹配product id
		String productId = null;
		// The second segment is the product id, also only when a slash follows it. A missing
		// segment leaves productId null and is not rejected.
		pattern = Pattern.compile("^/[^/]*/([^/]*)/");
		matcher = pattern.matcher(path);
		if (matcher.find() && matcher.groupCount() == 1) {
			productId = matcher.group(1);
		}
		// 匹配shortName
		String shortName = null;
		// The third segment is the short code, read up to the next slash or the end.
		// "/3/abc/XYZ/more" gives "XYZ", while "/3/abc" fails here and is rejected below.
		pattern = Pattern.compile("^/[^/]*/[^/]*/([^/]*)");
		matcher = pattern.matcher(path);
		if (matcher.find() && matcher.groupCount() >= 1) {
			shortName = matcher.group(1);
		}
		if (TextUtils.isEmpty(shortName)) {
			handleBlueStarListener.onInvalidLink();
			return;
		}
		// Stored before dispatch so that onSuccess knows which version the pending response
		// belongs to. It is stored even when the version turns out to be unsupported.
		handleVersion = version;
		// 处理版本
		if (VERSION_2.equals(version)) {
			handleVersion2(shortName, productId);
		} else if (VERSION_3.equals(version)) {
			handleVersion3(shortName, productId, imgUrl);
		} else if (VERSION_4.equals(version)) {
			handleVersion4(shortName, productId);
		} else if (VERSION_5.equals(version)) {
			handleVersion5(shortName, productId, imgUrl);
		} else {
			handleBlueStarListener.onInvalidLink();
		}
	}

	/**
	 * 蓝星2.0
	 */
	private void handleVersion2(String shortName, String productId) {
		requestBlueStarCheckTask(VERSION_2, shortName, productId);
	}

	/**
	 * 蓝星3.0
	 */
	private void handleVersion3(String shortName, String productId, String imgUrl) {
		// Without the extra, no request is sent and the listener gets default data at once. With
		// the extra, it is appended to the short code, so "XYZ" plus "abc" sends "XYZabc".
		if (TextUtils.isEmpty(imgUrl)) {
			handleBlueStarListener.onSuccess2(BlueStarResponseDataNew
					.getDefaultBlueStarData());
		} else {
			requestBlueStarCheckTask(VERSION_3, shortName + imgUrl, productId);
		}
	}

	/**
	 * 蓝星4.0
	 */
	private void handleVersion4(String shortName, String productId) {
		requestBlueStarCheckTask(VERSION_4, shortName, productId);
	}

	/**
	 * 蓝星5.0
	 */
	private void handleVersion5(String shortName, String productId, String imgUrl) {
		if (TextUtils.isEmpty(imgUrl)) {
			handleBlueStarListener.onSuccess2(BlueStarResponseDataNew
					.getDefaultBlueStarData());
		} else {
			requestBlueStarCheckTask(VERSION_5, shortName + imgUrl, productId);
		}

	}

	/**
	 * 发起定位请求
	 * 
	 * @param version
	 * @param shortName
	 * @param productId
	 */
	private void requestBlueStarCheckTask(String version, String shortName,
			String productId) {
		BlueStarCheckTask task = new BlueStarCheckTask();
		task.version = version;
		task.shortName = shortName;
		// Keeps the code actually sent, including any appended extra, so that onSuccess can copy
		// it into the response data.
		this.shortName = shortName;
		task.productId = productId;
		task.execute();
	}

	/**
	 * 返回接口
	 */
	public interface BlueStarListener {
		/** 失败 */
		public void onFailure();

		/** 成功 */
		public void onSuccess2(BlueStarResponseDataNew data);

		/** mainlink跳转失败 */
		public void onNavigationFailure();

		/** 连接出错 */
		public void onInvalidLink();
	}

	/**
	 * 网络请求
	 * 
	 */
	class BlueStarCheckTask extends AsyncTask<Void, Void, Void> {
		/**
		 * 版本号，与二维码中一致
		 */
		public String version;
		/** 短码部分 */
		public String shortName;

		/** 定位相关 */
		public String longitude; // 经度
		public String latitude; // 纬度
		public String productId;
		public String cityName; // 城市

		@Override
		protected Void doInBackground(Void... params) {
			//开始请求蓝星
			sendRequest();
			return null;
		}

		/**
		 * 发送网络请求
		 */
		private void sendRequest() {
			// Location is requested with a two-second timeout, and the main Looper is passed. The
			// request is built only inside the callback; cityName stays null when no location is
			// delivered.
			TBLocationClient client = TBLocationClient.a(Globals
					.getApplication());
			TBLocationOption option = new TBLocationOption();
			option.setTimeout(TBLocationOption.Timeout.TWO_SECONDS);
			client.a(option, new LocationCallback() {

				@Override
				public void onLocation(TBLocationDTO dto) {
					if (dto != null) {
						longitude = dto.getLongitude();
						latitude = dto.getLatitude();
						cityName = dto.getCityName();
					}
					//蓝星请求
					try {
						BlueStarRequestNew mRequest = new BlueStarRequestNew();
						mRequest.setVersion(version);
						mRequest.setProductId(productId);
						mRequest.setShortName(shortName);
						mRequest.setCodeType("1");
						mRequest.setLocation(cityName);
						// This object is the response listener, so results arrive in onSuccess,
						// onError or onSystemError. An exception while building or starting the
						// request is swallowed, and then no listener method runs.
						RemoteBusiness mBusiness = RemoteBusiness
								.build(Globals.getApplication(), mRequest,
										TaoHelper.getTTID())
								.registeListener((MtopListener) BlueStarBusinessNew.this);
						((MtopBuilder)mBusiness).useWua();
						((MtopBuilder)mBusiness).protocol(ProtocolEnum.HTTPSECURE); //自定义协议为https
						mBusiness.setBizId(91);
						mBusiness.startRequest(0, BlueStarResponseNew.class);
					} catch (Exception e) {
					}
				}
			}, Looper.getMainLooper());
		}
    }

	@Override
	public void onSystemError(int requestType, MtopResponse response,
			Object context) {
		//网络请求失败
		handleBlueStarListener.onFailure();
	}

	/**
	 * The checks run in order: missing output or data, then the version override, then the
	 * compatibleLink redirect, then the trust type. Only the last branch reaches onSuccess2.
	 */
	@Override
	public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo,
			Object context) {
		//网络请求为null
		if (baseOutDo == null) {
			handleBlueStarListener.onFailure();
			return;
		}
		BlueStarResponseDataNew data = ((BlueStarResponseNew) baseOutDo).getData();
		//data为null
		if (data == null) {
			handleBlueStarListener.onFailure();
			return;
		}
		//对于4.0和5.0，请求成功后，需要改type
		if (handleVersion.equals(VERSION_4)) {
			// Versions 4 and 5 both force type 2 whatever the server returned, while versions 2
			// and 3 keep the server value.
			data.type = 2;
		} else if (handleVersion.equals(VERSION_5)) {
			data.type = 2;
		}
		// 需要跳转老mainLink
		if (!TextUtils.isEmpty(data.compatibleLink)) {
			// A non-empty compatibleLink ends handling here. onNavigationFailure fires only when
			// the navigation chain returns false; otherwise no listener method is called.
			Bundle bundle = new Bundle();
			bundle.putString("comeFromType", "scan");
			if (!Nav.a(Globals.getApplication()).b(bundle).b(data.compatibleLink)) {
				handleBlueStarListener.onNavigationFailure();
			}
			return;
		}
	
		//anti为null，本次埋点失败；
		if (data.getAntiFakeTrustType() == null) {
			handleBlueStarListener.onFailure();
			return;
		} else {
			//成功
			//保存短码
			data.shortName = shortName;
			handleBlueStarListener.onSuccess2(data);
			return;
		}
	}

	@Override
	public void onError(int requestType, MtopResponse response, Object context) {
		//请求出错
		handleBlueStarListener.onFailure();
	}


}
