package com.taobao.cun.bundle.copy;

/**
 * Posted on the event bus and turned into a callback call by CopyServiceImpl.
 */
public class CopyResultEvent{
	public boolean copyResult;
	public String message;
	
	public CopyResultEvent(boolean copyResult,String message){
		this.copyResult = copyResult;
		this.message = message;
	}
	
}
