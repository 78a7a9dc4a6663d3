package com.taobao.cun.bundle.copy;

/**
 * Posted on the event bus and turned into a call of its own callback by the CopyServiceImpl that
 * posted it.
 */
public class CopyResultEvent{
	public boolean copyResult;
	public String message;
	/** The service that posted the result and the callback of the request it answers. */
	public CopyService service;
	public CopyResultCallback callback;
	
	public CopyResultEvent(CopyService service,CopyResultCallback callback,boolean copyResult,String message){
		this.service = service;
		this.callback = callback;
		this.copyResult = copyResult;
		this.message = message;
	}
	
}
