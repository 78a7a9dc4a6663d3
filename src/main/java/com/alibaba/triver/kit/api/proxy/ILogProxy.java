package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;

/**
 * Hands a mini program's logs to the host's feedback channel (uploadLog): a title, the text and the
 * feedback it belongs to.
 */
public interface ILogProxy extends Proxiable {
    /**
     * feedbackId links the uploaded text to the feedback it belongs to.
     */
    void uploadFeedBackLog(Context context, String title, String content, String feedbackId);
}
