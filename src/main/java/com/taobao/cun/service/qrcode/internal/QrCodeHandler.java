/*
 * Routes a decoded or typed code to its outcome for the hosting activity. handleScanResult first
 * trims 13-digit product codes. In fetch-code mode it returns the code as the activity result.
 * Product, express and medicine codes are only toasted. Any other code goes to the server through
 * ServerRequest with a ParseCallback, or to parseLocally. Local parsing lets registered
 * ScanResultFilter listeners claim the code, opens anything with a URI scheme and offers the rest
 * in a copy dialog. Most methods that use the activity return early when it is null, which resume
 * brings about by clearing it.
 */
package com.taobao.cun.service.qrcode.internal;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.bundle.qrcode.DetailedScanResult;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.service.qrcode.QrCodeConfig;
import com.taobao.cun.service.qrcode.ScanListenerHub;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponse;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponseData;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

import java.net.URI;
import java.util.HashMap;
import java.util.regex.Pattern;

import unnamed.BundlePlatform;
import unnamed.MaTypeMapper;
import unnamed.ServerRequest;

public class QrCodeHandler implements QrCodeController {

	private final String logTag = "QrCodeHandler";

	public Activity activity;// 当Activity或页面销毁时，需要置为空

	public ScanView scanView;// 当Activity或页面销毁时，需要置为空

	/**
	 * Set in start2 only when the launching intent's fetchCode extra is exactly "true". While it
	 * is set, every non-empty code is returned to the caller instead of being acted on.
	 */
	private boolean fetchCodeMode;

	private static final int ACTION_GOTO = 1;

	private static final int ACTION_SETTINGS = 2;

	private static final int ACTION_COPY = 3;

	/**
	 * Shares the value 1 with ACTION_GOTO, so both name the same dialog action.
	 */
	private static final int ACTION_OPEN_LINK = ACTION_GOTO;

	/**
	 * Allows one result dialog at a time: showDialog returns early while this is non-null, and
	 * dismissDialog clears it.
	 */
	private Dialog dialog;

