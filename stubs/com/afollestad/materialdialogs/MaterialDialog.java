// Stand-in for the material-dialogs library's MaterialDialog (com.afollestad.materialdialogs): a plain
// dialog with a title, content or custom view and up to three buttons; a button press runs its callback
// and closes the dialog.
package com.afollestad.materialdialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialDialog extends Dialog {

    /** Button callback. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final Builder builder;
    private final android.widget.EditText input;

    MaterialDialog(Builder builder) {
        super(builder.context);
        this.builder = builder;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        if (builder.title != null) {
            TextView title = new TextView(builder.context);
            title.setText(builder.title);
            root.addView(title);
        }
        if (builder.content != null) {
            TextView content = new TextView(builder.context);
            content.setText(builder.content);
            root.addView(content);
        }
        input = builder.inputHint != null ? new android.widget.EditText(builder.context) : null;
        if (input != null) {
            input.setHint(builder.inputHint);
            root.addView(input);
        }
        if (builder.customView != null) {
            if (builder.customView.getParent() != null) {
                ((ViewGroup) builder.customView.getParent()).removeView(builder.customView);
            }
            root.addView(builder.customView);
        }
        LinearLayout buttons = new LinearLayout(builder.context);
        addButton(buttons, builder.neutralText, builder.neutralColor, DialogAction.NEUTRAL, builder.onNeutral);
        addButton(buttons, builder.negativeText, builder.negativeColor, DialogAction.NEGATIVE, builder.onNegative);
        addButton(buttons, builder.positiveText, builder.positiveColor, DialogAction.POSITIVE, builder.onPositive);
        root.addView(buttons);
        setContentView(root);
    }

    /** The input field (null unless the builder asked for input). */
    public android.widget.EditText getInputEditText() {
        return input;
    }

    private void addButton(LinearLayout parent, CharSequence text, int color, final DialogAction action, final SingleButtonCallback callback) {
        if (text == null) {
            return;
        }
        Button button = new Button(builder.context);
        button.setText(text);
        if (color != 0) {
            button.setTextColor(color);
        }
        button.setTag(action);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    callback.onClick(MaterialDialog.this, action);
                }
            }
        });
        parent.addView(button);
    }

    /** The builder. */
    public static class Builder {
        final Context context;
        CharSequence title;
        CharSequence content;
        View customView;
        CharSequence positiveText;
        CharSequence negativeText;
        CharSequence neutralText;
        int positiveColor;
        int negativeColor;
        int neutralColor;
        SingleButtonCallback onPositive;
        SingleButtonCallback onNegative;
        SingleButtonCallback onNeutral;
        boolean cancelable = true;
        boolean canceledOnTouchOutside = true;
        CharSequence inputHint;

        public Builder(Context context) {
            this.context = context;
        }

        /** The builder's context. */
        public Context getContext() {
            return context;
        }

        /** Theme. */
        public Builder theme(Theme theme) {
            return this;
        }

        /** Title. */
        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        /** Content text. */
        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        /** Custom view. */
        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            return this;
        }

        /** Positive button text. */
        public Builder positiveText(CharSequence text) {
            this.positiveText = text;
            return this;
        }

        /** Neutral button text. */
        public Builder neutralText(CharSequence text) {
            this.neutralText = text;
            return this;
        }

        /** Negative button text. */
        public Builder negativeText(CharSequence text) {
            this.negativeText = text;
            return this;
        }

        /** Cancelable. */
        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /** Cancelled on a touch outside. */
        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /** Positive button colour. */
        public Builder positiveColor(int color) {
            this.positiveColor = color;
            return this;
        }

        /** Negative button colour. */
        public Builder negativeColor(int color) {
            this.negativeColor = color;
            return this;
        }

        /** Neutral button colour. */
        public Builder neutralColor(int color) {
            this.neutralColor = color;
            return this;
        }

        /** Positive callback. */
        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositive = callback;
            return this;
        }

        /** Negative callback. */
        public Builder onNegative(SingleButtonCallback callback) {
            this.onNegative = callback;
            return this;
        }

        /** Neutral callback. */
        public Builder onNeutral(SingleButtonCallback callback) {
            this.onNeutral = callback;
            return this;
        }

        /** Builds and shows the dialog. */
        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
