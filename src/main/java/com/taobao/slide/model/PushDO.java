/*
 * Serializable push message whose validity depends only on payload being non-empty; type is never
 * checked, so zero passes.
 */
package com.taobao.slide.model;

import android.text.TextUtils;

import java.io.Serializable;

public class PushDO implements Validatable, Serializable {
    private static final long serialVersionUID = -246732497229716223L;

    public int type;
    public String payload;

    @Override
    public boolean isValid() {
        return !TextUtils.isEmpty(payload);
    }

}
