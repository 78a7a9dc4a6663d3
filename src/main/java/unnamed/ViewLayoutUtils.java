/*
 * Converts sizes measured on a 750-pixel-wide design draft into device pixels and writes them into
 * a view's layout parameters, either as width and height or as margins. The scaled setters pass
 * each value through toScreenPx before calling the plain setters. A single static Dialog reference
 * backs toggleLoading, so every caller shows and hides the same loading dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.cun.ui.ScreenUtil;

public class ViewLayoutUtils {

    public static final float DESIGN_WIDTH = 750f;      // 视觉稿标准尺寸
    private static Dialog loadingDialog = null;         // 全局loading dialog

    // 转换为物理像素
    public static int toScreenPx(Context context, int originPx) {
        if (context == null) {
            return 0;
        }
        // The scale is design width divided by screen width. For example, a 375-pixel screen gives
        // a unit of 2.0, so 100 becomes 50; the int cast truncates, so 101 also becomes 50.
        float unit = DESIGN_WIDTH / (float)ScreenUtil.getScreenWidth(context);
        return (int)(originPx / unit);
    }

    public static void setLayoutSize(View view, int width, int height) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // A view with no layout parameters yet is left unchanged rather than given new ones.
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = width;
        layoutParams.height = height;

        view.setLayoutParams(layoutParams);
    }

    public static void setScaledLayoutSize(Context context, View view, int width, int height) {
        setLayoutSize(view,
                toScreenPx(context, width),
                toScreenPx(context, height)
        );
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams)layoutParams;
        } else {
            // Non-margin parameters are wrapped in new MarginLayoutParams that copy width and
            // height, and the copy replaces the view's parameters below.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        marginLayoutParams.setMargins(left, top, right, bottom);
        view.setLayoutParams(marginLayoutParams);
    }

    public static void setScaledMargins(Context context, View view, int left, int top, int right, int bottom) {
        setMargins(view,
                toScreenPx(context, left),
                toScreenPx(context, top),
                toScreenPx(context, right),
                toScreenPx(context, bottom)
        );
    }

    // 唤醒/隐藏loading
    public static void toggleLoading(Context context, Boolean show, DialogInterface.OnCancelListener cancelListener) {
        // Showing stores the new dialog in the shared field. Hiding dismisses whatever is stored
        // and clears it, and does nothing when no dialog is stored.
        if (show) {
            loadingDialog = ScreenUtil.showProgressDialog(context, "", "", cancelListener);
        } else {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }
}
