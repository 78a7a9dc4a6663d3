/*
 * Holds a query's success flag and JSON payload, both set by the constructor.
 */
package com.taobao.cun.bundle.clipboard.taopassword;

import com.alibaba.fastjson.JSONObject;

public class PasswordQueryResult {
	
	public Boolean success;
	
	public JSONObject data;
	
	public PasswordQueryResult(Boolean success, JSONObject data){
		this.success = success;
		this.data = data;
	}

}
