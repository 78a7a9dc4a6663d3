/*
 * Outcome of a network call, as handed to NetworkCallback.
 */
package com.alibaba.triver.kit.api.model;

public class NetworkResult {

    public boolean success;
    public String errorCode;
    public String message;
    public byte[] data;

}
