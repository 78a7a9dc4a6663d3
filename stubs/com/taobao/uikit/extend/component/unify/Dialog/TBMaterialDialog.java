// Stand-in for the uikit's unified material dialog: a plain dialog that shows a custom view or a
// message. Its builder is called under its long name (Builder.customView/build) and its short one
// (a.a(view, wrap)/f()).
package com.taobao.uikit.extend.component.unify.Dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

public class TBMaterialDialog extends Dialog {

    TBMaterialDialog(Builder builder) {
        super(builder.context);
        View view = builder.customView;
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            if (builder.wrapInScrollView) {
                ScrollView scroll = new ScrollView(builder.context);
                scroll.addView(view);
                view = scroll;
            }
            setContentView(view);
        }
    }

    /** Shows the text as the dialog's content. */
    public void setMessage(CharSequence message) {
        TextView text = new TextView(getContext());
        int pad = (int) (24 * getContext().getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(message);
        setContentView(text);
    }

    public static class Builder {
        final Context context;
        View customView;
        boolean wrapInScrollView;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public TBMaterialDialog build() {
            return new TBMaterialDialog(this);
        }
    }

    /** The builder under its short names. */
    public static class a extends Builder {

        public a(Context context) {
            super(context);
        }

        public a a(View view, boolean wrapInScrollView) {
            customView(view, wrapInScrollView);
            return this;
        }

        public TBMaterialDialog f() {
            return build();
        }
    }
}
