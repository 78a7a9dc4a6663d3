package com.alibaba.triver.kit.api.widget.action;

import android.graphics.drawable.Drawable;

/** The app's logo on the title bar. */
public interface ILogoAction {
    /**
     * Two setters, so a logo can come from a URL or be given ready.
     */
    void setLogoUrl(String url);

    void setLogo(Drawable drawable);
}
