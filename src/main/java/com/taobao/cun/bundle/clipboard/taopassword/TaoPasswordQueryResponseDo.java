/*
 * Response output object whose getData returns the public JSON data field as is.
 */
package com.taobao.cun.bundle.clipboard.taopassword;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;

public class TaoPasswordQueryResponseDo extends BaseOutDo {

	public JSONObject data;

	@Override
	public Object getData() {
		return data;
	}

}
