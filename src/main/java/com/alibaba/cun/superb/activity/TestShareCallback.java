/*
 * Reports each share outcome on TestActivity as a toast of the result JSON. Success, failure and
 * cancel all show the same toast; only the patch dispatch string differs.
 */
package com.alibaba.cun.superb.activity;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.ui.ScreenUtil;

public class TestShareCallback implements com.taobao.cun.bundle.share.ShareCallback {
    public static transient volatile IpChange $ipChange;

    /**
     * Context for every toast shown by the three outcome methods.
     */
    public final TestActivity activity;

    public TestShareCallback(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(JSONObject result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
            return;
        }
        // The result is serialized with fastjson toJSONString and shown with toast type 4, the
        // same as in the other two methods.
        ScreenUtil.showTypedToast(activity, 4, result.toJSONString());
    }

    @Override
    public void onFailure(JSONObject result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
            return;
        }
        ScreenUtil.showTypedToast(activity, 4, result.toJSONString());
    }

    @Override
    public void onCancel(JSONObject result) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, result});
            return;
        }
        ScreenUtil.showTypedToast(activity, 4, result.toJSONString());
    }
}
