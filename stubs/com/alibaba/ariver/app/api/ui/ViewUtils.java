// Stand-in for the kernel's view helpers (com.alibaba.ariver.app.api.ui.ViewUtils).
package com.alibaba.ariver.app.api.ui;

import android.view.View;

public class ViewUtils {
    /** A MeasureSpec as a layout size: EXACTLY gives its size, otherwise WRAP_CONTENT. */
    public static int specToLayoutParam(int spec) {
        if (View.MeasureSpec.getMode(spec) == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.getSize(spec);
        }
        return android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
    }
}
