/*
 * Holds a response whose data field carries a profile: avatar, nick, mobile, invite code and three
 * fields named like flags but typed String. getData returns that field directly unless a hook has
 * been stored in the static $ipChange, in which case the call is handed to the hook instead.
 */
package com.alibaba.cun.superb.invited;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;

import unnamed.ChartOptionKey;

public class InvitorInfoResponse extends BaseOutDo {
    /**
     * While non-null, this static hook takes over getData for every instance, since it is read on
     * each call.
     */
    public static transient volatile IpChange $ipChange;
    public InvitorUserInfo data;

    public static class InvitorUserInfo implements IMTOPDataObject {
        public static transient volatile IpChange $ipChange;

        @ChartOptionKey(b = "avatarUrl")
        public String taobaoAvatar;

        @ChartOptionKey(b = "nick")
        public String taobaoNick;

        @ChartOptionKey(b = "mobile")
        public String phoneNum;

        @ChartOptionKey(b = "isUser")
        public String isUser;

        @ChartOptionKey(b = "isPlatform")
        public String isPlatform;

        @ChartOptionKey(b = "isServiceVendor")
        public String isServiceVendor;

        @ChartOptionKey(b = "inviteCode")
        public String myInvitedCode;
    }

    /**
     * Returns the data field as is, possibly null; with a hook present, it passes the method
     * descriptor string and this as the only argument and casts the hook's result.
     */
    @Override // mtopsdk.mtop.domain.BaseOutDo
    public InvitorUserInfo getData() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.data : (InvitorUserInfo) ipChange.ipc$dispatch("getData.()Lcom/alibaba/cun/superb/invited/InvitorInfoResponse$InvitorUserInfo;", new Object[]{this});
    }

    // Hot-reload super-call dispatcher; no super methods are routed here, so it always fails.
    public static Object ipc$super(InvitorInfoResponse response, String s, Object... os) throws InstantReloadException {
        // A null s throws NullPointerException here, before the InstantReloadException is built.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/alibaba/cun/superb/invited/InvitorInfoResponse"));
    }
}
