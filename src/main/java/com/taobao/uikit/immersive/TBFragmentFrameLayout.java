package com.taobao.uikit.immersive;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * a frame layout that asks for the window insets again whenever a child is added
 */
public class TBFragmentFrameLayout extends FrameLayout{
    public TBFragmentFrameLayout(@NonNull Context context) {
        this(context,null);
    }

    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TBFragmentFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every child added later triggers a fresh insets pass, so fragments swapped in after the
        // first layout still receive the window insets.
        setOnHierarchyChangeListener(new InsetsHierarchyListener(this));
    }
}
