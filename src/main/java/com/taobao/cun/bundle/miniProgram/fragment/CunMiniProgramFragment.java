/*
 * Extends the Triver fragment so that, once its view exists, it can request a popup over that
 * view. The popup key is read from the ariver start bundle in the fragment arguments, and a
 * PopupShowMessage is posted through BundlePlatform.
 */
package com.taobao.cun.bundle.miniProgram.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.ariver.app.api.activity.StartClientBundle;
import com.alibaba.ariver.kernel.common.utils.BundleUtils;
import com.alibaba.triver.container.TriverFragment;
import com.taobao.cun.bundle.thpopup.message.PopupShowMessage;

import unnamed.BundlePlatform;

public class CunMiniProgramFragment extends TriverFragment {
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The popup event is posted only after the base fragment has handled the new view.
        super.onViewCreated(view, savedInstanceState);
        String thPopupKey = getThPopupKey(getArguments());
        // The view must be a ViewGroup to host the popup; an empty key, including the "" fallback,
        // means no event is posted.
        if (view instanceof ViewGroup && !TextUtils.isEmpty(thPopupKey)) {
            BundlePlatform.postEvent(new PopupShowMessage(getActivity(), (ViewGroup)view, thPopupKey));
        }
    }

    private String getThPopupKey( Bundle startParams) {
        try {
            // The parcelable StartClientBundle is unpacked with the activity's class loader; null
            // arguments or a detached activity throw here and fall to the catch, which yields "".
            startParams.setClassLoader(this.getActivity().getClassLoader());
            StartClientBundle startBundle = BundleUtils.getParcelable(startParams, "ariverStartBundle");
            if (startBundle != null && startBundle.startParams != null) {
                String thPopupKey = startBundle.startParams.getString("thpopup_key");
                if (thPopupKey != null && !TextUtils.isEmpty(thPopupKey)) {
                    return thPopupKey;
                }
            }
        } catch (Exception ex) {
            // no usable start bundle: no popup key
        }
        return "";
    }
}
