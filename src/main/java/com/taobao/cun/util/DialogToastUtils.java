/*
 * Shows toasts and progress or alert dialogs, shows and hides the soft keyboard, converts dp to px
 * and loads drawables across API levels. Two static fields carry state between calls. currentToast
 * is one Toast that is built on first use and then reused with new text. currentProgressDialog
 * records the last spinner shown by the show methods, which dismiss the earlier one before showing
 * a new one. cancelToast only drops the cached Toast, so the next toast is built fresh with its
 * own gravity and duration.
 */
package com.taobao.cun.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import unnamed.UtilResourceIds;

/**
 * Toast、对话框与软键盘工具 <br>
 */
public class DialogToastUtils {

	/**
	 * Built by the first showToastAt call, then reused by later calls until cancelToast clears it.
	 */
	private static Toast currentToast;

	/**
	 * Set by showProgressDialog and showProgressDialogWithCancel only after show() returns without
	 * throwing; pass it to dismissDialog to close the active spinner.
	 */
	public static ProgressDialog currentProgressDialog;

	/**
	 * 释放缓存的Toast引用
	 */
	public static void cancelToast() {
		if (currentToast != null) {
			currentToast = null;
		}
	}

	/**
	 * 在指定位置显示Toast，仅在主线程生效
	 */
	public static void showToastAt(Context context, String message, int gravity, int xOffset, int yOffset, boolean longShow) {
		// A null context, an empty message or a call from a background thread does nothing, with
		// no error raised.
		if (context != null && !StringUtils.isEmpty(message)
				&& Thread.currentThread() == context.getMainLooper().getThread()) {
			// The reused toast gets only new text, so its gravity, offsets and duration stay as
			// first set: showLongToast followed by showShortToast still shows a long toast.
			if (currentToast == null) {
				// The application context is used so the static toast does not keep the caller's
				// Activity alive.
				currentToast = Toast.makeText(context.getApplicationContext(), message, longShow ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
				currentToast.setGravity(gravity, xOffset, yOffset);
			} else {
				currentToast.setText(message);
			}
			currentToast.show();
		}
	}

	/**
	 * 以指定Gravity显示Toast，无偏移
	 */
	public static void showToastWithGravity(Context context, String message, int gravity, boolean longShow) {
		showToastAt(context, message, gravity, 0, 0, longShow);
	}

    public static void showShortToast(Context context, String message) {
        showToastWithGravity(context, message, Gravity.CENTER, false);
    }
    public static void showToast(@NonNull Context context, String message, boolean longShow) {
        showToastWithGravity(context, message, Gravity.CENTER, longShow);
    }

	public static void hideKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏键盘
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	public static void showKeyboard(Context context, EditText editText) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// 显示键盘
		imm.showSoftInput(editText, 0);
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLongToast(Context context, String message) {
		showToastWithGravity(context, message, Gravity.CENTER, true);
	}

	/**
	 * 长时间显示Toast
	 */
	public static void showLongToastRes(Context context, int resId) {
		// context.getString runs before showToastAt's null check, so a null context throws here.
		showToastWithGravity(context, context.getString(resId), Gravity.CENTER, true);
	}

	/**
	 * 短时间显示Toast
	 */
	public static void showShortToastRes(Context context, int resId) {
		showToastWithGravity(context, context.getString(resId), Gravity.CENTER, false);
	}

	/**
	 * 关闭progressDialog
	 */
	public static void dismissDialog(ProgressDialog progressDialog) {
		// Any exception from dismiss is printed and swallowed, so callers need no guard of their
		// own.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 创建环状进度对话框，Activity已结束或出错时返回null
	 */
    public static ProgressDialog createProgressDialog(Context context, CharSequence title, CharSequence message,
                                                      boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
		ProgressDialog dialog = null;
		try {
			// Only an Activity context is checked for finishing; any other context goes straight
			// to building the dialog.
			if (context instanceof Activity) {
				if (((Activity) context).isFinishing()) {
					return null;
				}
			}
				dialog = new ProgressDialog(context, android.R.style.Theme_DeviceDefault_Dialog);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setTitle(title);
			dialog.setMessage(message);
			dialog.setCancelable(cancelable);
			// The listener is attached only for cancelable dialogs; when cancelable is false the
			// argument is ignored.
			if (cancelable) {
				dialog.setOnCancelListener(onCancelListener);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return dialog;
	}

	/**
	 * 显示可取消的环状进度条，并关闭上一个
	 */
    public static ProgressDialog showProgressDialogWithCancel(Context context, CharSequence title, CharSequence message, DialogInterface.OnCancelListener onCancelListener) {
		// A null result, from a finishing Activity or a build error, means nothing is shown and
		// the earlier dialog stays open. Otherwise the earlier dialog is dismissed first, so at
		// most one tracked spinner is visible.
		ProgressDialog dialog = createProgressDialog(context, title, message, true, onCancelListener);
		if (dialog != null) {
			try {
				dismissDialog(currentProgressDialog);
				dialog.show();
                currentProgressDialog=dialog;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dialog;
	}

	/**
	 * 显示等待对话框
	 * @param context 对话框所在Activity或Context
	 * @return 对话框
	 */
	public static ProgressDialog showWaitDialog(Context context) {
		String title = "";
		// The dialog is passed a null cancel listener, so the user can cancel it but no callback
		// runs.
		String message = context.getString(UtilResourceIds.StringResIds.dlg_msg_wait);
		return showProgressDialogWithCancel(context, title, message, null);
	}

	/**
	 * Builds a horizontal bar from 0 to max with a cancel button wired to onClickListener. It is
	 * neither shown nor stored in currentProgressDialog, so the caller must show it, update its
	 * progress and dismiss it.
	 */
	public static ProgressDialog createUploadProgressDialog(Context context, int max, boolean cancelable, DialogInterface.OnClickListener onClickListener) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle("\u6b63\u5728\u4e0a\u4f20\u56fe\u7247");
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMax(max);
		dialog.setCancelable(cancelable);
		dialog.setButton(ProgressDialog.BUTTON_NEGATIVE,
				context.getResources().getString(UtilResourceIds.StringResIds.dlg_btn_cancel), onClickListener);
		return dialog;
	}

	/**
	 * 环状进度条
	 */
	public static ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message) {
		// Non-cancelable, so it stays until dismissed through the returned dialog or
		// currentProgressDialog.
		ProgressDialog dialog = createProgressDialog(context, title, message, false, null);
		if (dialog != null) {
			try {
				dismissDialog(currentProgressDialog);
				dialog.show();
                currentProgressDialog=dialog;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return dialog;
	}

	/**
	 * 显示带确定按钮的提示对话框
	 */
    public static void showAlertDialog(Context context, String title, String message, int ico) {
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setIcon(ico);
			builder.setTitle(title);
			builder.setMessage(message);
			// A null listener leaves the button with the default action of closing the dialog.
			builder.setPositiveButton(UtilResourceIds.StringResIds.ensure, null);
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * dp 转换成 px
	 * @return px value
	 */
	public static int dpToPixels(Context context, float dp) {
		// Adding 0.5 before truncation rounds positive results to the nearest pixel: 3 dp at
		// density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	@SuppressWarnings("deprecation")
	public static Drawable getDrawableCompat(Context context, int id) {
		// Below Lollipop only the one-argument getDrawable exists; from Lollipop on, the themed
		// form is called with a null theme.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return context.getResources().getDrawable(id);
		}
		return context.getResources().getDrawable(id, null);
	}
}
