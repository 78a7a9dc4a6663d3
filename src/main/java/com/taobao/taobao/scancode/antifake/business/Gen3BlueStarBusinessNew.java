/*
 * Sends the whole scanned text as the short code of a check request and reports the outcome
 * through a Gen3BlueStarListener. handleGen3BlueStarNew checks the text and starts a
 * Gen3BlueStarCheckTask with the fixed version "2" and product id "0". The task requests a
 * location, and its callback sends a BlueStarRequestNew with this object as the response listener.
 * onSuccess reads the type set through setType and the shortName written per scan, so both must be
 * in place before the response arrives.
 */
package com.taobao.taobao.scancode.antifake.business;

import android.content.Context;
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

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.MtopBuilder;

import com.taobao.location.client.LocationCallback;
import unnamed.MaResult;
import unnamed.FlowTracker;

/**
 *	业务处理新蓝星
 *
 */
public class Gen3BlueStarBusinessNew implements IRemoteBaseListener {
	private final static String VERSION = "2";
	private final static String PRODUCT_ID = "0";
	/**
	 * When this equals 1, a successful response has its data.type forced to 2; any other value
	 * keeps the server's type.
	 */
	public int	type;
	/**
	 * 返回接口
	 */
	private Gen3BlueStarListener handleGen3BlueStarListener;
	/**
	 * 短码
	 */
	private String shortName;

	public void setType(int type) {
		this.type = type;
	}

	/**
	 * 设置返回借口
	 *
	 * @param gen3BlueStarListener
	 */
	public void setHandleGen3BlueStarListener(
			Gen3BlueStarListener gen3BlueStarListener) {
		this.handleGen3BlueStarListener = gen3BlueStarListener;
	}

	/**
	 * 处理蓝星
	 */
	public void handleGen3BlueStarNew(MaResult maResult, Context context) {
		//埋点
		FlowTracker.getInstance().track("BlueStar_Gen3_handle");
		// Returns without any callback when no listener or result is set, whereas an empty text is
		// reported as an invalid link.
		if (handleGen3BlueStarListener == null || maResult == null) {
			return;
		}
		String code = maResult.getText();
		// code为null
		if (TextUtils.isEmpty(code)) {
			handleGen3BlueStarListener.onInvalidLink();
			return;
		}
		// No path parsing happens here: the scanned text "ABC123" is sent as shortName "ABC123"
		// with version "2" and product id "0".
		requestBlueStarCheckTask(VERSION, code, PRODUCT_ID, context);
	}

	/**
	 * 发起定位请求
	 *
	 */
	private void requestBlueStarCheckTask(String version,
			String shortName, String productId, Context context) {
		Gen3BlueStarCheckTask task = new Gen3BlueStarCheckTask();
		task.version = version;
		task.shortName = shortName;
		// Kept so that onSuccess can copy it into the response data; each new scan overwrites it.
		this.shortName = shortName;
		task.productId = productId;
		// The context arrives as params[0] in doInBackground and is used to create the location
		// client.
		task.execute(context);
	}

	/**
	 * 返回接口
	 */
	public interface Gen3BlueStarListener {
		/** 失败 */
		public void onFailure();

		/** 成功 */
		public void onSuccess3(BlueStarResponseDataNew data);

		/** mainlink跳转失败 */
		public void onNavigationFailure();

		/** 连接出错 */
		public void onInvalidLink();
	}

	/**
	 * 网络请求
	 *
	 */
	class Gen3BlueStarCheckTask extends AsyncTask<Context, Void, Void> {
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
		protected Void doInBackground(Context... params) {
			// Any Throwable from starting location is swallowed. In that case no request is sent
			// and the listener is never called.
			try{
				startLocation(params[0]);
			}catch(Throwable e){

			}
			return null;
		}

		/**
		 * 开始定位
		 * @param context
		 */
		private void startLocation(Context context){
			// A two-second timeout is set. sendRequest runs only from the location callback, and
			// cityName stays null when no location is delivered.
			TBLocationClient client = TBLocationClient.a(context);
			TBLocationOption option = new TBLocationOption();
			option.setTimeout(TBLocationOption.Timeout.TWO_SECONDS);
			client.a(option, new LocationCallback(){

				@Override
				public void onLocation(TBLocationDTO lbsLocationDTO) {
					if (lbsLocationDTO != null){
						longitude = lbsLocationDTO.getLongitude();
						latitude = lbsLocationDTO.getLatitude();
						cityName = lbsLocationDTO.getCityName();
					}
					//发送网络请求
					sendRequest();
				}

			}, Looper.getMainLooper());

		}
		/**
		 * 发送网络请求
		 */
		private void sendRequest(){
			try{
				BlueStarRequestNew mRequest = new BlueStarRequestNew();
				mRequest.setVersion(version);
				mRequest.setProductId(productId);
				mRequest.setShortName(shortName);
				// The code type here is "2", where BlueStarBusinessNew sends "1". Exceptions while
				// building or starting the request are swallowed without any callback.
				mRequest.setCodeType("2");
				mRequest.setLocation(cityName);
				RemoteBusiness mBusiness = RemoteBusiness
						.build(Globals.getApplication(), mRequest, TaoHelper.getTTID())
						.registeListener((MtopListener) Gen3BlueStarBusinessNew.this);
				((MtopBuilder)mBusiness).useWua();
				((MtopBuilder)mBusiness).protocol(ProtocolEnum.HTTPSECURE); //自定义协议为https
				mBusiness.setBizId(91);
				mBusiness.startRequest(0, BlueStarResponseNew.class);

			}catch(Exception e){

			}

		}
	}

	@Override
	public void onSystemError(int requestType, MtopResponse response, Object context) {
		// 网络请求失败
		handleGen3BlueStarListener.onFailure();
	}

	/**
	 * The checks run in order: missing output or data, then the type override, then the
	 * compatibleLink redirect, then the trust type. Only the last branch reaches onSuccess3.
	 */
	@Override
	public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object context) {
		// 网络请求为null
		if (baseOutDo == null) {
			handleGen3BlueStarListener.onFailure();
			return;
		}

		BlueStarResponseDataNew data = ((BlueStarResponseNew) baseOutDo).getData();

		// data=null
		if (data == null) {
			handleGen3BlueStarListener.onFailure();
			return;
		}

		//type为1时需要修改type
		if( type == 1){
			data.type = 2;
		}

		// 需要跳转老mainLink
		if (!TextUtils.isEmpty(data.compatibleLink)) {
			// A non-empty compatibleLink ends handling. onNavigationFailure fires only when the
			// navigation chain returns false; otherwise the listener hears nothing.
			Bundle bundle = new Bundle();
			bundle.putString("comeFromType", "scan");
			if (!Nav.a(Globals.getApplication()).b(bundle).b(data.compatibleLink)) {
				handleGen3BlueStarListener.onNavigationFailure();
			}
			return;
		}

		//anti为null，本次埋点失败；
		if (data.getAntiFakeTrustType() == null) {
			handleGen3BlueStarListener.onFailure();
			return;
		} else {
			//成功
			//设置shortName
			data.shortName = shortName;
			handleGen3BlueStarListener.onSuccess3(data);
			return;
		}
	}

	@Override
	public void onError(int requestType, MtopResponse response, Object context) {
		//请求出错
		handleGen3BlueStarListener.onFailure();
	}


}
