/*
 * Decides whether a text is a share password and reports the answer through VerifyListener on the
 * main thread. verifyPassword picks a mode from the remote "path" setting and runs verify on an
 * AsyncTask thread. verify then dispatches to server judgement, a LiteVM run of downloaded binary
 * code, regex matching against configured patterns, or an unconditional pass. The LiteVM route
 * first fetches, checks and caches the binary via updateBinaryData and getBinaryData, reuses the
 * VM component and instance across calls, and falls back to server judgement whenever the binary
 * is unavailable or the VM throws.
 */
package com.taobao.share.clipboard;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.wireless.security.open.SecException;
import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.litevm.ILiteVMComponent;
import com.alibaba.wireless.security.open.litevm.LiteVMInstance;
import com.alibaba.wireless.security.open.litevm.LiteVMParamType;
import com.alibaba.wireless.security.open.litevm.LiteVMParameterWrapper;
import com.taobao.orange.OrangeConfig;
import com.taobao.share.log.TBShareLog;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.share.taopassword.busniess.PasswordJudgeBusiness;
import com.taobao.share.taopassword.busniess.mtop.listener.PasswordJudgeListener;
import com.taobao.share.taopassword.utils.TaoPasswordUtils;
import com.taobao.statistic.TBS;
import com.taobao.tao.log.TLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.net.URL;
import java.net.URLConnection;
import java.security.MessageDigest;
import java.util.List;

import unnamed.ChartOptionKey;

public class TextTokenChecker {
	private static final String MODULE = "Page_Share";

	static final String TAG = "TextTokenChecker";

	/**
	 * Obtained lazily on the first LiteVM check and reused afterwards.
	 */
	private ILiteVMComponent mVmComponent;

	/**
	 * Created on the first LiteVM check; later checks reload it with the freshly read binary
	 * instead of creating a new one.
	 */
	private LiteVMInstance mVmInstance;

	/**
	 * Bound to the main looper, so listener callbacks run on the UI thread whichever thread posts
	 * them.
	 */
	private Handler mH = new Handler(Looper.getMainLooper());

	/**
	 * 服务器动态配置参数
	 */
	private ShareReflowBizConfig mBizConfig = JSON.parseObject(OrangeConfig.getInstance().getConfig("android_share", "newsharecheck", null), ShareReflowBizConfig.class);

	public TextTokenChecker() {
	}

	//###############################################################################################
	// Verify
	//###############################################################################################

	public void verifyPassword(final String text, final VerifyListener listener) {
		// Empty text or a missing listener ends the call with no callback at all.
		if (TextUtils.isEmpty(text) || listener == null) {
			return;
		}

		// 获取云端配置检测链路
		String path = "0";
		// A null config, a null path or an unknown value such as "7" matches none of the branches
		// below, so the mode stays judgeTP.
		if (mBizConfig != null) {
			path = mBizConfig.path;
		}
		
		// 选择验证模式
		final VerifyMode mode;
		VerifyMode m = VerifyMode.judgeTP;
		if ("0".equals(path)) {
			m = VerifyMode.judgeTP;
		} else if ("1".equals(path)) {
			m = VerifyMode.wirelessGuard;
		} else if ("2".equals(path)) {
			m = VerifyMode.regex;
		} else if ("3".equals(path)) {
			m = VerifyMode.passed;
		}
		// A final copy is needed so the anonymous AsyncTask can capture the chosen mode.
		mode = m;

		// 使用后台线程验证
		new AsyncTask<String, Void, Boolean>() {
			@Override
			protected Boolean doInBackground(String... params) {
				// The answer reaches the caller only through the listener; the task's own return
				// value carries nothing.
				verify(text, mode, listener);
				return true;
			}
		}.execute(text);
	}

	final void verify(String text, VerifyMode mode, VerifyListener listener) {
		TBShareLog.logd(TAG, "verify mode : " + mode.name());

		// 选择验证模式
		switch (mode) {
			case judgeTP:
				judgeTaoPassword(text, listener);
				break;
			case wirelessGuard:
				wirelessGuardCheck(text, listener);
				break;
			case regex:
				// Regex matching runs synchronously on the worker thread, and only the boolean
				// result is posted to the UI thread.
				postUIThread(regexCheck(text), listener);
				break;
			case passed:
				postUIThread(true, listener);
				break;
			default:
				postUIThread(false, listener);
				break;
		}
	}

