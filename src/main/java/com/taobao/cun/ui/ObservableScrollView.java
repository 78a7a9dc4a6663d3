/*
 * A ScrollView that reports every scroll-offset change to at most one registered listener, passing
 * itself along with the new and old offsets.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView滚动监听类
 *
 */
public class ObservableScrollView extends ScrollView {
	public ObservableScrollView(Context context) {
		super(context);
	}
	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 滚动事件监听回调接口 */
    public interface OnScrollChangeListener {
    	void onScrollChanged2(ScrollView whichView, int l, int t, int oldl, int oldt);
    }
    /** 滚动事件监听器 */
    private OnScrollChangeListener listener;
    /** 滚动事件监听器设置 */
    public void setOnScrollChangeListener(OnScrollChangeListener l) {
    	// Setting a listener replaces the previous one, and passing null stops the callbacks.
    	listener = l;
    }

	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (listener != null) {
			// Runs after the superclass has handled the change. The view is passed so one listener
			// can tell several scroll views apart, and x, y, oldx, oldy arrive as l, t, oldl,
			// oldt.
			listener.onScrollChanged2(this, x, y, oldx, oldy);
		}
	}

}