	/**
	 * Bound to the main looper, so the delayed StatusResetTask runs on the UI thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void start2(ScanView v, Activity activity) {
		this.scanView = v;
		this.activity = activity;
		Intent intent = activity.getIntent();
		if (intent != null) {
			fetchCodeMode = "true".equals(intent.getStringExtra("fetchCode"));
		}
	}

	@Override
	public void handleScanResult(String result, MaType maType) {
		// Null or empty input only clears the scan view's process-scan flag and stops.
		if (TextUtils.isEmpty(result)) {
			if (scanView != null) {
				scanView.setProcessScan(false);
			}
			return;
		}

		// Example: the PRODUCT code 0012345678905 (13 digits starting with 00) becomes
		// 012345678905, dropping only the first character. A 13-digit code with any other prefix
		// passes through unchanged.
		if (maType == MaType.PRODUCT && result.length() == 13
				&& result.startsWith("00")) {
			result = result.substring(1, result.length());// 条形码EAN13取后12位(UPC)
		}
		
		// Fetch-code mode is checked after the trim above, so the caller receives the 12-digit
		// form.
		if(fetchCodeMode){
			handleTypedResult(result, maType);
			return;
		}

		// These three types are only toasted and are never parsed as links.
		if (MaType.EXPRESS == maType || MaType.PRODUCT == maType
				|| maType == MaType.MEDICINE) {
			handleContent(result);
			return;
		}
		// The pattern comes from the config center, falling back to
		// QrCodeConfig.defaultServerPattern. matches() needs the whole code to fit the pattern,
		// not just a substring.
		String serverList = BundlePlatform.getService(ConfigCenterService.class).getConfig("server_list_pattern",QrCodeConfig.defaultServerPattern);
		boolean matches = Pattern.compile(serverList).matcher(result).matches();
		// A discern type of 0xFF also forces server parsing when the pattern fails. A null maType
		// skips that check.
		if (matches || (maType != null && maType.getDiscernType() == 0xFF)) {
			CunLogger.verbose(logTag, "parse by server");
			HashMap<String, Object> paramMap = new HashMap<String, Object>();
			paramMap.put("appId", QrCodeConfig.appId);
			paramMap.put("code", result);
			paramMap.put("codeType", QrCodeConfig.getCodeTypeName(maType));
			// Request type 1 is the value ParseCallback.onSuccess switches on.
			ServerRequest.send(1, new ParseCallback(this), paramMap);
		} else {
			CunLogger.verbose(logTag, "parse by local");
			parseLocally(result);
		}
	}

	/**
	 * A null type is reported as input, with "unknow"/"allcode" categories. Any other type is
	 * reported as a scan, with names from MaTypeMapper. The extras are written into the activity's
	 * own launch intent, which then becomes the result before the activity finishes.
	 */
	@Override
	public void handleTypedResult(String result, MaType type) {
		if(activity == null){
			return;
		}
		Intent intent = activity.getIntent();
		
		DetailedScanResult.Builder builder = new DetailedScanResult.Builder();
		if(type == null){
			builder.setOriginalMaType("unknow")
			   .setBasicMaType("allcode")
			   .setSourceType("input");
		}else{
			builder.setOriginalMaType(MaTypeMapper.getTypeName(type))
			   .setBasicMaType(MaTypeMapper.getCodeCategory(type))
			   .setSourceType("scan");
		}
		DetailedScanResult detailedResult = builder.build();
		
		intent.putExtra("type", type);
		intent.putExtra("ex-type", detailedResult);
		intent.putExtra("code", result);
		
		// 补充向后兼容
		intent.putExtra("original-type-compat", detailedResult.getOriginalMaType());
		intent.putExtra("basic-type-compat", detailedResult.getBasicMaType());
		intent.putExtra("source-type-compat", detailedResult.getSourceType());
		
		if(activity != null){			
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}
	
	@Override
	public void handleContent(String result) {
		if(activity == null){
			return;
		}
		
		Toast.makeText(activity, "条形码内容：" + result, Toast.LENGTH_SHORT)
				.show();
		handler.postDelayed(new StatusResetTask(this), 500L);
	}

	@Override
	public void resume() {
		if (activity != null) {
			activity = null;
		}
		if (scanView != null) {
			scanView = null;
		}
	}

	/**
	 * A WeakRefHolder around the handler. As an inner class it also reads the outer instance's
	 * activity directly, and it uses the referent only on success.
	 */
	public class ParseCallback extends WeakRefHolder<QrCodeHandler> {
		public ParseCallback(QrCodeHandler ctx) {
			super(ctx);
		}

		@Override
		public void onFailure(int type, ResponseMessage r) {
			if (activity == null) {
				return;
			}
			// With no network, a dialog offering the settings action is shown and the activity
			// stays open. Any other failure toasts the response message and finishes.
			if (NetworkManager.currentNetworkType == -1) {// 无网络
				showDialogOn(QrCodeHandler.this, activity
						.getString(R.string.qr_no_network_content),
						ACTION_SETTINGS);
			} else {
				ScreenUtil.showShortToast(activity, r.genMessage());
				activity.finish();
			}
		}

		@Override
		public void onSuccess(int type, @NonNull Object mtopBaseReturn,
				Object... cachedData) {
			if (activity == null) {
				return;
			}
			QrCodeHandler handler = getReferent();
			// When getReferent returns null, the user gets an error toast and the activity closes.
			if (handler == null) {
				ScreenUtil.showShortToast(activity, "对不起,页面处理错误");
				activity.finish();
				return;
			}
			switch (type) {
			case 1:
				ParseCodeResponse res = (ParseCodeResponse) mtopBaseReturn;
				ParseCodeResponseData data = res.data;
				CunLogger.verbose(
						logTag,
						String.format("codeUrl=%s,content=%s,type=%s",
								data.codeUri, data.content, data.type));

				// "route" and "internal" answers open codeUri. "external" answers parse the
				// returned content locally. Any other type shows the content in a copy dialog.
				if ("route".equals(data.type) || "internal".equals(data.type)) {
					openUri(data.codeUri);
				} else if ("external".equals(data.type)) {
					handler.parseLocally(data.content);
				} else {
					showDialogOn(handler, data.content, ACTION_COPY);
				}
				break;
			}
		}

		@Override
		public void onResult(int type, NetworkTask tag) {
			new Thread(new ParseCallbackTask(this)).start();
		}
	}

	/**
	 * Example: "abc:def" has scheme abc and is opened. "hello world" makes URI.create throw and
	 * ends in the copy dialog. "abc" parses without a scheme and also ends in the copy dialog.
	 */
	public void parseLocally(String result) {
		if (activity == null) {
			return;
		}
		// A filter that accepts the code claims it, and the activity just finishes.
		if (matchesLocalRule(result)) {
			activity.finish();
			return;
		}
		URI uri = null;
		try {
			uri = URI.create(result);
		} catch (IllegalArgumentException e) {
			CunLogger.error("qrcode", "not a url,url = " + result);
		}
		if (uri != null) {
			String scheme = uri.getScheme();
			if (scheme != null && scheme.trim().length() != 0) {
				openUri(result);
			} else {
				showDialog(result, ACTION_COPY);
			}
		} else {
			showDialog(result, ACTION_COPY);
		}
	}

	/**
	 * Checks the registered filters in hub order and stops at the first accept. With no listeners
	 * the result is false.
	 */
	private boolean matchesLocalRule(String result) {
		for (ScanResultFilter filter : ScanListenerHub.getInstance()
				.getListeners()) {
			if (filter.accept(result)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends from=qrcode as an extra query parameter, keeping any existing ones. It then opens
	 * the result through BundlePlatform and finishes the activity.
	 */
	public void openUri(String result) {
		if (activity == null) {
			return;
		}
		Uri inUri = Uri.parse(result);
		String uri = inUri.buildUpon()
				.appendQueryParameter("from", "qrcode")
				.build().toString();
		CunLogger.warn(logTag, "uri = " + uri);

		BundlePlatform.openBundle(activity, uri);

		activity.finish();
	}

	/**
	 * Static wrapper that shows the dialog on the given handler. ParseCallback uses it from both
	 * callbacks.
	 */
	public static void showDialogOn(QrCodeHandler handler, String result, int action) {
		handler.showDialog(result, action);
	}

	private void showDialog(final String result, final int action) {
		if (activity == null) {
			return;
		}
		// A dialog already showing wins, and the newer result is dropped.
		if (dialog != null) {
			return;
		}
		String doButtonText = null;
		// An action outside 1 to 3 leaves the confirm button text null.
		switch (action) {
		case ACTION_OPEN_LINK:
			doButtonText = activity.getString(R.string.qr_dialog_goto);
			break;
		case ACTION_SETTINGS:
			doButtonText = activity
					.getString(R.string.qr_dialog_setting);
			break;
		case ACTION_COPY:
			doButtonText = activity.getString(R.string.qr_dialog_copy);
			break;
		}
		// The left button cancels through CancelClickListener. The other button runs the action on
		// the same text that is shown as the message.
		dialog = ScreenUtil.showTwoButtonDialog(
				activity,
				activity.getString(R.string.qr_dialog_title),
				result,
				activity.getString(R.string.qr_dialog_left),
				new CancelClickListener(this),
				doButtonText,
				new ResultDialogClickListener(this, action, result));
	}

	/**
	 * Clears the field after dismissing, so a second call does nothing and showDialog can show a
	 * dialog again.
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	public boolean isLandscape() {
		if (activity == null) {
			return false;
		}
		return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	@Override
	public void stop() {

	}

	@Override
	public void setScanEnabled(boolean enabled) {
	}
}
