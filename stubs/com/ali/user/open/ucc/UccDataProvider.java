// Stand-in for the account-binding SDK's (UCC) host data provider (com.ali.user.open.ucc.UccDataProvider):
// the host app's user token, which the SDK binds to another site's account.
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String site, MemberCallback<String> callback);
}
