/*
 * Callback for schema version changes, invoked through CipherDBBridge.notifyUpgrade with both
 * versions.
 */
package com.taobao.android.cipherdb;

public interface DbUpgradeListener {
	public abstract void onUpgrade(CipherDatabase db, int oldVersion, int newVersion);
}
