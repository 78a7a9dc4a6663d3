/*
 * FrameLayout that flows adapter items left to right and starts a new line when the next item
 * would cross the right padding. setAdapter links the layout and the adapter in both directions
 * and rebuilds the children. Each rebuild clears cachedHeight, so the next onMeasure runs
 * measureHeight again, which counts lines up to maxLines. onLayout places the children with the
 * same wrapping rule, reading each child's fixed width and height from its layout params.
 */
package com.taobao.cun.ui.autoformat;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ResourceIds;

public class AutoFormatFrameLayout extends FrameLayout {

	public static transient volatile IpChange $ipChange;

	/**
	 * MATCH_PARENT (-1) marks the height as not yet computed.
	 */
	private int cachedHeight = ViewGroup.LayoutParams.MATCH_PARENT;
	private AutoFormatAdapter adapter;
	/**
	 * maxLines is read from XML only by the constructors that take attributes. Otherwise it stays
	 * unlimited.
	 */
	private int maxLines = Integer.MAX_VALUE;
	
	public AutoFormatFrameLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		readAttributes(context,attrs); 
	}

	public AutoFormatFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context,attrs); 
	}

	public AutoFormatFrameLayout(Context context) {
		super(context);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[] {this,context, attrs});
            return;
        }
		TypedArray ta = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.AutoFormatFrameLayout);
		maxLines = ta.getInt(ResourceIds.Styleable.AutoFormatFrameLayout_maxLines, Integer.MAX_VALUE);
		ta.recycle();
	}
	
	public void setAdapter(AutoFormatAdapter adapter){
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("setAdapter.(Lcom/taobao/cun/ui/autoformat/a;)V", new Object[] {this,adapter});
            return;
        }
		this.adapter = adapter;
		// The adapter gets a back reference first, so its later notifyDataSetChanged calls reach
		// this layout.
		adapter.setLayout(this);
		refreshViews();
	}
	
	public void refreshViews(){
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.()V", new Object[] {this});
            return;
        }
		if(adapter==null){
			return;
		}
		// The height cache is cleared before the children change, so the next measure pass uses
		// the new set.
		cachedHeight = ViewGroup.LayoutParams.MATCH_PARENT;
		removeAllViews();
		for(int i=0;i<adapter.getCount();i++){
			addView(adapter.getView(i));
		}
	}
	
	private void measureHeight(){
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.()V", new Object[] {this});
            return;
        }
		int childCount = getChildCount();
		int childLeft = getPaddingLeft();
		int childTop = getPaddingTop();
		// This relies on the measured width that super.onMeasure has just set.
		int maxRight = getMeasuredWidth() - getPaddingRight();
		// Margins are doubled because each child has one on both sides; for example, 4 gives 8.
		// Before setAdapter there are none.
		int vMargin = adapter == null ? 0 : adapter.getVerticalMargin() << 1;
		int hMargin = adapter == null ? 0 : adapter.getHorizontalMargin() << 1;

	    int lines = 1;
	    int childHeight = 0;
		for(int i=0;i<childCount;i++){
    		View child = getChildAt(i);
    		ViewGroup.LayoutParams params = child.getLayoutParams();
    		// Each slot is the item's width plus both margins.
    		int childWidth = params.width + hMargin;
    		childHeight = params.height + vMargin;

			if (childLeft + childWidth > maxRight) {
				childLeft = getPaddingLeft();
				childTop += childHeight;
				lines++;
				// The loop stops once the line that has just started reaches maxLines. For
				// example, with maxLines 3, rows 40 px high and no padding, the second wrap breaks
				// with childTop at 80, which gives a height of 120: three rows.
				if (lines >= maxLines){
					break;
				}
			}
			childLeft += childWidth;
		}
	    
	    // The last child's height stands for the height of the final row. With no children, the
	    // height is only the top and bottom padding.
	    cachedHeight = childTop + getPaddingBottom() + childHeight; 
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[] {this,Integer.valueOf(widthMeasureSpec), Integer.valueOf(heightMeasureSpec)});
            return;
        }
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Height is computed only when the cache is cleared. Width comes from FrameLayout's own
		// measurement.
		if(cachedHeight == ViewGroup.LayoutParams.MATCH_PARENT){
			measureHeight();
		}
		setMeasuredDimension(getMeasuredWidth(), cachedHeight);
	}

	@Override
	public void onLayout(boolean changed, int l, int t, int r, int b) {
		IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[] {this,Boolean.valueOf(changed), Integer.valueOf(l), Integer.valueOf(t), Integer.valueOf(r), Integer.valueOf(b)});
            return;
        }
		int childCount = getChildCount();
		int childLeft = getPaddingLeft();
		int childTop = getPaddingTop();
		// The view's own width less the right padding is the wrapping limit.
		int maxRight = r - l - getPaddingRight();
		// A layout pass before setAdapter lays out without margins.
		int vMargin = adapter == null ? 0 : adapter.getVerticalMargin() << 1;
		int hMargin = adapter == null ? 0 : adapter.getHorizontalMargin() << 1;
		for(int i=0;i<childCount;i++){
			View child = getChildAt(i);
			ViewGroup.LayoutParams params = child.getLayoutParams();
			int childWidth = params.width + hMargin;
			int childHeight = params.height + vMargin;
			
			// The wrap rule matches measureHeight, but maxLines is not applied here, so later
			// items are still placed below the measured height.
			if(childLeft + childWidth > maxRight){
				childLeft = getPaddingLeft();
				childTop += childHeight;
			}
			
			// Each child is drawn at its params size at the slot's start. Margins only widen the
			// gap to the next item and the line step.
			child.layout(childLeft, childTop, childLeft + params.width, childTop + params.height);
			childLeft += childWidth;
		}
	}

	public static Object ipc$super(AutoFormatFrameLayout layout, String s, Object... os) throws InstantReloadException {
		// Only one recognised method string is served. It goes to FrameLayout.onMeasure, and any
		// other string throws InstantReloadException.
		if (s.hashCode() != 650865254) {
			throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
					s, Integer.valueOf(s.hashCode()), "com/taobao/cun/ui/autoformat/AutoFormatFrameLayout"));
		}
		layout.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
		return null;
	}

	/**
	 * Gives outside callers access to FrameLayout's onMeasure, bypassing this class's override.
	 */
	private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
