// Stand-in for the share-password SDK (com.taobao.share.taopassword.ALPassWordSDKManager). The password
// service is the maker's: requests are kept, and the callbacks answer "unavailable" unless a caller has set
// an answer (recognizeAnswer / createAnswer) on this machine.
package com.taobao.share.taopassword;

import android.content.Context;

import com.taobao.share.taopassword.busniess.callback.ALCreateCallBack;
import com.taobao.share.taopassword.busniess.callback.ALRecognizeCallBack;
import com.taobao.share.taopassword.busniess.model.ALCreatePassWordModel;
import com.taobao.share.taopassword.busniess.model.ALPassWordContentModel;
import com.taobao.share.taopassword.busniess.model.ALRecoginzeResultModel;
import com.taobao.share.taopassword.busniess.model.ALRecognizePassWordModel;

import java.util.ArrayList;
import java.util.List;

public class ALPassWordSDKManager {

    private static final ALPassWordSDKManager INSTANCE = new ALPassWordSDKManager();

    public final List<ALRecognizePassWordModel> recognizeRequests = new ArrayList<ALRecognizePassWordModel>();
    public final List<ALCreatePassWordModel> createRequests = new ArrayList<ALCreatePassWordModel>();
    public ALRecoginzeResultModel recognizeAnswer;
    public ALPassWordContentModel createAnswer;

    public static ALPassWordSDKManager getInstance() {
        return INSTANCE;
    }

    /**
     * The callback runs on the calling thread before this method returns, with a null second
     * argument on success, and the context is unused; the SDK answers asynchronously from its
     * password service.
     */
    public void recognizePassWord(Context context, ALRecognizePassWordModel model, ALRecognizeCallBack callBack) {
        recognizeRequests.add(model);
        if (recognizeAnswer != null) {
            callBack.onSuccess(recognizeAnswer, null);
        } else {
            callBack.onFail("UNAVAILABLE", "unavailable");
        }
    }

    public void createPassWord(Context context, ALCreatePassWordModel model, ALCreateCallBack callBack) {
        createRequests.add(model);
        if (createAnswer != null) {
            callBack.onSuccess(createAnswer);
        } else {
            callBack.onFail("UNAVAILABLE", "unavailable");
        }
    }
}
