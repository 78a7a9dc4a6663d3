/*
 * Shows the outcome of a network request on TestActivity. On success, the payload is serialized to
 * JSON and sent to the debug log and a toast. On failure, the return message and code are sent the
 * same way. onResult has no behaviour of its own. The target object is handed to WeakRefHolder,
 * while the activity is kept in this class's own field.
 */
package com.alibaba.cun.superb.activity;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.foundation.network.WeakRefHolder;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;

public class TestResultCallback extends WeakRefHolder {
    public static transient volatile IpChange $ipChange;

    /**
     * Plain final reference used as the toast context; it is separate from the target passed to
     * the superclass.
     */
    public final TestActivity activity;

    public TestResultCallback(TestActivity activity, Object target) {
        super(target);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, @NonNull Object data, Object... extData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILjava/lang/Object;[Ljava/lang/Object;)V", new Object[]{this, new Integer(requestCode), data, extData});
            return;
        }

        // The payload is serialized with fastjson twice, once for the log line and once for the
        // toast.
        CunLogger.debug("TestActivity", "onSuccess,data = " + JSON.toJSONString(data));
        ScreenUtil.showTypedToast(activity, 4, JSON.toJSONString(data));
    }

    @Override
    public void onFailure(int requestCode, ResponseMessage response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/cun/bundle/foundation/network/ResponseMessage;)V", new Object[]{this, new Integer(requestCode), response});
            return;
        }

        // Message and code are joined with a comma: for example, message "timeout" and code "E1"
        // show "timeout,E1".
        CunLogger.debug("TestActivity", "onFailure,data = " + response.getRetMsg() + "," + response.getRetCode());
        ScreenUtil.showTypedToast(activity, 4, response.getRetMsg() + "," + response.getRetCode());
    }

    // Instant patch hook: no super method is patched in this class
    public static Object ipc$super(TestResultCallback callback, String methodName, Object... args) throws InstantReloadException {
        // No method name matches, so any lookup throws with the name and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/alibaba/cun/superb/activity/n"));
    }

    /**
     * Apart from the patch hook, the body is empty, so task results passed here are ignored.
     */
    @Override
    public void onResult(int requestCode, NetworkTask task) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/cun/bundle/foundation/network/c;)V", new Object[]{this, new Integer(requestCode), task});
            return;
        }
    }
}
