/*
 * Same flow as GetMedicineUrlBussiness, but for QR text. The request pulls the drug code out of
 * the text, and the reply is parsed by the shared answer method, so both classes report urls the
 * same way.
 */
package com.taobao.taobao.scancode.barcode.business;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.barcode.object.recommend.GetQRMedicineUrlRequest;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks the server for the page of the drug supervision code inside a QR code.
 */
public class GetQRMedicineUrlBussiness implements IRemoteBaseListener {

    /**
     * Extends the plain Listener so that GetMedicineUrlBussiness.answer can take it.
     */
    public interface Listener extends GetMedicineUrlBussiness.Listener {
    }

    private final Listener listener;
    private final String text;

    public GetQRMedicineUrlBussiness(Listener listener, String text) {
        this.listener = listener;
        this.text = text;
    }

    public void handleMedicine() {
        GetQRMedicineUrlRequest request = new GetQRMedicineUrlRequest();
        // setCode keeps the first 20-digit run that starts with 8, or the whole text if none
        // matches.
        request.setCode(text);
        RemoteBusiness.build(request).registeListener(this).startRequest();
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
        GetMedicineUrlBussiness.answer(response, listener);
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
