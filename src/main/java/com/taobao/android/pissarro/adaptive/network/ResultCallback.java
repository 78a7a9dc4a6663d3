package com.taobao.android.pissarro.adaptive.network;

/**
 * Told the answer of a request the host's network client sent.
 */
public interface ResultCallback {
}
