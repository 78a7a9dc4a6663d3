/*
 * Computes a view's centre point in its window's coordinates, minus the status bar height on
 * KitKat and later. Forwards to the static $ipChange hook when that is set.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * View related Utils. </br>
 * 
 */
public final class ViewUtil {
  public static transient volatile IpChange $ipChange;

  private ViewUtil() {
    throw new IllegalStateException("shouldn't init instance!");
  }

  /**
   * get center of view
   * @param view view
   * @return get point
   */
  public static PointF getCenterPoint(@NonNull final View view) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return (PointF) localIpChange.ipc$dispatch("a.(Landroid/view/View;)Landroid/graphics/PointF;",
          new Object[] { view });
    }
    int[] location = new int[2];
    view.getLocationInWindow(location);
    // The integer halves truncate: a view at (100, 300) sized 51x40 gives x = 125 and y = 320,
    // then y = 260 if the status bar is 60 high.
    int x = location[0] + view.getWidth() / 2;
    int y = location[1] + view.getHeight() / 2;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      y -= ScreenInfo.getInstance().getStatusBarHeight();
    }
    return new PointF(x, y);
  }

}
