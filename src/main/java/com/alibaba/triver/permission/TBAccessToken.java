package com.alibaba.triver.permission;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * An app's open-API access token as stored under appKey + "token": the JSON text
 * {"accessToken": ..., "expirationTime": epoch ms}.
 */
public class TBAccessToken {
    public String accessToken;
    public long expirationTime;

    /**
     * Any parse exception is swallowed, leaving accessToken null and expirationTime 0, so
     * isFailure is true.
     */
    public TBAccessToken(String tokenJson) {
        try {
            JSONObject o = JSONObject.parseObject(tokenJson);
            if (o != null) {
                accessToken = o.getString("accessToken");
                Long expiration = o.getLong("expirationTime");
                // A missing expirationTime becomes 0, which isFailure treats as expired.
                expirationTime = expiration != null ? expiration : 0;
            }
        } catch (Exception ignore) {
        }
    }

    /** No token, or one past its expiration time. */
    public boolean isFailure() {
        // Because of <=, a token expiring at exactly now already counts as failed.
        return TextUtils.isEmpty(accessToken) || expirationTime <= System.currentTimeMillis();
    }
}
