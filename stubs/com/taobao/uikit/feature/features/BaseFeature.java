// Stand-in for uikit's feature base: a feature is attached to one host view and reads its attributes.
package com.taobao.uikit.feature.features;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseFeature<T extends View> {
    protected T host;

    public abstract void init(Context context, AttributeSet attrs, int defStyle);

    public void setHost(T host) {
        this.host = host;
    }

    public T getView() {
        return host;
    }
}
