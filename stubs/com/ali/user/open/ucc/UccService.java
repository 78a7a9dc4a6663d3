// Stand-in for the account-binding SDK's (UCC) service (com.ali.user.open.ucc.UccService), a plain local
// one: bind and trust login succeed for a site when the host's data provider gives a user token (the
// provider's failure is passed on); unbind succeeds. No server is asked.
package com.ali.user.open.ucc;

import android.app.Activity;
import android.text.TextUtils;

import com.ali.user.open.core.callback.MemberCallback;

import java.util.Collections;
import java.util.Map;

public class UccService {
    private UccDataProvider uccDataProvider;

    public UccDataProvider getUccDataProvider() {
        return uccDataProvider;
    }

    public void setUccDataProvider(UccDataProvider provider) {
        this.uccDataProvider = provider;
    }

    public void bind(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        withToken(site, callback);
    }

    public void trustLogin(Activity activity, String site, Map<String, String> params, UccCallback callback) {
        withToken(site, callback);
    }

    public void unbind(String site, UccCallback callback) {
        callback.onSuccess(site, Collections.emptyMap());
    }

    private void withToken(final String site, final UccCallback callback) {
        if (uccDataProvider == null) {
            callback.onFail(site, 1100, "no data provider");
            return;
        }
        uccDataProvider.getUserToken(site, new MemberCallback<String>() {
            @Override
            public void onSuccess(String token) {
                if (TextUtils.isEmpty(token)) {
                    callback.onFail(site, 1109, "");
                } else {
                    callback.onSuccess(site, Collections.singletonMap("site", site));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onFail(site, code, msg);
            }
        });
    }
}
