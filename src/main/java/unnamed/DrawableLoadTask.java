/*
 * Runnable that loads an image URL into a Weex drawable target. A null target stops it at once. An
 * empty URL clears a static target. Otherwise the image is fetched through ImageLoader at the
 * strategy's width and height, and the result goes to ImageDrawableLoader.BitmapLoadListener.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.taobao.weex.adapter.DrawableStrategy;
import com.taobao.weex.adapter.IDrawableLoader;

class DrawableLoadTask implements Runnable {
  final ImageDrawableLoader loader;
  final IDrawableLoader.DrawableTarget target;
  final String url;
  final DrawableStrategy strategy;

  DrawableLoadTask(ImageDrawableLoader loader, IDrawableLoader.DrawableTarget target, String url, DrawableStrategy strategy) {
    this.loader = loader;
    this.target = target;
    this.url = url;
    this.strategy = strategy;
  }

  @Override
  public void run() {
    if (target == null) {
      return;
    }

    // Only static targets are cleared here; an empty URL with any other target kind falls through
    // to the fetch below.
    if (TextUtils.isEmpty(url) && target instanceof IDrawableLoader.StaticTarget) {
      ((IDrawableLoader.StaticTarget) target).setDrawable(null, false);
      return;
    }
    ImageLoader.instance()
      .load(url)
      .resize((View) null, strategy.width, strategy.height)
      .setReleasable(true)
      .successListener(new ImageDrawableLoader.BitmapLoadListener(target))
      .fetch();

  }
}
