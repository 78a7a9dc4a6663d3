// Stand-in for the login SDK's SSO authorisation fragment: only whether the user let a page with an
// SSL error go on, and the state of that dialog.
package com.taobao.android.login;

public class AuthFragment {
    boolean proceed;

    static class SslDialogState {
    }
}
