/*
 * FrameLayout that clips both its own drawing and its children to a rounded rectangle. The corner
 * radius is 5 passed through DensityUtils.dp2px. Clipping is applied in onDraw and again in
 * dispatchDraw.
 */
package com.taobao.cun.bundle.foundation.feedback.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.DensityUtils;

public class RoundFrameLayout extends FrameLayout {

	Path clipPath = new Path();
	/**
	 * Corner radius in pixels, set once at construction and truncated to int.
	 */
	int rx = 0;

	public RoundFrameLayout(Context context) {
		super(context);
		doInnerInit();
	}

	public RoundFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		doInnerInit();
	}

	public RoundFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		doInnerInit();
	}

	public void doInnerInit() {
		rx = (int) DensityUtils.dp2px(getContext(), 5f);
	}

	public void clipCorder(Canvas canvas) {
		// Below API 16 no clipping is done, so the corners stay square.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return;
		}
		// 部分版本的硬件加速不支持 clipPath，改用软件绘制
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && canvas.isHardwareAccelerated() && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
		// The shared path is reset before each draw call, since both onDraw and dispatchDraw
		// build it.
		clipPath.reset();
		// The rectangle uses the current width and height, so the clip follows any resize on the
		// next draw.
		clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), rx, rx, Path.Direction.CW);
		canvas.clipPath(clipPath);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clipCorder(canvas);
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		clipCorder(canvas);
		super.dispatchDraw(canvas);
	}
}
