// Stand-in for the DinamicX engine's text widget node (DXTextViewWidgetNode): its view is a TextView showing the
// template's text attribute.
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

public class aa extends ab {
    private CharSequence text = "";
    private float textSize;

    @Override
    public ab a(Object context) {
        return new aa();
    }

    @Override
    public void a(ab node, boolean deepClone) {
        super.a(node, deepClone);
        if (node instanceof aa) {
            text = ((aa) node).text;
        }
    }

    @Override
    public View a(Context context) {
        return new TextView(context);
    }

    @Override
    public void a(Context context, View view) {
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setText(CharSequence text) {
        this.text = text == null ? "" : text;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    /** The text size in pixels. */
    public float f() {
        return textSize;
    }

    /** The text shown. */
    public CharSequence c() {
        return text;
    }
}
