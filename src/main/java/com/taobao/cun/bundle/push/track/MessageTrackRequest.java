/*
 * Request body for the message-report call. It carries a message id and a status string, plus an
 * API name, a version and two flags, each with a getter and a setter. MessageTrackCall sets
 * messageId and hands the object to the mtop task as input. Every accessor defers to the $ipChange
 * dispatcher when one is present; otherwise it reads or writes the field directly.
 */
package com.taobao.cun.bundle.push.track;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MessageTrackRequest implements IMTOPDataObject {
	public static transient volatile IpChange $ipChange;

	/**
	 * These are per-instance fields rather than constants, so the name, version and flags can be
	 * replaced on a single request through the setters below.
	 */
	private String API_NAME = "mtop.push.msg.report";
	private String VERSION = "1.0";
	private boolean NEED_ECODE = false;
	private boolean NEED_SESSION = false;
	
	public String getAPI_NAME() {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			return (String) change.ipc$dispatch(
					"getAPI_NAME.()Ljava/lang/String;", new Object[] { this });

		}
		return API_NAME;
	}

	public void setAPI_NAME(String API_NAME) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			change.ipc$dispatch("setAPI_NAME.(Ljava/lang/String;)V",
					new Object[] { this, API_NAME });

			// The method returns right after dispatch, so the field keeps its old value whenever a
			// dispatcher handles the call.
			return;
		}

		this.API_NAME = API_NAME;
	}

	public String getVERSION() {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			return (String) change.ipc$dispatch(
					"getVERSION.()Ljava/lang/String;", new Object[] { this });

		}
		return VERSION;
	}

	public void setVERSION(String VERSION) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			change.ipc$dispatch("setVERSION.(Ljava/lang/String;)V",
					new Object[] { this, VERSION });

			return;
		}

		this.VERSION = VERSION;
	}

	public boolean isNEED_ECODE() {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			// The dispatch result is cast to Boolean and unboxed, so the dispatcher must return a
			// non-null Boolean or this throws NullPointerException.
			return (Boolean) change.ipc$dispatch("isNEED_ECODE.()Z",
					new Object[] { this });

		}
		return NEED_ECODE;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			change.ipc$dispatch("setNEED_ECODE.(Z)V", new Object[] { this,
					NEED_ECODE });

			return;
		}

		this.NEED_ECODE = NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			return (Boolean) change.ipc$dispatch("isNEED_SESSION.()Z",
					new Object[] { this });

		}
		return NEED_SESSION;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		IpChange change = $ipChange;
		if (change instanceof IpChange) {
			change.ipc$dispatch("setNEED_SESSION.(Z)V", new Object[] { this,
					NEED_SESSION });

			return;
		}

		this.NEED_SESSION = NEED_SESSION;
	}

	public String mesgStatus;
	
	public String messageId;
	
	public MessageTrackRequest(){
		// Every new request starts with status "8", and messageId stays null until the caller
		// assigns it.
		mesgStatus="8";
	}
}
