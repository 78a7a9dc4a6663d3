/*
 * Holds the emitter of one subscription, built in RequestObservable.subscribe, and turns each
 * ApiRequestCallback call into emitter events.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

/**
 * Bridges a ApiRequest callback to an RxJava emitter: success emits one item then completes.
 */
public class EmitterCallback implements ApiRequestCallback {

    public static transient volatile IpChange $ipChange;

    public final RequestObservable parent;
    public final io.reactivex.ObservableEmitter emitter;

    public EmitterCallback(RequestObservable parent_, io.reactivex.ObservableEmitter emitter_) {
        parent = parent_;
        emitter = emitter_;
    }

    @Override
    public void onSuccess(Object data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }

        // Emits exactly one item per success, so subscribers see a single value followed by
        // completion.
        emitter.onNext(data);
        emitter.onComplete();
    }

    @Override
    public void onFailure(ResponseMessage responseMessage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/network/ResponseMessage;)V", new Object[]{this, responseMessage});
            return;
        }

        // The failure becomes a plain Throwable whose message is getRetMsg(), and the return code
        // is not carried. Once onError has run the emitter is terminated, so the onComplete that
        // follows is ignored.
        emitter.onError(new Throwable(responseMessage.getRetMsg()));
        emitter.onComplete();
    }

}
