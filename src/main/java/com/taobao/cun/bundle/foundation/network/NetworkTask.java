package com.taobao.cun.bundle.foundation.network;

import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

import unnamed.RequestCallback;

/**
 * Abstract handle for one network request, also usable as a Runnable so it can be handed to an
 * executor or started with execute. Subclasses supply the configuration setters, cancellation, and
 * access to the response and the callback.
 */
public abstract class NetworkTask implements Runnable {
	public NetworkTask(){

	}
    public abstract void setRetryTimes(int retryTimes);
    public abstract void execute();
    public abstract void cancel();
    public abstract void setHeaders(Map<String, String> headers);
    public abstract void setParams(Map<String, String> params);
    public abstract void setListener(RequestCallback listener);
    public abstract void setRequest(BaseRequest request);
    public abstract MtopResponse getResponse();
    public abstract RequestCallback getCallback();
}
