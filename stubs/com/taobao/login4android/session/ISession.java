// Stand-in for the login SDK's session (com.taobao.login4android.session.ISession): held by Login once initialised.
package com.taobao.login4android.session;

public interface ISession {
}
