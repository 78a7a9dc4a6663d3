/*
 * Gives a LinearLayout room for an immersive status bar on 4.4 and above, using the height from
 * SystemBarDecorator. The same height is used for the top padding, which is added at construction
 * and toggled by setRequirePaddingTop, and for the extra measured height in onMeasure. The padding
 * is applied by adding or subtracting against the current top padding, so its bookkeeping depends
 * on the requirePaddingTop flag staying in step with what was applied.
 */
package com.taobao.uikit.immersive;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.tao.util.SystemBarDecorator;

/**
 * a linear layout provide immersive status support, it will add status bar height to padding top for android 4.4 and above
 */
public class TBInsetLinearLayout extends LinearLayout{
    private boolean requirePaddingTop = true;
    public TBInsetLinearLayout(Context context) {
        this(context,null);
    }

    public TBInsetLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,-1);
    }

    public TBInsetLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.TBInsetLinearLayout, 0, 0);
        try{
            // Defaults to true, so the extra top padding applies unless the XML sets the attribute
            // to false.
            requirePaddingTop = ta.getBoolean(R.styleable.TBInsetLinearLayout_requirePaddingTop,true);
        }finally {
            ta.recycle();
        }
        if(requirePaddingTop){
            // This is called from the constructor, so an override in a subclass runs before that
            // subclass's own fields are initialised.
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
        setPadding(getPaddingLeft(),getPaddingTop() + SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
    }
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if(lp!=null){
            int height = 0;
            // Negative values, which are MATCH_PARENT and WRAP_CONTENT, keep height at 0, so only
            // a fixed size is enlarged.
            if(lp.height > 0){
                height = lp.height;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                // immerse state bar support on 4.4+
                if(height > 0){
                    // For example, 100px declared with a 60px status bar gives an exact 160px
                    // spec, so the children still get 100px under the padding.
                    height += SystemBarDecorator.getStatusBarHeight(getContext());
                }
                setFitsSystemWindows(true);
            }
            //end immerse state bar support
            if(height>0){
                // This measures against the enlarged height and ignores the parent's height spec
                // entirely.
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setRequirePaddingTop(boolean requirePaddingTop){
        if(this.requirePaddingTop != requirePaddingTop){
            if(this.requirePaddingTop){
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
                    // Turning the flag off subtracts one status bar height from whatever the top
                    // padding is now; below 4.4 nothing was added, so nothing is removed.
                    setPadding(getPaddingLeft(),getPaddingTop() - SystemBarDecorator.getStatusBarHeight(getContext()),getPaddingRight(),getPaddingBottom());
                }
            }else{
                addStatusBarPadding();
            }
        }

        this.requirePaddingTop = requirePaddingTop;
    }
}