	/**
	 * Always returns false; the real answer is delivered later by the PasswordJudgeListener
	 * callbacks, each of which posts to the UI thread.
	 */
	private boolean judgeTaoPassword(final String text, final VerifyListener listener) {
		TLog.logd(TAG, "judgeTaoPassword");
		Application context = ShareBizAdapter.getInstance().getAppEnv().getApplication();
		PasswordJudgeBusiness
				.getInstance()
				.judgePassword(context, text, new PasswordJudgeListener() {
					@Override
					public void onJudgeSuccess(boolean isPassword) {
						AppMonitor.Alarm.commitSuccess("share", "judgepassword", text);
						postUIThread(isPassword, listener);
					}

					@Override
					public void onJudgeFailed(String failString, String failMsg) {
						AppMonitor.Alarm.commitFail("share", "judgepassword", failString, failMsg, text);
						// A failed judgement is reported to the listener as "not a password".
						postUIThread(false, listener);
					}
				});
		return false;
	}

	private void wirelessGuardCheck(String text, final VerifyListener listener) {
		TLog.logd(TAG, "wirelessGuardCheck");

		boolean isPassword = false;

		AppMonitor.Alarm.commitSuccess(MODULE, "SHARE_WXBB_CHECK_START");
		try {
			Application context = ShareBizAdapter.getInstance().getAppEnv().getApplication();
			byte[] binaryCode = getBinaryData(context);
			// When no verified binary is available, the check falls back to server judgement and
			// skips the VM entirely.
			if (binaryCode == null) {
				TBShareLog.logd(TAG, "judgeTaoPassword from binaryCode is null");
				judgeTaoPassword(text, listener);
				return;
			}

			if (mVmComponent == null) {
				SecurityGuardManager mgr = SecurityGuardManager.getInstance(new ContextWrapper(context));
				mVmComponent = mgr.getInterface(ILiteVMComponent.class);
			}

			// Reloading an existing instance with the bytes just read lets a newly downloaded
			// binary take effect without creating a new instance.
			if (mVmInstance == null) {
				String sign = "03a6";
				String liteVmName = "lvm_taocode";
				mVmInstance = mVmComponent.createLiteVMInstance(sign, liteVmName, binaryCode, null);
			} else {
				mVmComponent.reloadLiteVMInstance(mVmInstance, binaryCode);
			}

			// The method gets four arguments: integer zero, the text, integer zero and integer
			// zero.
			LiteVMParameterWrapper[] wrappers = new LiteVMParameterWrapper[] {
					new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0),
					new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_STRING, text),
					new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0),
					new LiteVMParameterWrapper(LiteVMParamType.PARAM_TYPE.PARAM_TYPE_INT, 0),
			};
			long callRet = mVmComponent.callLiteVMLongMethod(mVmInstance, 0, wrappers);
			// Only a return value of 0 counts as a password; any other value leaves isPassword
			// false.
			if (callRet == 0) {
				isPassword = true;
			}

			AppMonitor.Alarm.commitSuccess(MODULE, "SHARE_WXBB_CHECK_FINISH");
			TLog.logd(TAG, "wirelessGuardCheck isPassword : " + isPassword);
		} catch (SecException exp) {
			TBS.Ext.commitEvent("Page_Share", 19999, "WXBBError", null, null, new String[]{exp.getErrorCode() + ", " + exp.getMessage()});
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_CREATE_BCDATA_FAILED", "无线保镖实例创建失败");
			// SecException时降级
			judgeTaoPassword(text, listener);
			TBShareLog.logd(TAG, "wirelessGuardCheck exp : " + exp.getMessage() + " " + exp.getErrorCode());
			return;
		} catch (Exception exp) {
			TBS.Ext.commitEvent("Page_Share", 19999, "WXBBError", null, null,new String[]{exp.getMessage()});
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_CREATE_BCDATA_ERR", "无线保镖实例创建异常");
			// Exception时降级
			judgeTaoPassword(text, listener);
			TBShareLog.logd(TAG, "wirelessGuardCheck exp : " + exp.getMessage());
			return;
		}
		// Only reached when the VM call completed without throwing.
		postUIThread(isPassword, listener);
	}

	/**
	 * Captures both values, so the listener later sees the result computed here.
	 */
	final void postUIThread(final boolean isPassword, final VerifyListener listener) {
		if (listener == null) {
			return;
		}

		mH.post(new Runnable() {
			@Override
			public void run() {
				TLog.logd(TAG, "isPassword : " + isPassword);
				listener.onVerified(isPassword);
			}
		});
	}

	/**
	 * Patterns are tried in list order and the first match wins. With no config or no list, the
	 * result is false.
	 */
	private boolean regexCheck(String text) {
		TLog.logd(TAG, "regexCheck");
		boolean result = false;
		if (mBizConfig != null && mBizConfig.list != null) {
			for (String reg : mBizConfig.list) {
				result = TaoPasswordUtils.regexFind(reg, text);
				if (result) {
					break;
				}
			}
		}
		return result;
	}

	/**
	 * Makes sure the file on disk is current via updateBinaryData, then reads the whole file. Any
	 * failure is reported to AppMonitor and yields null.
	 */
	private byte[] getBinaryData(Context context){
		//获取文件
		String path = context.getFilesDir().getAbsolutePath()+"/androidBinaryCode";
		boolean success = updateBinaryData(context, path);
		if(!success){
			return null;
		}

		File file = new File(path);
		if(!file.exists()) {
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_FILE_NOT_EXIST", "二进制文件不存在");
			return null;
		}
		// A zero-length file counts as missing, because an empty buffer could not be run by the
		// VM.
		int size = (int) file.length();
		if(size <= 0) {
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_FILE_SIZE_ZERO", "二进制文件大小为零");
			return null;
		}

		byte[] buf = new byte[size];
		try {
			FileInputStream in = new FileInputStream(file);
			in.read(buf);
			in.close();
		}
		catch(Exception e1){
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_READ_FILE_FAILED", "二进制文件读取失败");
			return null;
		}

		return buf;
	}

	/**
	 * Returns true when the file at path is already at least the configured version, or has just
	 * been downloaded, size-checked, MD5-checked and moved into place. It returns false otherwise.
	 */
	private boolean updateBinaryData(Context context, String path) {
		//获取url
		String prodName = "";
		String sign = "19446e81f05a3243e11f00bd51b62f9a18d11b8c";

		// When the app's signing hash equals this constant, the "debug_"-prefixed config keys are
		// read, such as "debug_cdn_url" instead of "cdn_url".
		if(sign.equals(getSignatures(context))){
			prodName = "debug_";
		}

		String cdnUrl = OrangeConfig.getInstance().getConfig("share_taopassword_bc",prodName+"cdn_url",null);

		String md5 = OrangeConfig.getInstance().getConfig("share_taopassword_bc",prodName + "md5",null);
		//从CDN地址中解析版本号
		String binaryVersion = null;
		// A null or malformed URL leaves binaryVersion null, which then fails the check below.
		try {
			Uri url = Uri.parse(cdnUrl);
			binaryVersion = url.getQueryParameter("binaryVersion");
		} catch (Exception e) {
		}

		if (TextUtils.isEmpty(binaryVersion) || TextUtils.isEmpty(md5)) {
			TBShareLog.logd(TAG, "parse orangeConfig is empty.");
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_WXBB_URL_PARAMETER_FAILED", "文件请求参数获取失败");
			return false;
		}

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		String oldVersion = sp.getString("binaryVersion", null);
		File file = new File(path);
		// The download is skipped only when the file exists, a version is recorded and the new
		// version is not higher. With new "5" and old "5", the method returns true without
		// downloading. A non-numeric version is logged and falls through to a download.
		if (file.exists() && !TextUtils.isEmpty(oldVersion)) {
			try {
				if (Integer.parseInt(binaryVersion) <= Integer.parseInt(oldVersion)) {
					TLog.logd(TAG, "do not update binary code, because of same version.");
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
				TBShareLog.loge(TAG, "Integer.parseInt(newVersion) err:" + e.getMessage());
			}
		}

		// Downloads go to a ".bak" file so the current binary stays untouched until the new one
		// passes every check.
		String localPath = path + ".bak";
		String myDownLoadDate = "";
		try {

			URL url = new URL(cdnUrl);
			URLConnection connection = url.openConnection();
			connection.connect();

			InputStream inputStream = connection.getInputStream();
			int totalSize = connection.getContentLength();
			// An unknown content length of -1, or zero, is treated as a failed download.
			if (totalSize <= 0 || inputStream == null) {
				TBShareLog.logd(TAG, "download binary code failed");
				AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_GET_BCDATA_FAILED", "下载BC流失败");
				return false;
			}
			FileOutputStream fos = new FileOutputStream(localPath);
			int downLoadSize = 0;
			MessageDigest md = MessageDigest.getInstance("MD5");

			byte[] buffer = new byte[4 * 1024];
			int now = 0;
			// The MD5 digest is updated from the same chunks written to disk, so the file is
			// hashed without being read back.
			while ((now = inputStream.read(buffer)) != -1) {
				md.update(buffer, 0, now);
				fos.write(buffer, 0, now);
				downLoadSize += now;
			}
			inputStream.close();
			fos.close();

			File localfile = new File(localPath);
			if (downLoadSize < totalSize) {
				TLog.logd(TAG, "download binary code failed : check size");
				localfile.delete();
				AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_CHECK_FILE_SIZE_FAILED", "文件大小检查失败");
				return false;
			}

			byte[] bytes = md.digest();
			// The digest is Base64-encoded with newlines removed, then compared with the md5
			// string from config.
			myDownLoadDate = new String(Base64.encodeToString(bytes, Base64.DEFAULT).replace("\n", ""));
			if (!myDownLoadDate.equals(md5)) {
				TBS.Ext.commitEvent("Page_Share", 19999, "Share_GetBCData", null, null, new String[]{"-1, SHARE_CHECK_FILE_MD5_FAILED"});
				TLog.logd(TAG, "download binary code failed : check md5 " + myDownLoadDate);
				AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_CHECK_FILE_MD5_FAILED", "BC流数据校验失败");
				localfile.delete();
				return false;
			}

			// The delete afterwards removes the ".bak" file if the rename failed; after a
			// successful rename, that path no longer exists.
			boolean success = localfile.renameTo(file);
			localfile.delete();
			if (!success) {
				TLog.logd(TAG, "download binary code failed : rename");
				AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_FILE_RENAME_FAILED", "文件重命名失败");
				return false;
			}

			// The version is recorded only after the new file is in place. commit writes
			// synchronously, so the next check sees it.
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("binaryVersion", binaryVersion);
			editor.commit();
		} catch (Exception e) {
			TBS.Ext.commitEvent("Page_Share", 19999, "Share_GetBCData", null, null, new String[]{"-1, " + e.getMessage()});
			TBShareLog.logd(TAG, "download binary code failed : " + e.getMessage());
			AppMonitor.Alarm.commitFail(MODULE, "Share_GetBCData", "SHARE_FILE_GET_EXCEPTION", "下载异常 : " + e.getMessage());
			return false;
		}

		return true;
	}

	/**
	 * Returns the SHA-1 of the first signing certificate as lowercase hex, or null on any error.
	 * OR-ing with 0x100 keeps leading zeros: byte 0x0A becomes "10a", and substring(1, 3) gives
	 * "0a".
	 */
	public static String getSignatures(Context context) {
		String sign = null;
		try {
			String packageName = context.getPackageName();
			PackageManager pm = context.getPackageManager();
			PackageInfo packageInfo = pm.getPackageInfo(packageName,PackageManager.GET_SIGNATURES);
			Signature sig = packageInfo.signatures[0];
			byte[] signatureBytes = sig.toByteArray();

			MessageDigest messageDigest;
			messageDigest = MessageDigest.getInstance("SHA1");
			byte[] digest = messageDigest.digest(signatureBytes);
			StringBuilder hexString = new StringBuilder();
			for (byte b : digest) {
				hexString.append(Integer.toHexString((0xFF & b) | 0x100).substring(1, 3));
			}
			sign = hexString.toString();
		} catch (Exception e) {
		}
		return sign;
	}

	/**
	 * Config path "0", "1", "2" and "3" map to these four values in order.
	 */
	enum VerifyMode {
		judgeTP, wirelessGuard, regex, passed
	}

	public interface VerifyListener {
		void onVerified(Boolean isPassword);
	}

	/**
	 * 服务器动态配置参数
	 */
	public static class ShareReflowBizConfig implements Serializable {
		/**
		 * path selects the VerifyMode in verifyPassword, and list holds the regex patterns used by
		 * regexCheck.
		 */
		@ChartOptionKey(name = "path")
		public String path;

		@ChartOptionKey(name = "regexList")
		public List<String> list;
	}
}
