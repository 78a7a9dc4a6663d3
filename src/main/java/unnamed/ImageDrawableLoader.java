/*
 * Implements Weex drawable loading by wrapping each request in a DrawableLoadTask and scheduling
 * it. The task's image fetch reports back through the nested BitmapLoadListener, which fills
 * static targets with the final bitmap.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;

import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

/**
 * Custom Weex Drawable Loader
 */
public class ImageDrawableLoader implements IDrawableLoader {

  @Override
  public void setDrawable(final String url, final DrawableTarget target, final DrawableStrategy strategy) {
    // Any Throwable raised while scheduling is printed and swallowed, and the call returns
    // normally.
    try {
      com.taobao.weex.y.d().a(new DrawableLoadTask(this, target, url, strategy), 0L);
    } catch (Throwable throwable) {
      throwable.printStackTrace();
    }
  }

  static class BitmapLoadListener implements ImageResponseListener<ImageResponse> {
    private DrawableTarget target;

    BitmapLoadListener(DrawableTarget target) {
      this.target = target;
    }

    @Override
    public boolean onResponse(ImageResponse response) {
      final BitmapDrawable result = response.getDrawable();
      // Only a non-null, non-intermediate drawable reaches the target, stretched with FILL
      // gravity.
      if (result != null && !response.isIntermediate()) {
        result.setGravity(Gravity.FILL);
        if (target instanceof StaticTarget) {
          ((StaticTarget) target).setDrawable(result, true);
        }
      }
      return true;
    }
  }
}
