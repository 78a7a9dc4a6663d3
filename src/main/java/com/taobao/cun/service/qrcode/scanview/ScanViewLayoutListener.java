/*
 * One-shot layout listener that sets the scan view to full screen height and pulls it upward by a
 * negative top margin, then removes itself.
 */
package com.taobao.cun.service.qrcode.scanview;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.taobao.cun.ui.ScreenUtil;

public class ScanViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final CunScanView scanView;

	public ScanViewLayoutListener(CunScanView scanView) {
		this.scanView = scanView;
	}

	@Override
	public void onGlobalLayout() {
		// The cast requires the scan view's parent to be a RelativeLayout.
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) scanView.getLayoutParams();
		layoutParams.height = ScreenUtil.getScreenHeight(scanView.getContext());
		// Example: for a 1920 px screen where 116 dp is 348 px, the margin is -(960 - 348) = -612
		// px.
		layoutParams.topMargin = -(ScreenUtil.getScreenHeight(scanView.getContext()) / 2 - ScreenUtil.dpToPx(scanView.getContext(), 116f));
		scanView.setLayoutParams(layoutParams);
		// Removing the listener keeps later layout passes from applying the same margin again.
		scanView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}
