package com.taobao.cun.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The count badge on a title's right image: a text view showing the number.
 */
public class BadgeView extends TextView {

    /**
     * Only the inflation constructor exists, so the badge is built from layout XML.
     */
    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
