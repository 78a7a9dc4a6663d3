/*
 * Holds the raw response body as a string and unwraps its nested "result" field into a JSONObject.
 */
package com.taobao.cun.bundle.publics.message.mtop.beans;

import mtopsdk.mtop.domain.BaseOutDo;

import org.json.JSONException;
import org.json.JSONObject;

import com.taobao.cun.util.StringUtils;

public class CommonMessageResponse extends BaseOutDo {
	private String data;

	@Override
	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}
	
	/**
	 * The body's "result" value is itself a JSON string, so it is parsed twice; null is returned
	 * when data is null, result is missing or empty, or either parse fails.
	 */
	public JSONObject getJSONObject() {
		if (data == null) {
			return null;
		}
		try {
			JSONObject jsonObject = new JSONObject(data);
			if (jsonObject.has("result")) {
				String result = jsonObject.getString("result");
				if (StringUtils.isNotEmpty(result)) {
					return new JSONObject(result);
				}
			}
		} catch (JSONException e) {
		}
		return null;
	}
	
}
