/*
 * Lets a FrameLayout sit under an immersive status bar on Android 4.4 and above by making room for
 * the status bar height that SystemBarDecorator reports. The constructor reads requirePaddingTop
 * and, if it is set, adds that height to the top padding once. setRequirePaddingTop later removes
 * or re-adds the height, but only when the flag actually changes. onMeasure grows an explicit
 * pixel height by the same amount, so content keeps its declared space below the padding.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.tao.util.SystemBarDecorator;

/**
 * a frame layout provide immersive status support, it will add status bar height to padding top for android 4.4 and above
 */
public class TBInsetFrameLayout extends FrameLayout {
    /**
     * Tracks whether the status bar height has been requested in the top padding; on versions
     * below 4.4 it can be true while nothing was added.
     */
    private boolean requirePaddingTop = true;
    public TBInsetFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public TBInsetFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TBInsetFrameLayout, 0, 0);
        try{
            // A missing attribute reads as true, so padding is on unless the layout turns it off;
            // the array is recycled in finally even if reading throws.
            requirePaddingTop = ta.getBoolean(R.styleable.TBInsetFrameLayout_requirePaddingTop,true);
        }finally {
            ta.recycle();
        }
        if(requirePaddingTop){
            addStatusBarPadding();
        }
    }

    /**
     * add a status bar height to top padding when create a instance of this class
     */
    protected void addStatusBarPadding(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        // Adds to the current top padding instead of replacing it, so each call stacks another
        // status bar height.
        setPadding(getPaddingLeft(),getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp!=null){
            int height = 0;
            // Only an explicit pixel height counts; MATCH_PARENT and WRAP_CONTENT are negative,
            // leave height at 0, and fall through to the parent's spec unchanged.
            if (lp.height > 0) {
               height = lp.height;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // immerse state bar support on 4.4+
                if (height > 0) {
                    // With a declared height of 120px and a 48px status bar, this measures exactly
                    // 168px, leaving 120px below the added padding.
                    height += SystemBarDecorator.getStatusBarHeight(getContext());
                }
                // Runs on every measure pass on 4.4 and above, whatever the height.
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
        // Passing the current value does nothing, so this setter never adds or subtracts the
        // height twice in a row.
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
