// Stands in for uikit's circular progress (com.taobao.uikit.extend.component.TBCircularProgress): a spinning
// progress with a text under it; the stand-in keeps the text.
package com.taobao.uikit.extend.component;

import android.content.Context;
import android.widget.ProgressBar;

public class TBCircularProgress extends ProgressBar {
    private String progressText;

    public TBCircularProgress(Context context) {
        super(context);
        setIndeterminate(true);
    }

    public void setProgressText(String text) {
        progressText = text;
    }

}
