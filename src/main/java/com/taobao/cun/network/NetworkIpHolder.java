package com.taobao.cun.network;

/**
 * Empty public class that declares no fields or methods.
 */
public class NetworkIpHolder {
}
