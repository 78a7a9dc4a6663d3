package com.taobao.android.tao.pissarro;

import android.content.Context;

import com.taobao.android.pissarro.external.ServiceImpl;

/**
 * The app's entry to the picker.
 */
public class WrapperPissarroService extends ServiceImpl {
    /**
     * Passes the context straight to ServiceImpl and adds no behavior of its own.
     */
    public WrapperPissarroService(Context context) {
        super(context);
    }
}
