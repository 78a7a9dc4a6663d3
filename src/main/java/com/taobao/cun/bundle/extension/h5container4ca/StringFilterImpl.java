package com.taobao.cun.bundle.extension.h5container4ca;

import android.text.TextUtils;

import unnamed.StringFilter;

/**
 * The StringFilter service of the H5 bundle: it keeps every non-empty string.
 */
public class StringFilterImpl implements StringFilter {
    @Override
    public boolean accept(String s) {
        // Null and "" are rejected; a string of spaces is kept.
        return !TextUtils.isEmpty(s);
    }
}
