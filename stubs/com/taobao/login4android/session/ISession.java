// Stand-in for the login SDK's session (com.taobao.login4android.session.ISession): held by Login once initialised.
package com.taobao.login4android.session;

public interface ISession {
    default String getUserId() {
        return com.taobao.login4android.Login.getUserId();
    }

    /** No cookies are kept on this machine. */
    default void clearSessionOnlyCookie() {
    }
}
