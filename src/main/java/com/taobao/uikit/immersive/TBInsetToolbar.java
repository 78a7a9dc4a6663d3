package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.taobao.tao.util.SystemBarDecorator;

/**
 * a toolbar provide immersive status support, it will add status bar height to padding top and wrap minimum height with a status bar height for android 4.4 and above
 */
public class TBInsetToolbar extends Toolbar {
    private boolean requirePaddingTop = true;
    public TBInsetToolbar(Context context) {
        this(context,null);
    }

    public TBInsetToolbar(Context context, @Nullable AttributeSet attrs) {
        // The theme's toolbar style is handed to Toolbar as defStyleAttr; attribute lookup below uses 0 for both styles.
        this(context,attrs,android.support.v7.appcompat.R.attr.toolbarStyle);
    }

    public TBInsetToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TBInsetToolbar, 0, 0);
        try{
            // Defaults to true, so the toolbar is padded unless the attribute turns it off.
            requirePaddingTop = ta.getBoolean(R.styleable.TBInsetToolbar_requirePaddingTop,true);
        }finally {
            ta.recycle();
        }

        if(requirePaddingTop){
            // The padding is added to the existing top padding.
            addStatusBarPadding();
        }

        // Runs after the padding step and regardless of requirePaddingTop, so the minimum height
        // grows even when no padding was added.
        int minHeight = ViewCompat.getMinimumHeight(this);
        // A zero minimum height is left alone; otherwise e.g. 56px plus a 24px bar becomes 80px so
        // the padded toolbar keeps its content height.
        if(minHeight>0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            setMinimumHeight(minHeight + SystemBarDecorator.getStatusBarHeight(getContext()));
        }
    }

    /**
     * add a status bar height to top padding when create a instance of this class
     */
    protected void addStatusBarPadding(){
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            return;
        }
        setPadding(getPaddingLeft(),getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp!=null){
            int height = 0;
            // match_parent and wrap_content are negative and leave height at 0, so the incoming
            // spec is used.
            if(lp.height > 0){
                height = lp.height;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // immerse state bar support on 4.4+
                if(height > 0){
                    // An exact 56px height with a 24px status bar is measured as exactly 80px.
                    height += SystemBarDecorator.getStatusBarHeight(getContext());
                }
                // Set on every measure where layout params exist.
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
        // Only a real flip changes the padding, so repeated calls never double the offset.
        if(this.requirePaddingTop != requirePaddingTop){
            if(this.requirePaddingTop){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // Removes the same status bar height addStatusBarPadding adds, under the same
                    // API check.
                    setPadding(getPaddingLeft(),getPaddingTop() - SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
                }
            }else{
                addStatusBarPadding();
            }
        }
        this.requirePaddingTop = requirePaddingTop;
    }
}
