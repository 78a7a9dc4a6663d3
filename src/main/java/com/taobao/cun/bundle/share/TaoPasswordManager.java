/*
 * Recognizes passwords taken from the clipboard. startListening registers an ActivityLifeListener
 * with BundlePlatform, and each activity resume then reads the clipboard through readClipboard.
 * The text returns through ShareService to recognizePassword, which compares it with the static
 * lastPassword to choose text or picture recognition. It then hands the model to
 * ALPassWordSDKManager together with a TaoPasswordCallback. The singleton instance and
 * lastPassword are static state shared by all callers.
 */
package com.taobao.cun.bundle.share;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.appeventcenter.ActivityLifeEvent;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;
import com.taobao.share.config.SDKConfig;
import com.taobao.share.taopassword.ALPassWordSDKManager;
import com.taobao.share.taopassword.busniess.model.ALRecognizePassWordModel;

import java.util.HashMap;

import unnamed.BundlePlatform;
import unnamed.RuntimeConfig;

/**
 * 通用淘口令处理类
 */
public class TaoPasswordManager {

	public static transient volatile IpChange $ipChange;

	private static TaoPasswordManager instance;
	private static final String PASSWORD_POPUP_URL = "https://market.shop.example/app/share/password/pages/password-popup?wh_weex=true";
    /**
     * The recognition kind last chosen, "text" or "pic"; every recognizePassword call overwrites
     * it.
     */
    private String recognizeType = "text";//默认是文本口令
	private MessageListener<ActivityLifeEvent> listener;

    private String tag = "TaoPassword";

    private TaoPasswordManager(){
    	// There is one listener per manager, so startListening and stopListening register and
    	// unregister the same object.
    	this.listener = new ActivityLifeListener(this);
		HashMap<String, String> args = new HashMap<>();
		String preference_key_disable_picPassword = "share_disable_picPassword";
		args.put(preference_key_disable_picPassword, "false");
		SDKConfig.setDisablePicPassword(args);
	}

	public static TaoPasswordManager getInstance() {
		// As in each method here, a set $ipChange handler receives the call and the body is
		// skipped.
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (TaoPasswordManager) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/share/m;", new Object[0]);
		}
		// The first call builds the manager, its listener and the SDK config entry; later calls
		// reuse that instance.
		if (instance == null) {
			instance = new TaoPasswordManager();
		}
		return instance;
	}

	public static String getRecognizeType(TaoPasswordManager manager){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/share/m;)Ljava/lang/String;", new Object[]{manager});
		}
		return manager.recognizeType;
	}

	public static String getTag(TaoPasswordManager manager){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/share/m;)Ljava/lang/String;", new Object[]{manager});
		}
		return manager.tag;
	}

	public void startListening() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.()V", new Object[]{this});
			return;
		}
		// Until stopListening runs, each ActivityLifeEvent reaches the listener, which reads the
		// clipboard on RESUMED.
		BundlePlatform.registerProvider(ActivityLifeEvent.class, this.listener);
	}

    public void stopListening() {
    	IpChange ipChange = $ipChange;
    	if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("c.()V", new Object[]{this});
			return;
    	}
        BundlePlatform.unregisterProvider(ActivityLifeEvent.class, this.listener);
    }

	/**
	 * Shared by all callers, and written through setLastPassword from both recognizePassword and
	 * ShareService.setPassword.
	 */
	private static String lastPassword;

	/**
	 * 获取上一次保存的淘口令
	 */
	public static String getLastPassword() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[0]);
		}
		return lastPassword;
	}

	/**
	 * 识别淘口令
	 * 
	 * @param context
	 *            发起识别的上下文
	 * @param passwordPre
	 *            从剪切板要识别的口令
	 * @param isUploadPicture
	 */
	public void recognizePassword(Context context, String passwordPre, boolean isUploadPicture) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)V", new Object[]{this, context, passwordPre, new Boolean(isUploadPicture)});
			return;
		}
		ALRecognizePassWordModel alRecognizePassWordModel = new ALRecognizePassWordModel();
        // Text equal to lastPassword becomes a picture request with no text. New text is sent as
        // text and becomes the new lastPassword. Empty or null text is a picture request. For
        // example, reading "abc" twice gives text and then pic, while "abc", "xyz", "abc" gives
        // text each time.
        if (StringUtils.isNotEmpty(passwordPre)) {
			if (StringUtils.isNotEmpty(lastPassword) && lastPassword.equals(passwordPre)) {
                alRecognizePassWordModel.type = "pic";
                recognizeType = alRecognizePassWordModel.type;
            } else {
                alRecognizePassWordModel.text = passwordPre;
                this.recognizeType = "text";
                this.setLastPassword(passwordPre);
            }
        } else {
            alRecognizePassWordModel.type = "pic";
            this.recognizeType = alRecognizePassWordModel.type;
        }
        // The context and the third flag go to TaoPasswordCallback, which receives the recognition
        // result.
        ALPassWordSDKManager.getInstance().recognizePassWord(context, alRecognizePassWordModel, new TaoPasswordCallback(this, context, isUploadPicture));
    }


	public interface ClipboardCallback {
		void onRead(String content);
	}

	/**
	 * Read the clipboard.
	 * Explicitly delayed for Android 10 and above.
	 */
	public static void readClipboard(Activity activity, ClipboardCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/cun/bundle/share/m$a;)V", new Object[]{activity, callback});
			return;
		}
		// From Android 10 (API 29), only the focused app may read the clipboard. So with a
		// non-null activity the read is posted to the decor view instead of running at once.
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && activity != null) {
			readClipboardDeferred(activity, callback);
		} else {
			try {
				// Any exception, such as a clip item whose getText() is null, is logged and falls
				// through to onRead("").
				ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
				if (null != clipboard) {
					ClipData clip = clipboard.getPrimaryClip();
					if (null != clip && clip.getItemCount() > 0) {
						// Only the first clip item is read, and toString turns styled text into
						// plain characters.
						callback.onRead(clip.getItemAt(0).getText().toString());
						return;
					}
				}
			} catch (Exception e) {
				CunLogger.error("Exception", e.getMessage());
			}
			// Reached when there is no clipboard service, no clip, an empty clip or an exception,
			// so this path calls the callback exactly once.
			callback.onRead("");
		}
	}

	private static void readClipboardDeferred(@NonNull Activity activity, ClipboardCallback callback) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Landroid/app/Activity;Lcom/taobao/cun/bundle/share/m$a;)V", new Object[]{activity, callback});
			return;
		}
		// The reader is wrapped in ActivityCleanupCallbacks and registered on the application
		// before it is posted.
		ClipboardReader clipboardReader = new ClipboardReader(activity, callback);
		RuntimeConfig.getApplication().registerActivityLifecycleCallbacks(new ActivityCleanupCallbacks(clipboardReader));
		// Without a window or a decor view the reader is not posted.
		if ((activity.getWindow() != null) && (activity.getWindow().getDecorView() != null))
			activity.getWindow().getDecorView().post(clipboardReader);
	}

	public void setLastPassword(String lastPassword) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, lastPassword});
			return;
		}
		// A static write, so every caller of getLastPassword sees this value, whatever the
		// instance.
		TaoPasswordManager.lastPassword = lastPassword;
	}

}
