package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * The host's look of the authorisation dialog: the grant button's background, or null for the default.
 */
public interface IAuthUIProxy extends Proxiable {
    /**
     * A null result keeps the default background of the grant button.
     */
    Drawable getAuthGrantBgDrawable(Context context);
}
