/*
 * Contract for any object that exposes a single string identifier.
 */
package com.taobao.cun.bundle.push;

public interface PushIdentifier {

	public String getIdentifier();

}
