/*
 * Toggles the picker's popup on each click: if it is showing, the popup is dismissed; otherwise it
 * is placed below the clicked view and the picker is expanded. In both cases the popup is made
 * focusable first and the optional animation-end callback fires last.
 */
package com.alibaba.aliweex.adapter.view;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;

import com.taobao.weex.utils.WXViewUtils;

class DropdownClickListener implements View.OnClickListener {

	final int[] location;
    final ElevatorView picker;

    DropdownClickListener(ElevatorView holder, int[] location) {
        this.picker = holder;
        this.location = location;
    }

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		picker.popupWindow.setFocusable(true);
		v.getLocationOnScreen(location);
		if (picker.popupWindow.isShowing()) {
			picker.dismissPopup();
		} else {
			int[] location = new int[2];
			v.getLocationOnScreen(location);
			Rect rect = new Rect();
			v.getWindowVisibleDisplayFrame(rect);
			// Room left above the view: its screen top minus half an item height minus 46.5dp;
			// e.g. top 300px, itemHeight 80 and 46.5dp converting to 93px give 300-40-93=167.
			int distance = location[1] - picker.itemHeight / 2 - WXViewUtils.dip2px(46.5f);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				int[] location1= new int[2];
				v.getLocationInWindow(location1);
				if (distance<0){
					// A negative distance pushes the popup further down by that shortfall, beyond
					// the view's bottom edge in window coordinates.
					picker.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, -distance+location1[1]+v.getHeight());
				}else{
					picker.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, location1[1]+v.getHeight());
				}
			} else {
				// Before Android N the popup is anchored with showAsDropDown, and distance is not
				// used.
				picker.popupWindow.showAsDropDown(v, 0, 0);
			}
			picker.expand();
		}
		if (picker.animationEndListener != null) {
			picker.animationEndListener.onAnimationEnd();
		}
	}
}
