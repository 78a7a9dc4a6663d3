/*
 * Relative layout that inflates a ray image and slides it vertically in an endless loop. The
 * animation is built on the first layout from the measured height and is cleared when the view
 * leaves its window.
 */
package com.taobao.cun.service.qrcode.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.taobao.cun.service.qrcode.R;

/**
 * A view showing a "HUOYAN" animation
 */
public class ViewfinderHuoyanView extends RelativeLayout {

  private ImageView rayImage;
  private Animation  animation;

  public ViewfinderHuoyanView(Context context, AttributeSet attrs) {
    super(context, attrs);
    LayoutInflater inflater = LayoutInflater.from(context);
    View rootView = inflater.inflate(R.layout.viewfinder_huoyan, this, true);
    rayImage = (ImageView) rootView.findViewById(R.id.viewfinder_ray);
  }

  @Override
  public void onLayout(boolean changed, int l, int t, int r, int b) {
    super.onLayout(changed, l, t, r, b);
    startAnimation();
  }

  /**
   * Built only once, so later layouts keep the first measured height. Example: a view 400px tall
   * moves the ray from -400 to 400 over 1.5 seconds, easing in and out, and repeats forever.
   */
  private void startAnimation() {
    if (null == animation) {

      animation = new TranslateAnimation(0, 0,
                                         -getMeasuredHeight(), getMeasuredHeight());

      animation.setDuration(1500);
      animation.setFillAfter(true);
      animation.setRepeatCount(Animation.INFINITE);
      animation.setInterpolator(new AccelerateDecelerateInterpolator());
      rayImage.startAnimation(animation);
    }
  }

  private void stopAnimation() {
    if (rayImage != null) {
      rayImage.clearAnimation();
    }
  }

  /**
   * Clears the ray animation before detaching so it stops running.
   */
  @Override
  public void onDetachedFromWindow() {
    stopAnimation();
    super.onDetachedFromWindow();
  }

}
