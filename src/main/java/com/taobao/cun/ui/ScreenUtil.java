/*
 * Static helpers for Android UI: loading and progress dialogs, text and image toasts, custom
 * dialogs with up to three buttons, a bottom button sheet, dp and px conversion, screen and
 * status-bar sizes, showing and hiding the keyboard, slide animations and reusable layout params.
 * Every method first checks the static $ipChange field. When that field holds an IpChange, the
 * method passes its arguments to ipc$dispatch and returns that result instead of running its own
 * body. Overloads funnel into a few workers. Loading dialogs go through showProgressDialog and
 * createProgressDialog. Toasts go through showMainToast or showImageTextToast. Button dialogs go
 * through the ten-argument showThreeButtonDialog, showSpannableThreeButtonDialog or the
 * thirteen-argument showDialog. Static state is shared between calls: two toast slots that cancel
 * each other, two layout-params objects rewritten on each request, and a cached status-bar height.
 */
package com.taobao.cun.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface.OnCancelListener;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.Executable;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.network.Releasable;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import unnamed.ActivityStack;
import unnamed.RuntimeConfig;

public class ScreenUtil {

	/**
	 * Read at the top of every method. When it holds an IpChange instance, the method hands its
	 * arguments to ipc$dispatch with a fixed descriptor string and returns the dispatched value,
	 * skipping the code below. While it is null, the instanceof test is false and each method runs
	 * its own body.
	 */
	public static transient volatile IpChange $ipChange;

	/**
	 * Toast kinds accepted by showTypedToast. Each one selects one icon; any other value produces
	 * no toast.
	 */
	public static final int TYPE_NETWORK = 1;
	public static final int TYPE_ERROR = 2;
	public static final int TYPE_INFO = 3;
	public static final int TYPE_SUCCESS = 4;
	public static final int STYLE_NETWORK = 1;
	public static final int STYLE_ERROR = 2;
	public static final int STYLE_INFO = 3;
	/**
	 * Shared plain-text toast. showMainToast creates it lazily on the main thread and later calls
	 * only change its text. showImageTextToast cancels it and sets it back to null.
	 */
	private static Toast mainToast;
	/**
	 * Latest image-and-text toast from showImageTextToast. showMainToast cancels and clears it, so
	 * showing one kind of toast takes the other off screen.
	 */
	private static Toast customToast;

	/**
	 * Single instances handed out by getListLayoutParams and getFrameLayoutParams. Each call
	 * rewrites their size; both start at 0 by 0.
	 */
	private static AbsListView.LayoutParams listLayoutParams = new AbsListView.LayoutParams(0, 0);
	private static FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(0, 0);
	/**
	 * Cache for getStatusBarHeight. A value of 0 means not yet found, so the lookup repeats until
	 * a positive size is read.
	 */
	private static int statusBarHeight = 0;
	
