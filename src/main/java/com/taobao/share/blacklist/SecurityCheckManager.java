/*
 * Keeps one shared flag saying whether the current user may share, seeded from a cached
 * SharedPreferences value and refreshed by an asynchronous MTOP request built from the current
 * share content. Until checkIsInBlackList runs, isCanShare returns false. While the request is in
 * flight, it returns the last cached answer. A successful response overwrites both the field and
 * the cache. System and business errors are only reported as events tagged with a business,
 * template and user key.
 */
package com.taobao.share.blacklist;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.taobao.share.blacklist.mtop.ComTaobaoSharePasswordJudgeUserSecurityRequest;
import com.taobao.share.blacklist.mtop.ComTaobaoSharePasswordJudgeUserSecurityResponse;
import com.taobao.share.blacklist.mtop.ComTaobaoSharePasswordJudgeUserSecurityResponseData;
import com.taobao.share.globalmodel.TBShareContent;
import com.taobao.share.globalmodel.TBShareContentContainer;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.statistic.TBS;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.util.HashMap;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class SecurityCheckManager {

    private static final String KEY_IS_CAN_SHARE = "tb_share_can_share";
    private static final String PAGE_SHARE = "Page_Share";
    private static final int PAGE_SHARE_EVENT_ID = 19999;

    /**
     * Written twice per check: first from the cached preference, then from the success callback
     * once the response is parsed.
     */
    boolean isCanShare = false;

    public boolean isCanShare() {
        return isCanShare;
    }

    /**
     * The holder class is initialised on the first getInstance call, so the single instance is
     * created lazily and exactly once by JVM class initialisation.
     */
    private static class SingletonHolder {
        private static final SecurityCheckManager sInstance = new SecurityCheckManager();
    }

    public static SecurityCheckManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private SecurityCheckManager() {

    }

    public void checkIsInBlackList() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ShareBizAdapter.getInstance().getAppEnv().getApplication());
        // The cached value is loaded before the request so callers get the last known answer right
        // away; a missing key yields false.
        isCanShare = sharedPreferences.getBoolean(KEY_IS_CAN_SHARE, false);
        final TBShareContent content = TBShareContentContainer.getInstance().getContent();
        final String shareKey;
        if (content != null) {
            // Produces a key such as "biz1,tpl2,123". It is only used to tag the error events, and
            // is null when there is no share content.
            shareKey = content.businessId + "," + content.templateId + "," + ShareBizAdapter.getInstance().getLogin().getUserId();
        } else {
            shareKey = null;
        }
        ComTaobaoSharePasswordJudgeUserSecurityRequest request = new ComTaobaoSharePasswordJudgeUserSecurityRequest();
        HashMap<String, Object> map = new HashMap<>();
        // With no share content, the request is still sent, but with an empty parameter map.
        if (content != null) {
            map.put("bizId", content.businessId);
            map.put("shareUrl", content.url);
            map.put("picUrl", content.imageUrl);
            map.put("title", content.title);
        }
        request.params = map;
        // startRequest is given the response class so that baseOutDo arrives parsed as that type,
        // which the success callback casts to read the data.
        RemoteBusiness.build(request, ShareBizAdapter.getInstance().getAppEnv().getTTID()).registeListener((MtopListener) new IRemoteBaseListener() {
            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                TBS.Ext.commitEvent(PAGE_SHARE, PAGE_SHARE_EVENT_ID, "Log_JudgeUserSecurity_onSystemError", null, null, new String[]{shareKey});
            }

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                // Any exception while casting or reading the data is printed and leaves both the
                // field and the cache unchanged.
                try {
                    ComTaobaoSharePasswordJudgeUserSecurityResponseData data = (ComTaobaoSharePasswordJudgeUserSecurityResponseData) baseOutDo.getData();
                    if (data != null) {
                        isCanShare = data.isCanShare();
                        // apply persists asynchronously, and the next checkIsInBlackList call
                        // starts from this answer.
                        SharedPreferences.Editor editor = sharedPreferences.edit();
                        editor.putBoolean(KEY_IS_CAN_SHARE, isCanShare);
                        editor.apply();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                TBS.Ext.commitEvent(PAGE_SHARE, PAGE_SHARE_EVENT_ID, "Log_JudgeUserSecurity_onError", null, null, new String[]{shareKey});
            }
        }).startRequest(ComTaobaoSharePasswordJudgeUserSecurityResponse.class);
    }
}
