/*
 * Role names and level codes, paired by UserProfileGetResponse.getRoleLevel as NORMAL_USER to V10
 * and SUPER_USER to V20.
 */
package com.alibaba.cun.superb.profile;

public class RoleConstants {

    public static final String NORMAL_USER_ROLE = "NORMAL_USER";
    public static final String SUPER_USER_ROLE = "SUPER_USER";
    public static final String LEVEL_V10 = "V10";
    public static final String LEVEL_V20 = "V20";
}