	/**
	 * 显示默认加载对话框
	 * @param context
	 * @param releasable
	 */
	public static ProgressDialog2 showLoadingDialog(Context context, Releasable releasable) {
		// The volatile field is copied into a local once, so the instanceof test and the dispatch
		// act on the same reference even if the field changes in between. The same guard opens
		// every method below.
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/cun/network/b;)Lcom/taobao/cun/ui/m;", new Object[] { context, releasable });
		}
		// Shows a cancelable spinner with an empty title and the loading string. The releasable is
		// wrapped in a CancelNetworkRequestListener, which the dialog calls when it is cancelled
		// by the back key or by a touch outside it.
		return showProgressDialog(context, "", context.getString(ResourceIds.string.dlg_loading), new CancelNetworkRequestListener(releasable));
	}
	
	/**
	 * 显示默认加载对话框
	 * @param context
	 * @param executable
	 */
	public static ProgressDialog2 showLoadingDialog(Context context, Executable executable) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/cun/bundle/foundation/network/m;)Lcom/taobao/cun/ui/m;", new Object[] { context, executable });
		}
		// Same dialog as the Releasable overload. Only the cancel listener differs: here the
		// Executable is wrapped in a CancelFoundationRequestListener.
		return showProgressDialog(context, "", context.getString(ResourceIds.string.dlg_loading), new CancelFoundationRequestListener(executable));
	}
	
	/**
	 * 显示默认加载对话框
	 * @param context
	 * @param networkTask
	 */
	public static ProgressDialog2 showLoadingDialog(Context context, NetworkTask networkTask) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/taobao/cun/bundle/foundation/network/c;)Lcom/taobao/cun/ui/m;", new Object[] { context, networkTask });
		}
		// Same dialog again, with the NetworkTask wrapped in a CancelDownloadListener as the
		// cancel callback.
		return showProgressDialog(context, "", context.getString(ResourceIds.string.dlg_loading), new CancelDownloadListener(networkTask));
	}

	public static ProgressDialog2 showProgressDialog(Context context, CharSequence title, CharSequence message, OnCancelListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;Landroid/content/DialogInterface$OnCancelListener;)Lcom/taobao/cun/ui/m;", new Object[] { context, title, message, listener });
		}
		// Built cancelable, so the listener is attached. A null listener still gives a cancelable
		// dialog, just one with no cancel callback.
		ProgressDialog2 progress = createProgressDialog(context, title, message, true, listener);
		try{
			// Showing is skipped only for an Activity that is already finishing. Any other
			// context, including an application context, goes straight to show(). The dialog is
			// returned either way, so a caller may receive one that is not showing.
			if(!(context instanceof Activity) || !((Activity)context).isFinishing()){
				progress.show();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return progress;
	}
	
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;)Landroid/app/ProgressDialog;", new Object[] { context, title, message });
		}
		// Built not cancelable, so neither the back key nor an outside touch closes it, and no
		// cancel listener is attached. The caller has to dismiss it, for example with
		// dismissProgress. Unlike showProgressDialog, there is no isFinishing check before show().
		ProgressDialog progress = createProgressDialog(context, title, message, false, null);
		try{
			progress.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return progress;
	}

	public static ProgressDialog2 createProgressDialog(Context context, CharSequence title, CharSequence message, boolean cancelable, OnCancelListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (ProgressDialog2) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/CharSequence;Ljava/lang/CharSequence;ZLandroid/content/DialogInterface$OnCancelListener;)Lcom/taobao/cun/ui/m;", new Object[] { context, title, message, new Boolean(cancelable), listener });
		}
		// ProgressDialog2 is returned where showProgress expects a ProgressDialog, so it is a
		// subtype of ProgressDialog.
		ProgressDialog2 progress = new ProgressDialog2(context);
		progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progress.setTitle(title);
		progress.setMessage(message);
		// The cancelable flag also controls cancelling on an outside touch. The listener is
		// attached only when cancelable is true; otherwise it is ignored.
		progress.setCancelable(cancelable);
		progress.setCanceledOnTouchOutside(cancelable);
		if (cancelable) {
			progress.setOnCancelListener(listener);
		}
		return progress;
	}

	public static void dismissProgress(ProgressDialog progress) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/app/ProgressDialog;)V", new Object[] { progress });
			return;
		}
		// A null dialog or one that is already hidden is left alone, so calling this twice does
		// nothing the second time.
		if (progress != null && progress.isShowing()) {
			try {
				progress.dismiss();
			}
			catch (IllegalArgumentException ex) {
				CunLogger.warn("closeProgress", ex.getMessage());
			}
			catch (Throwable ex) {
				CunLogger.error("closeProgress", "cerror", ex);
			}
		}
	}


	public static Toast showToast(Context context, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;)Landroid/widget/Toast;", new Object[] { context, msg });
		}
		// Asks for a centred, long toast. Gravity and duration are applied only when the shared
		// toast is first created, so if mainToast already exists, this call only changes its text.
		return showMainToast(context, msg, Gravity.CENTER, true);
	}

	public static Toast showLongToast(Context context, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("b.(Landroid/content/Context;Ljava/lang/String;)Landroid/widget/Toast;", new Object[] { context, msg });
		}
		// Passes no gravity, so the toast keeps the placement the shared toast already has, or the
		// system default when it is newly created.
		return makeToast(context, msg, true);
	}

	public static Toast showShortToast(Context context, String msg) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("c.(Landroid/content/Context;Ljava/lang/String;)Landroid/widget/Toast;", new Object[] { context, msg });
		}
		return makeToast(context, msg, false);
	}
	
	public static Toast showToast(Context context, int msg_id) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;I)Landroid/widget/Toast;", new Object[] { context, new Integer(msg_id) });
		}
		// The context must be non-null here, because getString runs before the null check inside
		// showMainToast. The message is shown with short duration.
		return makeToast(context, context.getString(msg_id), false);
	}
	
	private static Toast makeToast(Context context, String msg, boolean isLong) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Z)Landroid/widget/Toast;", new Object[] { context, msg, new Boolean(isLong) });
		}
		return showMainToast(context, msg, null, isLong);
	}

	private static Toast showMainToast(Context context, String msg, Integer gravity, boolean isLong) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/Integer;Z)Landroid/widget/Toast;", new Object[] { context, msg, gravity, new Boolean(isLong) });
		}
		// A null context or an empty message returns null without touching either toast. A
		// finishing Activity also returns null.
		if(context != null && !StringUtils.isEmpty(msg)){
			if(context instanceof Activity){
				Activity activity = (Activity)context;
				if(activity.isFinishing()){
					return null;
				}
			}
			// Toasts are only created and shown on the thread of the context's main looper. On any
			// other thread nothing is shown, and the current mainToast, which may be null, is
			// returned.
			if (Thread.currentThread() == context.getMainLooper().getThread()) {
				if(mainToast == null){
					// Built on the application context, so the static field holds no reference to
					// the caller's Activity. The duration and gravity chosen here stay with this
					// instance for every later call.
					mainToast = Toast.makeText(context.getApplicationContext(), msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
					if(gravity != null){	
						mainToast.setGravity(gravity, 0, 0);
					}
				}else{
					mainToast.setText(msg);
				}
				// A visible image toast is cancelled and dropped, so only the text toast appears.
				if(customToast != null){
					customToast.cancel();
					customToast = null;
				}
				mainToast.show();
			}
			return mainToast;
		}
		return null;
	}
	
	/**
	 * 显示Toast
	 * @param context
	 * @param type
	 * @param msg
	 */
	public static Toast showTypedToast(Context context, int type, String msg){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("a.(Landroid/content/Context;ILjava/lang/String;)Landroid/widget/Toast;", new Object[] { context, new Integer(type),  msg});
		}
		// For example, TYPE_ERROR (2) shows the toast_error icon next to msg. A type outside 1 to
		// 4 returns null and shows nothing.
		switch (type) {
		case TYPE_NETWORK:
			return showImageTextToast(context, ResourceIds.drawable.network_unavailable_white, msg);
		case TYPE_ERROR:
			return showImageTextToast(context, ResourceIds.drawable.toast_error, msg);
		case TYPE_INFO:
			return showImageTextToast(context, ResourceIds.drawable.toast_info, msg);
		case TYPE_SUCCESS:
			return showImageTextToast(context, ResourceIds.drawable.toast_success, msg);
		default:
			return null;
		}
	}
	
	/**
	 *  图文Toast
	 * @param context 
	 * @param imageId
	 * @param msg
	 */
	public static Toast showImageTextToast(Context context, int imageId, String msg){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Toast) ipChange.ipc$dispatch("b.(Landroid/content/Context;ILjava/lang/String;)Landroid/widget/Toast;", new Object[] { context, new Integer(imageId),  msg});
		}
		// A null context returns null before the thread check, which would otherwise dereference
		// it.
		if (context == null) return null;

		// Same main-looper rule as showMainToast, except that on other threads this returns null.
		if(Thread.currentThread() == context.getMainLooper().getThread()){
			// Setting mainToast to null makes the next showMainToast build a new toast instead of
			// reusing the cancelled one.
			if(mainToast != null){
				mainToast.cancel();
				mainToast = null;
			}
			if(customToast != null){
				customToast.cancel();
			}
			// A fresh layout is inflated on every call, with no parent view.
			LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
			View layout = inflater.inflate(ResourceIds.layout.toast_image_text_tip, null);
			ImageView image = (ImageView) layout.findViewById(ResourceIds.id.image_content);
			TextView title = (TextView) layout.findViewById(ResourceIds.id.text_content);
			// An imageId of 0 hides the icon, and a null or empty msg hides the text. Each part is
			// hidden independently of the other.
			if (imageId != 0) {
				image.setImageResource(imageId);
			} else {
				image.setVisibility(View.GONE);
			}
			if (!TextUtils.isEmpty(msg)) {
				title.setText(msg);
			} else {
				title.setVisibility(View.GONE);
			}
			// makeText with an empty string only supplies the Toast object; setView then replaces
			// its content with the inflated layout. This toast is always short and centred.
			customToast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
			customToast.setView(layout);
			customToast.setGravity(Gravity.CENTER, 0, 0);
			customToast.show();
			return customToast;
		}
		return null;
	}
	/**
	 * dp转换成px
	 * 
	 * @param dp
	 *          dp
	 * @param r
	 */
	public static int dpToPx(int dp, Resources r) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("a.(ILandroid/content/res/Resources;)I", new Object[] { new Integer(dp), r })).intValue();
		}
		// Rounds half away from zero before the int cast truncates. At density 1.5, 10 dp gives 15
		// + 0.5 = 15.5, which becomes 15. At the same density, -3 dp gives -4.5 - 0.5 = -5.0,
		// which becomes -5.
		return (int) (dp * r.getDisplayMetrics().density + (dp >= 0 ? 0.5f : -0.5f));
	}

	/**
	 * dp转换成px
	 * 
	 * @param context
	 * @param dp
	 *          dp
	 */
	public static int dpToPx(Context context, float dp) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[] { context, new Float(dp) })).intValue();
		}
		// Adds 0.5 whatever the sign. 2.4 dp at density 2 gives 4.8 + 0.5 = 5.3, which becomes 5.
		// -3 dp at density 1.5 gives -4.0, which becomes -4, where the Resources overload gives
		// -5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * px转换成dp
	 * 
	 * @param context
	 * @param px
	 *          px
	 */
	public static int pxToDp(Context context, float px) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("b.(Landroid/content/Context;F)I", new Object[] { context, new Float(px) })).intValue();
		}
		// Divides by density and rounds the same way. 100 px at density 3 gives 33.33 + 0.5, which
		// becomes 33.
		return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
	}


	/**
	 * 显示2按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param leftClickListener
	 * @param rightTxt
	 * @param rightClickListener
	 */
	public static Dialog showTwoButtonDialog(Context context, String title, String content, String leftTxt, OnClickListener leftClickListener, String rightTxt, OnClickListener rightClickListener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;", new Object[] { context, title, content, leftTxt, leftClickListener, rightTxt, rightClickListener });
		}
		// Passes null mid text, so that button is hidden, and a null cancel listener.
		return showThreeButtonDialog(context, title, content, leftTxt, leftClickListener, null, null, rightTxt, rightClickListener, null);
	}
	/**
	 * 显示三按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param leftClickListener
	 * @param midTxt
	 * @param midClickListener
	 * @param rightTxt
	 * @param rightClickListener
	 */
	public static Dialog showThreeButtonDialog(Context context, String title, String content, String leftTxt, OnClickListener leftClickListener,String midTxt, OnClickListener midClickListener,String rightTxt, OnClickListener rightClickListener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;", new Object[] { context, title, content,leftTxt,leftClickListener,midTxt,midClickListener,rightTxt,rightClickListener });
		}
		// Only adds a null cancel listener before calling the ten-argument worker.
		return showThreeButtonDialog(context, title, content, leftTxt, leftClickListener, midTxt, midClickListener, rightTxt, rightClickListener, null);
	}
	/**
	 * 显示2按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param leftClickListener
	 * @param rightTxt
	 * @param rightClickListener
	 */
	public static Dialog showSpannableTwoButtonDialog(Context context, SpannableString title, SpannableString content, SpannableString leftTxt, OnClickListener leftClickListener, SpannableString rightTxt, OnClickListener rightClickListener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/text/SpannableString;Landroid/text/SpannableString;Landroid/text/SpannableString;Landroid/view/View$OnClickListener;Landroid/text/SpannableString;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;", new Object[] { context, title, content, leftTxt, leftClickListener, rightTxt, rightClickListener });
		}
		// Spannable counterpart of showTwoButtonDialog: null mid text hides the middle button, and
		// no cancel listener is set.
		return showSpannableThreeButtonDialog(context, title, content, leftTxt, leftClickListener, null, null, rightTxt, rightClickListener, null);
	}
	/**
	 * 显示三按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param leftClickListener
	 * @param midTxt
	 * @param midClickListener
	 * @param rightTxt
	 * @param rightClickListener
	 * @param listener
	 */
	public static Dialog showSpannableThreeButtonDialog(Context context, SpannableString title, SpannableString content, SpannableString leftTxt, OnClickListener leftClickListener,SpannableString midTxt, OnClickListener midClickListener,SpannableString rightTxt, OnClickListener rightClickListener, OnCancelListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/text/SpannableString;Landroid/text/SpannableString;Landroid/text/SpannableString;Landroid/view/View$OnClickListener;Landroid/text/SpannableString;Landroid/view/View$OnClickListener;Landroid/text/SpannableString;Landroid/view/View$OnClickListener;Landroid/content/DialogInterface$OnCancelListener;)Landroid/app/Dialog;", new Object[] { context, title, content,leftTxt,leftClickListener,midTxt,midClickListener,rightTxt,rightClickListener,listener });
		}
		// A finishing Activity gets no dialog, and null is returned, so callers must handle a null
		// result.
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			if(activity.isFinishing()){
				return null;
			}
		}
		// Cancelable by the back key and by an outside touch. The cancel listener is attached only
		// when it is non-null.
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(ResourceIds.layout.ali_customer_dialog);
		if(listener != null)
			dialog.setOnCancelListener(listener);
		// title
		if (title == null || StringUtils.isEmpty(title.toString())) {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(View.GONE);
		} else {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(ResourceIds.id.dialog_title)).setText(title);
		}

		// content
		if (content == null || StringUtils.isEmpty(content.toString())) {
			dialog.findViewById(ResourceIds.id.dialog_content).setVisibility(View.GONE);
		} else {
			dialog.findViewById(ResourceIds.id.dialog_content).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(ResourceIds.id.dialog_content)).setText(content);
		}

		final Button leftBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_left_button);
		final Button midBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_mid_button);
		final Button rightBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_right_button);
		// Tags 1, 2 and 3 mark the left, middle and right buttons. One DialogButtonClickListener
		// is shared by all three buttons and holds the dialog and the three caller listeners.
		leftBtn.setTag(Integer.valueOf(1));
		midBtn.setTag(Integer.valueOf(2));
		rightBtn.setTag(Integer.valueOf(3));
		DialogButtonClickListener buttonListener = new DialogButtonClickListener(dialog, leftClickListener, midClickListener, rightClickListener);

		// leftButton
		if (leftTxt == null || StringUtils.isBlank(leftTxt.toString())) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftTxt);
			leftBtn.setOnClickListener(buttonListener);
		}
		// midButton
		if (midTxt == null || StringUtils.isBlank(midTxt.toString())) {
			midBtn.setVisibility(View.GONE);
		} else {
			midBtn.setVisibility(View.VISIBLE);
			midBtn.setText(midTxt);
			midBtn.setOnClickListener(buttonListener);
		}
		// rightButton
		if (rightTxt == null || StringUtils.isBlank(rightTxt.toString())) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightTxt);
			rightBtn.setOnClickListener(buttonListener);
		}

		// The display is read through the context's window service.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// The window width is 80 percent of the display width: a 1080 px wide display gives
		// (int)(1080 * 0.8) = 864 px. The height keeps whatever the window attributes already had.
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (int) (display.getWidth() * 0.8);
		// The window background is replaced by the transparent colour resource, so only the
		// inflated layout is drawn.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ResourceIds.color.transparent)));
		dialog.getWindow().setAttributes(layoutParams);
		// Show failures are printed and swallowed, and the dialog is returned even if it never
		// appeared.
		try{
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return dialog;
	}
	
	/**
	 * 显示三按钮dialog
	 * 
	 * @param context
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param leftClickListener
	 * @param midTxt
	 * @param midClickListener
	 * @param rightTxt
	 * @param rightClickListener
	 * @param listener
	 */
	public static Dialog showThreeButtonDialog(Context context, String title, String content, String leftTxt, OnClickListener leftClickListener,String midTxt, OnClickListener midClickListener,String rightTxt, OnClickListener rightClickListener, OnCancelListener listener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/content/DialogInterface$OnCancelListener;)Landroid/app/Dialog;", new Object[] { context, title, content,leftTxt,leftClickListener,midTxt,midClickListener,rightTxt,rightClickListener,listener });
		}
		if(context instanceof Activity){
			Activity activity = (Activity)context;
			if(activity.isFinishing()){
				return null;
			}
		}
		// Same layout, visibility rules and sizing as showSpannableThreeButtonDialog, but the
		// String arguments are checked with StringUtils directly. Clicks go to a shared
		// DialogButtonClickListenerAlt.
		final Dialog dialog = new Dialog(context);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(ResourceIds.layout.ali_customer_dialog);
		if(listener != null)
			dialog.setOnCancelListener(listener);
		// title
		if (StringUtils.isEmpty(title)) {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(View.GONE);
		} else {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(ResourceIds.id.dialog_title)).setText(title);
		}

		// content
		if (StringUtils.isEmpty(content)) {
			dialog.findViewById(ResourceIds.id.dialog_content).setVisibility(View.GONE);
		} else {
			dialog.findViewById(ResourceIds.id.dialog_content).setVisibility(View.VISIBLE);
			((TextView) dialog.findViewById(ResourceIds.id.dialog_content)).setText(content);
		}

		final Button leftBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_left_button);
		final Button midBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_mid_button);
		final Button rightBtn = (Button) dialog.findViewById(ResourceIds.id.dialog_right_button);
		leftBtn.setTag(Integer.valueOf(1));
		midBtn.setTag(Integer.valueOf(2));
		rightBtn.setTag(Integer.valueOf(3));
		DialogButtonClickListenerAlt buttonListener = new DialogButtonClickListenerAlt(dialog, leftClickListener, midClickListener, rightClickListener);

		// leftButton
		if (StringUtils.isBlank(leftTxt)) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftTxt);
			leftBtn.setOnClickListener(buttonListener);
		}
		// midButton
		if (StringUtils.isBlank(midTxt)) {
			midBtn.setVisibility(View.GONE);
		} else {
			midBtn.setVisibility(View.VISIBLE);
			midBtn.setText(midTxt);
			midBtn.setOnClickListener(buttonListener);
		}
		// rightButton
		if (StringUtils.isBlank(rightTxt)) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightTxt);
			rightBtn.setOnClickListener(buttonListener);
		}

		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		layoutParams.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(ResourceIds.color.transparent)));
		dialog.getWindow().setAttributes(layoutParams);
		try{
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		return dialog;
	}

	/**
	 * 显示AlertDialog
	 * 
	 * @param context
	 * @param leftText
	 * @param leftListener
	 * @param midText
	 * @param midListener
	 * @param rightText
	 * @param rightListener
	 */
	public static Dialog showAlertButtonDialog(Context context, String leftText, OnClickListener leftListener, String midText, OnClickListener midListener, String rightText, OnClickListener rightListener) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;)Landroid/app/Dialog;", new Object[] { context, leftText, leftListener, midText, midListener, rightText, rightListener });
		}
		// The context is cast to Activity, so any other context type throws ClassCastException
		// here.
		Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
		// Each button fills the width and wraps its own height.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		LinearLayout contentView = new LinearLayout(context);
		// The three buttons stack top to bottom.
		contentView.setOrientation(LinearLayout.VERTICAL);
		final AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// All three buttons share one AlertDialogButtonClickListener. They get the same ids as the
		// layout-based dialogs but no tags.
		AlertDialogButtonClickListener buttonListener = new AlertDialogButtonClickListener(dialog, leftListener, midListener, rightListener);
		Button leftBtn = new Button(context);
		leftBtn.setId(ResourceIds.id.dialog_left_button);
		// All three buttons are always added and visible, even when their text is null or empty.
		leftBtn.setText(leftText);
		leftBtn.setOnClickListener(buttonListener);
		Button midBtn = new Button(context);
		midBtn.setId(ResourceIds.id.dialog_mid_button);
		midBtn.setText(midText);
		midBtn.setOnClickListener(buttonListener);
		Button rightBtn = new Button(context);
		rightBtn.setId(ResourceIds.id.dialog_right_button);
		rightBtn.setText(rightText);
		rightBtn.setOnClickListener(buttonListener);
		contentView.addView(leftBtn, layoutParams);
		contentView.addView(midBtn, layoutParams);
		contentView.addView(rightBtn, layoutParams);
		// The minimum width equals the full display width, and the window sits at the bottom,
		// which gives a full-width button sheet.
		contentView.setMinimumWidth(display.getWidth());
		Window win = dialog.getWindow();
		win.setGravity(Gravity.BOTTOM);
		// show() comes before setContentView, because AlertDialog installs its own layout when
		// first shown and would otherwise replace the buttons.
		try{
			dialog.show();
		}catch(Exception e){
			e.printStackTrace();
		}
		win.setContentView(contentView);
		return dialog;
	}

	/**
	 * 根据item的子列来展示ListView
	 * 
	 * @param listView
	 */
	public static void setListViewHeightByChildren(ListView listView) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/widget/ListView;)V", new Object[] { listView });
			return;
		}
		// 获取listview的adapter
		ListAdapter listAdapter = listView.getAdapter();
		// Without an adapter, the height is left unchanged.
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		// listAdapter.getCount()返回数据项的数目
		for (int i = 0; i < listAdapter.getCount(); i++) {
			// listAdapter.getView用来获取某一个位置的View
			View listItem = listAdapter.getView(i, null, listView);
			// 计算子项View的宽高
			listItem.measure(0, 0);
			// 统计所有子项的总高度
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams param = listView.getLayoutParams();
		// listView.getDividerHeight()获取子项间分隔符占用的高度
		// param.height最后得到整个ListView完整显示需要的高度
		param.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
		listView.setLayoutParams(param);
	}

	public static void hideKeyboard(Context context, EditText editText) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/widget/EditText;)V", new Object[] { context, editText });
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the EditText's window token, so the field has to be attached to a window for the
		// keyboard to be hidden.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, EditText editText){
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("b.(Landroid/content/Context;Landroid/widget/EditText;)V", new Object[] { context, editText });
			return;
		}
		// new Handler() binds to the calling thread's looper, so this must be called on a thread
		// that has a Looper, normally the main thread. ShowSoftInputRunnable runs 300 ms later on
		// that looper.
		new Handler().postDelayed(new ShowSoftInputRunnable(context,editText), 300);
	}

	public static int getScreenWidth(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[] { context })).intValue();
		}
		int[] values = new int[2];
		// If the context is null, this returns 0, because getScreenSize zeroes the array before
		// reading anything.
		getScreenSize(values, context); // width from value[0]
		return values[0];
	}

	public static int getScreenHeight(Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("b.(Landroid/content/Context;)I", new Object[] { context })).intValue();
		}
		int[] values = new int[2];
		getScreenSize(values, context);// height from value[1]
		return values[1];
	}

	/**
	 * 返回当前屏幕分辨率
	 * 
	 * @param values
	 *          values[0] 表示宽度 values[1] 表示高度
	 * @param context
	 */
	public static void getScreenSize(int[] values, Context context) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.([ILandroid/content/Context;)V", new Object[] { values, context });
			return;
		}
		// A null array or one shorter than 2 is left untouched. Otherwise both entries are zeroed
		// first, so a null context reports 0 by 0.
		if (values != null && values.length >= 2) {
			values[1] = 0;
			values[0] = 0;
			if (context == null)
				return;
			Display d = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			// API 13 and later read the size through getSize(Point); older versions use the
			// separate width and height getters. Either way, the values are in pixels.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
				Point outPoint = new Point();
				d.getSize(outPoint);
				values[0] = outPoint.x;
				values[1] = outPoint.y;
			} else {
				values[0] = d.getWidth();
				values[1] = d.getHeight();
			}
		}
	}
	
	public static Dialog showDialog(Context context, String title, String content, String leftText, OnClickListener leftListener, String midText, OnClickListener midListener, String rightText, OnClickListener rightListener, OnCancelListener cancelListener, int contentGravity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/content/DialogInterface$OnCancelListener;I)Landroid/app/Dialog;", new Object[] { context, title, content, leftText, leftListener, midText, midListener, rightText, rightListener, cancelListener, new Integer(contentGravity) });
		}
		// Passes true for both canceledOnTouchOutside and dismissOnClick.
		return showDialog(context, title, content, leftText, leftListener, midText, midListener, rightText, rightListener, cancelListener, contentGravity, true, true);
	}
	/**
	 * 可暴露更多dialog属性的api
	 * @param context
	 * @param title
	 * @param content
	 * @param leftText
	 * @param leftListener
	 * @param midText
	 * @param midListener
	 * @param rightText
	 * @param rightListener
	 * @param cancelListener
	 * @param contentGravity
	 * @param canceledOnTouchOutside
	 * @param dismissOnClick
	 */
	public static Dialog showDialog(Context context, String title,String content, String leftText, OnClickListener leftListener,String midText, OnClickListener midListener,
									String rightText, OnClickListener rightListener, OnCancelListener cancelListener, int contentGravity,
									boolean canceledOnTouchOutside, boolean dismissOnClick) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Landroid/content/DialogInterface$OnCancelListener;IZZ)Landroid/app/Dialog;", new Object[] { context, title, content, leftText, leftListener, midText, midListener,
					rightText, rightListener, cancelListener, new Integer(contentGravity),new Boolean(canceledOnTouchOutside),new Boolean(dismissOnClick) });
		}
		if (context instanceof Activity) {
			Activity activity = (Activity) context;
			if (activity.isFinishing()) {
				return null;
			}
		}

		// A non-Activity context falls back to the top Activity from ActivityStack, because the
		// dialog and the display lookup need an Activity. No top Activity means null. The fallback
		// Activity is not checked for isFinishing.
		final Activity activity = context instanceof Activity ? (Activity) context
				: ActivityStack.getTopActivity();
		if (activity == null) {
			return null;
		}

		// Styled with dialog3, and the window background is not overridden, unlike in the other
		// layout-based dialogs.
		final Dialog dialog = new Dialog(activity, ResourceIds.style.dialog3);
		dialog.setCancelable(true);
		// The back key always cancels. An outside touch cancels only when canceledOnTouchOutside
		// is true.
		dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
		dialog.setContentView(ResourceIds.layout.ali_customer_dialog);
		if (cancelListener != null) {
			dialog.setOnCancelListener(cancelListener);
		}
		
		// title
		if (StringUtils.isEmpty(title)) {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(
					View.GONE);
		} else {
			dialog.findViewById(ResourceIds.id.dialog_title).setVisibility(
					View.VISIBLE);
			((TextView) dialog.findViewById(ResourceIds.id.dialog_title))
					.setText(title);
		}

		// content
		if (StringUtils.isEmpty(content)) {
			dialog.findViewById(ResourceIds.id.dialog_content).setVisibility(
					View.GONE);
		} else {
			TextView textView = ((TextView) dialog
					.findViewById(ResourceIds.id.dialog_content));
			textView.setVisibility(View.VISIBLE);
			textView.setText(content);
			// contentGravity only affects the content when it is shown; for example,
			// Gravity.CENTER centres the message text.
			textView.setGravity(contentGravity);
		}

		final Button leftBtn = (Button) dialog
				.findViewById(ResourceIds.id.dialog_left_button);
		final Button midBtn = (Button) dialog
				.findViewById(ResourceIds.id.dialog_mid_button);
		final Button rightBtn = (Button) dialog
				.findViewById(ResourceIds.id.dialog_right_button);
		leftBtn.setTag(Integer.valueOf(1));
		midBtn.setTag(Integer.valueOf(2));
		rightBtn.setTag(Integer.valueOf(3));
		// dismissOnClick is passed to ConditionalDialogButtonClickListener together with the
		// dialog and the three caller listeners. All visible buttons share this one instance.
		ConditionalDialogButtonClickListener buttonListener = new ConditionalDialogButtonClickListener(
				dismissOnClick, dialog, leftListener, midListener, rightListener);

		// leftButton
		if (StringUtils.isBlank(leftText)) {
			leftBtn.setVisibility(View.GONE);
		} else {
			leftBtn.setVisibility(View.VISIBLE);
			leftBtn.setText(leftText);
			leftBtn.setOnClickListener(buttonListener);
		}
		// midButton
		if (StringUtils.isBlank(midText)) {
			midBtn.setVisibility(View.GONE);
		} else {
			midBtn.setVisibility(View.VISIBLE);
			midBtn.setText(midText);
			midBtn.setOnClickListener(buttonListener);
		}
		// rightButton
		if (StringUtils.isBlank(rightText)) {
			rightBtn.setVisibility(View.GONE);
		} else {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtn.setText(rightText);
			rightBtn.setOnClickListener(buttonListener);
		}

		Display display = activity.getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = dialog.getWindow()
				.getAttributes();
		// Also 80 percent of the display width, measured from the resolved Activity's window
		// manager rather than the context's window service.
		layoutParams.width = (int) (display.getWidth() * 0.8);
		dialog.getWindow().setAttributes(layoutParams);
		try {
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return dialog;
	}


	/**
	 * 显示dialog
	 */
	public static Dialog showDialog(Context context, String title,
			String content, String leftText, OnClickListener leftListener,
			String midText, OnClickListener midListener, String rightText,
			OnClickListener rightListener, int contentGravity) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (Dialog) ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;Ljava/lang/String;Landroid/view/View$OnClickListener;I)Landroid/app/Dialog;", new Object[] { context, title, content, leftText, leftListener, midText, midListener, rightText, rightListener, new Integer(contentGravity) });
		}
		// Delegates with a null cancel listener; the next overload then adds true for
		// outside-touch cancel and dismissOnClick.
		return showDialog(context, title, content, leftText, leftListener, midText, midListener, rightText, rightListener, null, contentGravity);
	}

	public static TranslateAnimation slideFromTop() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (TranslateAnimation) ipChange.ipc$dispatch("a.()Landroid/view/animation/TranslateAnimation;", new Object[0]);
		}
		// Y moves from -1 to 0 times the view's own height: a view 200 px tall starts 200 px above
		// its place and slides down into it over 500 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(500);
		return animation;
	}

	public static TranslateAnimation slideOutToTop() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (TranslateAnimation) ipChange.ipc$dispatch("b.()Landroid/view/animation/TranslateAnimation;", new Object[0]);
		}
		// The reverse move: Y goes from 0 to -1 times the view's height, so the view ends one full
		// height above its place after 500 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f);
		animation.setDuration(500);
		return animation;
	}

	public static TranslateAnimation slideFromBottom() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (TranslateAnimation) ipChange.ipc$dispatch("c.()Landroid/view/animation/TranslateAnimation;", new Object[0]);
		}
		// Starts one own height below its place and rises into position over 500 ms.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
		animation.setDuration(500);
		return animation;
	}

	public static TranslateAnimation slideOutToBottom() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (TranslateAnimation) ipChange.ipc$dispatch("d.()Landroid/view/animation/TranslateAnimation;", new Object[0]);
		}
		// Ends one own height below its place after 500 ms. Like the others, this is a new
		// Animation on each call.
		TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
		animation.setDuration(500);
		return animation;
	}

	public static AbsListView.LayoutParams getListLayoutParams(int width, int height) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (AbsListView.LayoutParams) ipChange.ipc$dispatch("a.(II)Landroid/widget/AbsListView$LayoutParams;", new Object[] { new Integer(width), new Integer(height) });
		}
		// Rewrites and returns the one shared instance. A params object kept from an earlier call
		// changes too, and views given the results of separate calls share the same object and the
		// latest size.
		listLayoutParams.width = width;
		listLayoutParams.height = height;
		return listLayoutParams;
	}

	public static FrameLayout.LayoutParams getFrameLayoutParams(int width, int height) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return (FrameLayout.LayoutParams) ipChange.ipc$dispatch("b.(II)Landroid/widget/FrameLayout$LayoutParams;", new Object[] { new Integer(width), new Integer(height) });
		}
		// Same shared-instance rule as getListLayoutParams, for FrameLayout params.
		frameLayoutParams.width = width;
		frameLayoutParams.height = height;
		return frameLayoutParams;
	}

	/**
	 * 设置文字 或隐藏
	 * 
	 * @param textView
	 * @param text
	 */
	public static void setTextOrHide(TextView textView, String text) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ljava/lang/String;)V", new Object[] { textView, text });
			return;
		}
		// A null view is ignored.
		if (textView == null) {
			return;
		}
		// Blank text hides the view and leaves its old text in place. Otherwise the text is set
		// before the view is made visible.
		if (StringUtils.isBlank(text)) {
			textView.setVisibility(View.GONE);
		}else{
			textView.setText(text);
			textView.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Single-method callback that hands back one String result.
	 */
	public interface StringCallback {

		void onResult(String result);

	}

	public static int getStatusBarHeight() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
			return ((Number) ipChange.ipc$dispatch("e.()I", new Object[0])).intValue();
		}
		// The lookup runs only while the cache is not positive. After the first successful read,
		// the cached size is returned without touching resources.
		if(statusBarHeight <= 0){
			Resources mResources = RuntimeConfig.getApplication().getResources();
			// Looks up the platform dimension by name in the android package. A resource id of 0
			// means it was not found, so the cache stays at 0 and the next call tries again.
			// RuntimeConfig.getApplication() must return the running application.
			int resourceId = mResources.getIdentifier("status_bar_height", "dimen", "android");
			if (resourceId > 0) {
				statusBarHeight = mResources.getDimensionPixelSize(resourceId);
			}
		}
		  
		  return statusBarHeight;
	}

	
}
