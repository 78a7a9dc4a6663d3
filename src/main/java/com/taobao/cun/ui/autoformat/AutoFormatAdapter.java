/*
 * Base class for the items of an AutoFormatFrameLayout. Subclasses give the count, the text views
 * and the sizes. getView turns each text view into a fixed-size child whose width is its measured
 * text plus padding. Once setLayout has linked a layout, notifyDataSetChanged makes that layout
 * rebuild its children.
 */
package com.taobao.cun.ui.autoformat;

import android.graphics.Paint;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class AutoFormatAdapter {
	public static transient volatile IpChange $ipChange;

	
	/**
	 * This field is set by AutoFormatFrameLayout.setAdapter. Until then, notifyDataSetChanged does
	 * nothing.
	 */
	private AutoFormatFrameLayout layout;
	
	/**
	 * Get item view count
	 * @return count
	 */
	public abstract int getCount();
	
	/**
	 * Get common item view
	 * @return item view
	 */
	public abstract TextView getItemView(int position);
	
	/**
	 * Get item height
	 */
	public abstract int getItemHeight();
	
	/**
	 * Get item padding
	 */
	public abstract int getItemPadding();
	
	/**
	 * Get item spacing
	 */
	public abstract int getItemSpacing();

	// 横向和竖向的margin独立设置
	
	public abstract int getHorizontalMargin();
	
	public abstract int getVerticalMargin();
	
	/**
	 * data changed
	 */
	public void notifyDataSetChanged(){
		// When a handler is set in $ipChange, the call goes there instead of the body below.
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("g.()V", new Object[] {this});
            return;
        }
		if(layout!=null){
			// This removes and re-adds every child, and resets the layout's cached height so it is
			// measured again.
			layout.refreshViews();
		}
	}

	public void setLayout(AutoFormatFrameLayout layout){
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/ui/autoformat/AutoFormatFrameLayout;)V", new Object[] {this,layout});
            return;
        }
		this.layout = layout;
	}
	
	/**
     * Create common view and set layout params.
     */
	public final TextView getView(int position) {
		IpChange ipChange = $ipChange;
		if(ipChange != null && ipChange instanceof IpChange){
		    return (TextView) ipChange.ipc$dispatch("b.(I)Landroid/widget/TextView;", new Object[] {this,Integer.valueOf(position)});
		}
		TextView view = getItemView(position);
		Paint paint = view.getPaint();
		String text = view.getText().toString();
		// The full text is measured with the view's own paint, so font size and style affect the
		// width.
		float textWidth = paint.measureText(text, 0, text.length());
		// Padding is added on both sides and the sum is cut down to an int. For example, text 50.6
		// px wide with padding 8 gives 66.
		int width = (int)(textWidth + (getItemPadding() << 1));//+padding
		int height = getItemHeight();
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
		int vMargin = getVerticalMargin();
		int hMargin = getHorizontalMargin();
		// The same margins go on both sides. The layout doubles them when it spaces items.
		params.setMargins(hMargin, vMargin, hMargin, vMargin);
		view.setLayoutParams(params);
		return view;
	}
	
}
