/*
 * Sends one drug supervision code to the server and reports the page link to a Listener.
 * handleMedicine builds the request and registers this object as its remote listener. A successful
 * reply goes to the static answer method, which pulls out the url and is shared with the QR
 * variant. Both error callbacks report onFailure.
 */
package com.taobao.taobao.scancode.barcode.business;

import android.text.TextUtils;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import org.json.JSONObject;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks the server for the page of a drug supervision code.
 */
public class GetMedicineUrlBussiness implements IRemoteBaseListener {

    public interface Listener {
        void onSuccess(String url);

        void onFailure();
    }

    static class GetMedicineUrlRequest implements IMTOPDataObject {
        private String API_NAME = "mtop.taobao.scancode.medicine.geturl";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;
        String code;
    }

    private final Listener listener;
    private final String code;

    public GetMedicineUrlBussiness(Listener listener, String code) {
        this.listener = listener;
        this.code = code;
    }

    public void handleMedicine() {
        GetMedicineUrlRequest request = new GetMedicineUrlRequest();
        request.code = code;
        // The reply comes back through this object's onSuccess, onError or onSystemError.
        RemoteBusiness.build(request).registeListener(this).startRequest();
    }

    /**
     * Each of these ends in onFailure: a missing data object, a missing "url" key, or an empty
     * url. So onSuccess never receives an empty link.
     */
    static void answer(MtopResponse response, Listener listener) {
        JSONObject data = response.getDataJsonObject();
        String url = data == null ? null : data.optString("url", null);
        if (TextUtils.isEmpty(url)) {
            listener.onFailure();
        } else {
            listener.onSuccess(url);
        }
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        answer(response, listener);
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object context) {
        listener.onFailure();
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object context) {
        listener.onFailure();
    }
}
