/*
 * Holds a raw MTOP response body as a string and unwraps it in two steps, because the body's
 * "result" field is itself a JSON string that getJSONObject parses a second time.
 */
package com.taobao.cun.bundle.push;

import com.taobao.cun.util.StringUtils;

import mtopsdk.mtop.domain.BaseOutDo;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonPushResponse extends BaseOutDo{

  private String data;

    @Override
    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * For data whose result field is the string {"k":1}, this returns that inner object; null
     * data, a missing or empty result, or any JSON error all give null.
     */
    public JSONObject getJSONObject() {
        if (data == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(data);
            if(object.has("result")){
                String str = object.getString("result");
                if(StringUtils.isNotEmpty(str)){
                    return new JSONObject(str);
                }
            }
        }catch(JSONException e){

        }
        return null;
    }
}
