/*
 * Serializable record of an app update's ver, dig and url, valid only when all three strings are
 * non-null and non-empty.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import java.io.Serializable;

public class AppUpdateDO implements Validatable, Serializable {
    private static final long serialVersionUID = -7287663922696585432L;

    public String ver;
    public String dig;
    public String url;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(ver) && !TextUtils.isEmpty(dig) && !TextUtils.isEmpty(url);

    }

    @Override
    public String toString() {
        // Prints dig under the digest label.
        return String.format("{ver:%s, digest:%s, url:%s}", ver, dig, url);
    }
}
