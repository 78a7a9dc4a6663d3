/*
 * Models the profile response. The raw data object is kept as JSON and stored unchanged by
 * ProfileStore, while UserProfileInfo is the typed form that ProfileStore and ProfileFetchHandler
 * build by converting that JSON to a string and parsing it back. getRoleLevel turns a role name
 * into its level code using RoleConstants.
 */
package com.alibaba.cun.superb.profile;

import com.alibaba.fastjson.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class UserProfileGetResponse extends BaseOutDo {

    /**
     * Raw JSON payload of the reply; may be null, which the fetch handler reports as a failure.
     */
    public JSONObject data;

    @Override
    public JSONObject getData() {
        return data;
    }

    /**
     * Calling equals on the constant keeps a null roleName safe: "SUPER_USER" gives "V20", while
     * null or any other name falls through to null.
     */
    public static String getRoleLevel(String roleName) {
        if (RoleConstants.NORMAL_USER_ROLE.equals(roleName)) {
            return RoleConstants.LEVEL_V10;
        } else if (RoleConstants.SUPER_USER_ROLE.equals(roleName)) {
            return RoleConstants.LEVEL_V20;
        }
        return null;
    }

    /**
     * Typed view of the profile, filled by parsing the JSON in data; fields absent from that JSON
     * stay at their defaults.
     */
    public static class UserProfileInfo implements IMTOPDataObject {

        @ChartOptionKey(name = "userId")
        public String taobaoUserId;

        @ChartOptionKey(name = "avatarUrl")
        public String taobaoAvatar;

        @ChartOptionKey(name = "mobile")
        public String phoneNum;

        @ChartOptionKey(name = "taobaoNick")
        public String taobaoNick;

        @ChartOptionKey(name = "inviteCode")
        public String myInvitedCode;

        @ChartOptionKey(name = "level")
        public String roleLevel;
        /**
         * A primitive boolean, so it reads false when the flag is missing rather than null.
         */
        @ChartOptionKey(name="newbie")
        public boolean isNew;

        @ChartOptionKey(name = "parentId")
        public String parentId;

        @ChartOptionKey(name = "parentType")
        public String parentType;

        @Override
        public String toString() {
            // parentId is printed without quotes, unlike the other string fields.
            return "UserProfileInfo{" +
                    "taobaoUserId='" + taobaoUserId + '\'' +
                    ", taobaoAvatar='" + taobaoAvatar + '\'' +
                    ", phoneNum='" + phoneNum + '\'' +
                    ", taobaoNick='" + taobaoNick + '\'' +
                    ", myInvitedCode='" + myInvitedCode + '\'' +
                    ", roleLevel='" + roleLevel + '\'' +
                    ", isNew=" + isNew +
                    ", parentId=" + parentId +
                    ", parentType='" + parentType + '\'' +
                    '}';
        }
    }
}
