/*
 * Caches the screen width in pixels in a static field. It converts pixel values from a 750-wide
 * design to that width.
 */
package com.alibaba.cun.thdinamicx.dxview.indicator;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

public class ScreenUtil {

  private static int screenWidth = -1;
  private static final int DESIGN_WIDTH = 750;

  public static int getScreenWidth(Context context) {
    // -1 marks the cache empty. Once filled, the first width is reused for every context until
    // resetScreenWidth, so later width changes go unseen until then.
    if (screenWidth < 0) {
      DisplayMetrics dm = new DisplayMetrics();
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) {
          Log.e("DXScreenTool", "WindowManager获取为空，使用真实屏幕宽度");
          screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        } else {
          wm.getDefaultDisplay().getMetrics(dm);
          screenWidth = dm.widthPixels;
        }
      } else {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
      }
    }
    return screenWidth;
  }

  /**
   * 根据设计稿与实际屏幕宽度缩放px值
   */
  public static int scaleWidth(Context context, int designPx) {
    // On a 1080 px screen, a design value of 132 becomes (int)(1080 × 132 / 750) = (int)190.08 =
    // 190.
    return (int) (getScreenWidth(context) * ((float) designPx / DESIGN_WIDTH));
  }

  public static void resetScreenWidth() {
    screenWidth = -1;
  }
}
