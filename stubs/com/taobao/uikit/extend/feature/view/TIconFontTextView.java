// Stand-in for the maker's UI kit icon-font text view: a platform TextView (the font is set by the caller).
package com.taobao.uikit.extend.feature.view;

import android.content.Context;
import android.widget.TextView;

public class TIconFontTextView extends TextView {
    public TIconFontTextView(Context context) {
        super(context);
    }
}
