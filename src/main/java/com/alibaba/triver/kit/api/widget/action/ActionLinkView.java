/*
 * Contract for a link view that takes a title, a click listener, and a parameter plus URL.
 */
package com.alibaba.triver.kit.api.widget.action;

import android.view.View;

public interface ActionLinkView {

    void setTitle(String title);

    void setClickListener(View.OnClickListener listener);

    void setLink(String param, String url);
}
