/*
 * Receives the outcome of one profile fetch: a failure with its response code, or the loaded
 * profile in both typed and JSON form.
 */
package com.alibaba.cun.superb.profile;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public interface ProfileCallback {

    void onFailure(int resCode, ResponseMessage responseMessage);

    /**
     * @param jsonData jsonObject format profile data
     */
    void onProfileLoaded(int resCode, UserProfileGetResponse.UserProfileInfo profileInfo, JSONObject jsonData);
}
