/*
 * Turns MTOP request outcomes into user-facing toasts through a lazily created singleton.
 * handleMessage unwraps a Message into a request task, and handleResponse maps its response type
 * to a message, returning true only on success. showMessage renders a ResponseMessage. Every path
 * ends in showText, which posts a ToastTask to the main thread when it is called from another
 * thread.
 */
package com.taobao.cun.bundle.util;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.network.ErrorMessages;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.network.BaseProxy;
import com.taobao.cun.network.ExecutorManager;
import com.taobao.cun.network.NetworkManager;
import com.taobao.cun.ui.ScreenUtil;

import unnamed.RuntimeConfig;

/**
 * 处理MTOP返回结果
 *
 */
public class MessageHelper {
    private static final String TAG = "MessageHelper";

    /**
     * Holder's static field is built when Holder is first loaded, so the constructor and its init
     * call run once, on the first getInstance call.
     */
    public static MessageHelper getInstance() {
        return Holder.getInstance();
    }

    private void init() {
        RuntimeConfig.getApplication();
    }

    @Deprecated
    public boolean handleMessage(Message msg, Context context) {
        if (null == msg || context == null) {
            return false;
        }
        // msg.obj must hold an MtopRequestTask, and any other type throws ClassCastException.
        BaseProxy.MtopRequestTask task = (BaseProxy.MtopRequestTask)msg.obj;
        return handleResponse(task, context);
    }

    @Deprecated
    public boolean handleResponse(BaseProxy.MtopRequestTask task, @Nullable Context context) {
        if (null == task) {
            showText(context, ErrorMessages.commonMessage);
            return false;
        }

        BaseProxy.ResponseType responseType = task.getResponseType();
        // The checks run in order: an invalid session wins over everything, then no network (type
        // -1), then the task's own error text, which falls back to the common message when it is
        // empty.
        if (responseType != BaseProxy.ResponseType.SUCCESS) {
            if (responseType == BaseProxy.ResponseType.SESSION_INVALID) {
                showText(context, ErrorMessages.sessionMessage);
                return false;
            }

            String errorMessage = task.getErrorMessage();
            if (NetworkManager.currentNetworkType == -1) {
                // 无网络
                showText(context, ErrorMessages.noNetworkMessage);
            } else {
                showText(context, TextUtils.isEmpty(errorMessage) ? ErrorMessages.commonMessage : errorMessage);
            }
            return false;
        }
        return true;
    }

    public void showMessage(Context context, ResponseMessage responseMessage) {
        showMessageDetailed(context, responseMessage, false);
    }

    public void showMessageDetailed(Context context, ResponseMessage responseMessage, boolean isDetailed) {
        if (null != responseMessage) {
            showText(context, responseMessage.genMessage(isDetailed));
        }
    }

    public void showText(final Context context, final String message) {
        if (null == context) {
            return;
        }

        // The posted task shows toast type 2, while a call already on the main thread shows type
        // 1.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            ExecutorManager.getInstance().runOnMainThread(new ToastTask(this, context, message));
        } else {
            ScreenUtil.showTypedToast(context, 1, message);
        }

    }

    public static class Holder {
        private static MessageHelper instance = new MessageHelper();

        private Holder() {
        }

        public static MessageHelper getInstance() {
            return instance;
        }
    }

    private MessageHelper() {
        init();
    }
}
