// Stand-in for the account-binding SDK's (UCC) entry (com.ali.user.open.core.AliMemberSDK): init always
// succeeds on this machine; its one service is the local UccService.
package com.ali.user.open.core;

import android.content.Context;

import com.ali.user.open.core.callback.InitResultCallback;
import com.ali.user.open.ucc.UccService;

public class AliMemberSDK {
    private static final UccService UCC = new UccService();

    public static void init(Context context, String site, InitResultCallback callback) {
        callback.onSuccess();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> type) {
        return type == UccService.class ? (T) UCC : null;
    }
}
