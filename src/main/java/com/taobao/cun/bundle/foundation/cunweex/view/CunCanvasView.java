/*
 * A plain View subclass with no behaviour of its own; its three constructors cover creation from
 * code and inflation from layout, with or without a default style attribute.
 */
package com.taobao.cun.bundle.foundation.cunweex.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CunCanvasView extends View {

    public CunCanvasView(Context context) {
        super(context);
    }

    public CunCanvasView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CunCanvasView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
