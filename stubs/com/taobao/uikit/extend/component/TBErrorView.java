// Stands in for uikit's error view (com.taobao.uikit.extend.component.TBErrorView): a page-error panel with a
// title, a subtitle, an icon (its URL is kept), the error it shows and a left and a right button
// (a(type, visibility) shows or hides one, a(type, text, listener) sets its text and tap; the right one
// shows the code of the error it is given).
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import unnamed.ErrorInfo;

public class TBErrorView extends LinearLayout {
    public enum ButtonType {
        BUTTON_LEFT,
        BUTTON_RIGHT
    }

    private final TextView title;
    private final TextView subTitle;
    private final Button left;
    private final Button right;
    private String iconUrl;
    private ErrorInfo error;

    public TBErrorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        left = new Button(context);
        right = new Button(context);
        addView(title);
        addView(subTitle);
        addView(left);
        addView(right);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setError(ErrorInfo error) {
        this.error = error;
        right.setText(error != null && error.code != null ? "错误码 " + error.code : "错误码");
    }

    public ErrorInfo getError() {
        return error;
    }

    public CharSequence getTitle() {
        return title.getText();
    }

    public CharSequence getSubTitle() {
        return subTitle.getText();
    }

    /** The left or right button. */
    public Button getButton(ButtonType type) {
        return type == ButtonType.BUTTON_LEFT ? left : right;
    }

    public void a(ButtonType type, int visibility) {
        getButton(type).setVisibility(visibility);
    }

    public void a(ButtonType type, String text, View.OnClickListener listener) {
        getButton(type).setText(text);
        getButton(type).setOnClickListener(listener);
    }
}
