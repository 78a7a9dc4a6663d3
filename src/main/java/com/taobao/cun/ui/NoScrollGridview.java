/*
 * A GridView whose measure pass gets a near-unbounded AT_MOST height, so it reports the full
 * height of all its rows instead of a scrollable window.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NoScrollGridview extends GridView {

	public NoScrollGridview(Context context) {
		super(context);
	}

	public NoScrollGridview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGridview(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// 以极大的高度上限测量，使GridView展开全部内容而不滚动
		int maxHeight = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				View.MeasureSpec.AT_MOST);

		// The size is Integer.MAX_VALUE >> 2 because a MeasureSpec keeps its mode in the top two
		// bits, leaving 30 bits for the size.
		super.onMeasure(widthMeasureSpec, maxHeight);
	}
}
