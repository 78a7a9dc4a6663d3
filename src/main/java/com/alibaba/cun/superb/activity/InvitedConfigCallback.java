/*
 * Reads the invite code from a loaded remote page config and stores it on the invited activity. It
 * also shows that code in the status text, but only when no invitor code is set yet and the config
 * supplied a non-empty code.
 */
package com.alibaba.cun.superb.activity;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

public class InvitedConfigCallback implements PeiPeiConfigLoader.Callback {

    public final InvitedActivity activity;

    public InvitedConfigCallback(InvitedActivity activity){
        this.activity = activity;
    }

    @Override
    public void onSuccess(PeiPeiConfig peiPeiConfig, boolean b) {
        try {
            // A missing Global group, a missing Config section or an empty item list throws here,
            // and the catch below logs it, leaving the activity's invite code unchanged.
            JSONObject jsonObject = peiPeiConfig.pageGroups.get("Global").sections.get("Config").items.get(0);

            InvitedActivity.setInviteCode(activity, jsonObject.getString("invited_code"));
            if (StringUtils.isEmpty(InvitedActivity.getInvitorCode(activity)) && StringUtils.isNotEmpty(InvitedActivity.getInviteCode(activity))){
                InvitedActivity.getStatusText(activity).setText(InvitedActivity.getInviteCode(activity));
            }
            CunLogger.debug("InvitedActivity","platform info = " + InvitedActivity.getInviteCode(activity));

        }catch (Exception e){
            CunLogger.logStackTrace(e);
        }
    }

    @Override
    public void onError(String error) {

    }
}
