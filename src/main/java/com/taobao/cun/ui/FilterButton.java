/*
 * A checkable text button that shows a sort-direction icon at its right end, picked from three
 * modes: none, descending and ascending. setStateMode stores the mode, loads the matching drawable
 * and applies it at its intrinsic size. setChecked maps checked to ascending and unchecked to
 * none, then goes through setStateMode so that the icon matches the check state.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class FilterButton extends CheckedTextView {

	public static final int MODE_NONE = 0;
	public static final int MODE_DESC = 1;
	public static final int MODE_ASC = 2;

	private int stateMode = 0;
	private Drawable icon;


	public FilterButton(Context context) {
		super(context);
		icon = getResources().getDrawable(R.drawable.filter_icon_none);
	}


	public FilterButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		icon = getResources().getDrawable(R.drawable.filter_icon_none);
	}


	public FilterButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		icon = getResources().getDrawable(R.drawable.filter_icon_none);
	}


	public void setStateMode(int mode){
		stateMode = mode;
		switch (stateMode){
		case MODE_NONE:
			icon = getResources().getDrawable(R.drawable.filter_icon_none);
			break;
		case MODE_ASC:
			icon = getResources().getDrawable(R.drawable.filter_icon_asc);
			break;
		case MODE_DESC:
			icon = getResources().getDrawable(R.drawable.filter_icon_desc);
			break;
		// Any value outside the three modes shows the none icon, while stateMode still keeps the
		// raw value passed in.
		default:
			icon = getResources().getDrawable(R.drawable.filter_icon_none);
			break;
		}
		setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
	}


	@Override
	public void setChecked(boolean checked) {
		super.setChecked(checked);
		if(!checked){
			stateMode = MODE_NONE;
		}else{
			stateMode = MODE_ASC;
		}
		setStateMode(stateMode);
	}



}
