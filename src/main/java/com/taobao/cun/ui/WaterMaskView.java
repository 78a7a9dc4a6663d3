/*
 * A RelativeLayout that inflates a water-mask layout resource into itself and styles the text view
 * inside it. Each of the four constructors ends in the same initView, so the view looks the same
 * whether it is built in code or inflated from XML.
 */
package com.taobao.cun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.ButtonDrawables;

public class WaterMaskView extends RelativeLayout {

	public WaterMaskView(Context context) {
		super(context);
		initView(context);
	}
	
	public WaterMaskView(Context context, AttributeSet attrs) {
		 super(context, attrs);
		 initView(context);
	}
	
	public WaterMaskView(Context context, AttributeSet attrs, int defStyle) {
		 super(context, attrs, defStyle);
		 initView(context);
	}
    
	/**
	 * The four-argument superclass constructor exists only from API level 21.
	 */
	public WaterMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		initView(context);
	}
    
    
    private void initView(Context context){
        // inflate the mask layout into this view and apply the mask colors
        View root = LayoutInflater.from(context).inflate(R.layout.cun_water_mask_view_layout, this, true);  
        View textView = root.findViewById(R.id.cun_water_mask_view);  
        ButtonDrawables.setPrimaryBackground(textView,R.color.waster_mask_text_color, R.color.transparent);  

    }
    
}
