package com.taobao.android.pissarro.adaptive.network;

/**
 * A request of the picker for the host's network client.
 */
public class Request {
}
