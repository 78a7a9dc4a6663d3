/*
 * Decides how a scanned code is handled and shows any follow-up dialog. handleScanResult keeps the
 * context, then sends the code to the server when it fully matches a configured pattern or its
 * type's discern type is 255; otherwise it hands the code to dispatchScanText. Local handling
 * opens any text that has a URI scheme as a bundle page and offers to copy everything else.
 * ParseCallback routes the server reply to openUrl, dispatchScanText or a dialog. At most one
 * dialog is held at a time.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.service.qrcode.QrCodeConfig;
import com.taobao.cun.service.qrcode.R;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponse;
import com.taobao.cun.service.qrcode.proxy.mtops.ParseCodeResponseData;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.ma.common.result.MaType;

import java.net.URI;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 说明：QR码相关处理类
 *
 */
public class QrcodeHandler{
	private final String tag = "QrcodeUtil";

	/** 启动外部连接 */
	private static final int ACTION_GOTO = 1;
	/** 启动设置 */
	private static final int ACTION_SETTINGS = 2;
	/** 复制 */
	private static final int ACTION_COPY = 3;
	/** 服务端解析码的请求编号 */
	private static final int REQUEST_PARSE_CODE = 1;
	private Dialog dialog;
	private Context context;

	/**
	 * 处理扫描返回的字符串
	 * @param context
	 * @param content 字符串
	 * @param type 扫描到的码的类型
	 */
	public void handleScanResult(final Context context, final String content, final MaType type) {
		// A null content is dropped silently, before the context check, so nothing is logged.
		if (content == null) {
			return;
		}

		if (context == null) {
			CunLogger.error(tag, "context null");
			return;
		}

		CunLogger.verbose(tag, "scan result = " + content);
		// Kept for later dialogs, toasts and page opening, including those started from the server
		// callback.
		this.context = context;
		// Read from the config center on every scan, falling back to
		// QrCodeConfig.defaultServerPattern.
		Pattern pattern = Pattern.compile(
				BundlePlatform.getService(ConfigCenterService.class).getConfig("server_list_pattern", QrCodeConfig.defaultServerPattern));
		Matcher matcher = pattern.matcher(content);

		if (matcher.matches() || type.getDiscernType() == 255) {
			CunLogger.verbose(tag, "parse by server");
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("appId", QrCodeConfig.appId);
			params.put("code", content);
			params.put("codeType", QrCodeConfig.getCodeTypeName(type));
			ServerRequest.send(REQUEST_PARSE_CODE, new ParseCallback(this), params);
		} else {
			CunLogger.verbose(tag, "parse by local");
			dispatchScanText(content);
		}
	}

	/**
	 * 打开URL
	 * @param url
	 */
	public void openUrl(String url) {
		String actionUrl = Uri.parse(url).buildUpon().appendQueryParameter("from", "qrcode")
				.build().toString();
		CunLogger.warn(tag, "uri = " + actionUrl);
		BundlePlatform.openBundle(context, actionUrl);
	}

	/**
	 * 根据解析到的url打开对应的操作页或处理
	 * @param url 解析到的连接字符串或条码文字
	 */
	public void dispatchScanText(String url) {
		URI uri = null;
		try {
			// Text that is not a valid URI, such as one with spaces, throws and leaves uri null,
			// which falls through to the copy dialog.
			uri = URI.create(url);
		} catch (IllegalArgumentException e) {
			CunLogger.error("qrcode", "not a url,url = " + url);
		}

		if (uri != null) {
			String protocol = uri.getScheme();
			boolean supportOpen = false;

			// A plain number such as "6901234567890" parses as a URI with no scheme and goes to
			// the copy dialog.
			if (protocol != null && protocol.trim().length() != 0) {
				supportOpen = true;
			}

			if (supportOpen) {
				openUrl(url);
			} else {
				showDialog(url, ACTION_COPY);
			}
		} else {
			showDialog(url, ACTION_COPY);
		}
	}

	/**
	 * 显示Dialog
	 * @param content Dialog显示的内容
	 * @param action 操作
	 */
	private void showDialog(String content, int action) {
		// Returns early while a dialog is showing, so a second result is dropped rather than
		// stacking dialogs.
		if (dialog != null) {
			return;
		}
		String actionText = null;
		switch (action) {
		case ACTION_GOTO:
			actionText = context.getString(R.string.qr_dialog_goto);
			break;
		case ACTION_SETTINGS:
			actionText = context.getString(R.string.qr_dialog_setting);
			break;
		case ACTION_COPY:
			actionText = context.getString(R.string.qr_dialog_copy);
			break;
		}
		// The left button only dismisses, while the right one passes the action code and content
		// to ActionClickListener.
		dialog = ScreenUtil.showTwoButtonDialog(context, context.getString(R.string.qr_dialog_title),
				content,
				context.getString(R.string.qr_dialog_left),
				new DismissClickListener(this),
				actionText,
				new ActionClickListener(this, action, content));
	}

	/**
	 * 隐藏Dialog
	 */
	public void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			// Nulling the field lets showDialog open the next dialog.
			dialog = null;
		}
	}

	public static Context getContext(QrcodeHandler qrcodeHandler) {
		return qrcodeHandler.context;
	}

	public class ParseCallback extends WeakRefHolder<QrcodeHandler> {

		public ParseCallback(QrcodeHandler content) {
			super(content);
		}

		@Override
		public void onFailure(int tag, ResponseMessage responseMessage) {
			// A network type of -1 leads to a dialog offering wireless settings; any other failure
			// shows the response message as a toast.
			if (NetworkManager.currentNetworkType == -1) {
				showActionDialog(QrcodeHandler.this, getContext(QrcodeHandler.this).getString(R.string.qr_no_network_content),
						QrcodeHandler.ACTION_SETTINGS);
			} else {
				ScreenUtil.showShortToast(getContext(QrcodeHandler.this),responseMessage.genMessage());
			}
		}

		@Override
		public void onSuccess(int tag,  @NonNull Object model,  Object... exm) {
				// The handler is held weakly, and once it has been collected only an error toast
				// is shown.
				QrcodeHandler referent =  getReferent();
			if (referent == null){
				ScreenUtil.showShortToast(getContext(QrcodeHandler.this),"对不起,页面处理错误");
				return;
			}
			if (tag == REQUEST_PARSE_CODE) {
				ParseCodeResponse response = (ParseCodeResponse) model;
				ParseCodeResponseData responseData = response.data;
				CunLogger.verbose(QrcodeHandler.this.tag, String.format("codeUrl=%s,content=%s,type=%s",
						responseData.codeUri, responseData.content, responseData.type));
				// "route" and "internal" open codeUri as a bundle page, "external" runs content
				// through local dispatch, and any other type shows content in a copy dialog.
				if ("route".equals(responseData.type) || "internal".equals(responseData.type)) {
					openUrl(responseData.codeUri);
				} else if ("external".equals(responseData.type)) {
					referent.dispatchScanText(responseData.content);
				} else {
					showActionDialog(referent, responseData.content, ACTION_COPY);
				}
			}
		}

		@Override
		public void onResult(int tag,  NetworkTask task) {

		}
	}

	/**
	 * 显示对话框的action
	 * @param qrcodeHandler
	 * @param contet 对话框内容
	 * @param i 对话框类型
	 */
	public static void showActionDialog(QrcodeHandler qrcodeHandler, String contet, int i) {
		qrcodeHandler.showDialog(contet, i);
	}
}
