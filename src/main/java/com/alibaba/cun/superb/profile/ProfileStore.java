/*
 * Keeps the one shared copy of the current user's profile and starts requests that refresh it.
 * fetchProfile sends the request with a ProfileFetchHandler bound to this store, and that handler
 * writes the reply back through setProfileData before telling the callback. Readers get either the
 * raw JSON or a typed copy parsed from it on each call.
 */
package com.alibaba.cun.superb.profile;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import unnamed.BundlePlatform;

import com.taobao.cun.bundle.foundation.network.NetworkClient;

/**
 * Store profile info
 */
public class ProfileStore {
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ProfileStore instance = new ProfileStore();
    /**
     * Null until the first successful fetch stores data.
     */
    private JSONObject profileData;

    public static ProfileStore getInstance() {
        return instance;
    }

    public UserProfileGetResponse.UserProfileInfo getProfileInfo() {
        try {
            // With no data yet, toJSONString throws on null and the catch makes the method return
            // null; a parse failure also gives null.
            return com.alibaba.fastjson.JSON.parseObject(profileData.toJSONString(), UserProfileGetResponse.UserProfileInfo.class);
        } catch (Exception e) {

        }
        return null;
    }

    public JSONObject getProfileData() {
        return profileData;
    }

    public void setProfileData(JSONObject profileData) {
        this.profileData = profileData;
    }


    public void fetchProfile(ProfileCallback callback) {
        NetworkClient networkClient = BundlePlatform.getService(NetworkClient.class);
        HashMap<String, Object> params = new HashMap<>();
        // Sent with empty parameters; the reply is parsed as UserProfileGetResponse and reaches
        // the callback only through ProfileFetchHandler.
        networkClient.sendRawRequest(-1, "mtop.cuntao.superb.user.lifecycle.admit", "1.1", new ProfileFetchHandler(this, callback), params, UserProfileGetResponse.class);
    }
}
