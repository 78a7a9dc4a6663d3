// Stand-in for the account-binding SDK's (UCC) callback of bind, trust login and unbind (com.ali.user.open.ucc.UccCallback).
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String site, Map map);

    void onFail(String site, int code, String msg);
}
