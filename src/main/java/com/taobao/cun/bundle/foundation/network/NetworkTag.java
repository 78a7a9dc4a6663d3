/*
 * Empty interface; implementing it adds only the type, no members.
 */
package com.taobao.cun.bundle.foundation.network;

public interface NetworkTag {
}
