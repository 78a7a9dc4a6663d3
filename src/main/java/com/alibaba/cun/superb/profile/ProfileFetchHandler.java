/*
 * Handles the network reply to a profile request. A successful reply's data is first written into
 * the shared ProfileStore and then converted into a typed profile. Only then is the caller's
 * ProfileCallback told, with either the loaded profile or a failure. Server failures are passed
 * straight through.
 */
package com.alibaba.cun.superb.profile;

import android.support.annotation.NonNull;

import com.taobao.cun.bundle.foundation.network.ResponseMessage;

import unnamed.AbstractApiCallback;

public class ProfileFetchHandler extends AbstractApiCallback {
    public final ProfileStore store;
    public final ProfileCallback callback;

    public ProfileFetchHandler(ProfileStore store, ProfileCallback callback) {
        this.store = store;
        this.callback = callback;
    }

    @Override
    public void onSuccess(int resCode, @NonNull Object responseData, Object... requestParams) {
        // When responseData is null, neither callback method is called.
        if (null != responseData) {
            UserProfileGetResponse userProfileGetResponse = (UserProfileGetResponse) responseData;
            // The store is updated before conversion, so it keeps the new data even if the
            // conversion below fails.
            store.setProfileData(userProfileGetResponse.getData());
            try {
                // If getData() returned null, getProfileData() is null and toJSONString throws;
                // the catch turns this into onFailure(resCode, null).
                UserProfileGetResponse.UserProfileInfo profileInfo = com.alibaba.fastjson.JSON.parseObject(store.getProfileData().toJSONString(), UserProfileGetResponse.UserProfileInfo.class);
                if (null != callback) {
                    callback.onProfileLoaded(resCode, profileInfo, store.getProfileData());
                }
            } catch (Exception e) {
                // A profile that does not convert is answered as a failure without a message.
                if (null != callback) {
                    callback.onFailure(resCode, null);
                }
            }
        }
    }

    @Override
    public void onFailure(int resCode, ResponseMessage responseMessage) {
        // The callback may be null, in which case results are dropped silently.
        if (null != callback) {
            callback.onFailure(resCode, responseMessage);
        }
    }
}
