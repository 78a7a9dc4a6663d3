/*
 * On release, passes the released session's native pointer to NotifyNotInvokeAnyMoreN, then sets
 * that pointer to 0.
 */
package org.android.spdy;

class SessionReleaseListener implements RefCountedHolder.ReleaseListener {

	final SpdySession session;

	SessionReleaseListener(SpdySession session) {
		this.session = session;
	}

	@Override
	public void onReleased(Object obj) {
		SpdySession session = (SpdySession) obj;
		session.NotifyNotInvokeAnyMoreN(session.sessionNativePtr);
		session.setSessionNativePtr(0);
	}
}
