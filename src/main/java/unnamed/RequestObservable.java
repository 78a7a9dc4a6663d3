/*
 * Adapts an ApiRequest to RxJava's Observable.create. Each subscription runs the one stored
 * request and passes its outcome to the emitter through an EmitterCallback.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;

public class RequestObservable<T> implements io.reactivex.ObservableOnSubscribe<T> {

    public static transient volatile IpChange $ipChange;
    public ApiRequest<T> request;

    public RequestObservable(NetworkRequestParams requestParams, Class<T> requestClass) {
        // The request is built once here and reused for every subscriber.
        request = new MtopApiRequest<>(requestParams, requestClass);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<T> emitter) throws Exception {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lio/reactivex/w;)V", new Object[]{this, emitter});
            return;
        }

        request.execute(new EmitterCallback(this, emitter));
    }

}
