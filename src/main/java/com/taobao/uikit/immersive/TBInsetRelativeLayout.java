/*
 * Makes a RelativeLayout leave room for an immersive status bar on Android 4.4 and above. The
 * constructor reads requirePaddingTop and pushes content down by the status bar height through the
 * top padding. onMeasure adds the same height to a fixed layout height so the space below that
 * padding is preserved. setRequirePaddingTop undoes or redoes the padding only on a real change of
 * the flag.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.tao.util.SystemBarDecorator;

/**
 * a relative layout provide immersive status support, it will add status bar height to padding top for android 4.4 and above
 */
public class TBInsetRelativeLayout extends RelativeLayout {
    private boolean requirePaddingTop = true;
    public TBInsetRelativeLayout(Context context) {
        this(context,null);
    }
    public TBInsetRelativeLayout(Context context, AttributeSet attrs) {
        this(context,attrs,-1);
    }
    public TBInsetRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TBInsetRelativeLayout, 0, 0);
        try{
            // If the attribute is not given, the value is true; recycle runs in finally whether or
            // not reading succeeds.
            requirePaddingTop = ta.getBoolean(R.styleable.TBInsetRelativeLayout_requirePaddingTop,true);
        }finally {
            ta.recycle();
        }
        if(requirePaddingTop){
            addStatusBarPadding();
        }
    }
    /**
     * add a status bar height to top padding on android 4.4 and above
     */
    protected void addStatusBarPadding(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        // The height is added to the existing top padding, so padding set in XML is kept beneath
        // it.
        setPadding(getPaddingLeft(),getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp!=null){
            int height = 0;
            // A fixed height in pixels is required; MATCH_PARENT and WRAP_CONTENT stay 0 here and
            // are measured with the original spec.
            if(lp.height > 0){
                height = lp.height;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // immerse state bar support on 4.4+
                if(height > 0){
                    // A 150px layout height under a 50px status bar becomes an exact 200px
                    // measure.
                    height += SystemBarDecorator.getStatusBarHeight(getContext());
                }
                // fitsSystemWindows is set here on every measure pass on 4.4 and above, even when
                // no fixed height is given.
                setFitsSystemWindows(true);
            }
            //end immerse state bar support
            if(height>0){
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRequirePaddingTop(boolean requirePaddingTop){
        // An unchanged value skips the padding change, which keeps the top padding from drifting
        // by repeated calls.
        if(this.requirePaddingTop != requirePaddingTop){
            if(this.requirePaddingTop){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    setPadding(getPaddingLeft(),getPaddingTop() - SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
                }
            }else{
                addStatusBarPadding();
            }
        }
        this.requirePaddingTop = requirePaddingTop;
    }
}
