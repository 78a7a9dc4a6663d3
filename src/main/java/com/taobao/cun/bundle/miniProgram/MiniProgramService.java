package com.taobao.cun.bundle.miniProgram;

import android.content.Context;

/**
 * Opens mini programs for the app.
 */
public interface MiniProgramService {

    /** Opens the mini program (or its page) an address names. */
    void openUrl(Context context, String url);
}
