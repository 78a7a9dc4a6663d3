// Stand-in for the maker's UI kit icon-font text view: a platform TextView in the kit's icon font, the
// app's asset uik_iconfont.ttf.
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class TIconFontTextView extends TextView {
    public TIconFontTextView(Context context) {
        super(context);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "uik_iconfont.ttf"));
    }

    public TIconFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.createFromAsset(context.getAssets(), "uik_iconfont.ttf"));
    }
}
