// Stand-in for RxJava 2's Observable under the name the app's build calls it (v): a thin wrapper that
// hands the work to the served RxJava 2 library.
package io.reactivex;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;

public class v<T> implements z<T> {

    private final Observable<T> observable;

    private v(Observable<T> observable) {
        this.observable = observable;
    }

    /** create */
    public static <T> v<T> a(final x<T> source) {
        return new v<T>(Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(final ObservableEmitter<T> emitter) throws Exception {
                source.a(new w<T>() {
                    @Override
                    public void onNext(T value) {
                        emitter.onNext(value);
                    }

                    @Override
                    public void onError(Throwable error) {
                        emitter.onError(error);
                    }

                    @Override
                    public void onComplete() {
                        emitter.onComplete();
                    }
                });
            }
        }));
    }

    /** compose */
    @SuppressWarnings("unchecked")
    public <R> v<R> a(aa<? super T, ? extends R> transformer) {
        return (v<R>) ((aa<T, R>) transformer).a(this);
    }

    /** compose, with one of the served library's transformers */
    public <R> v<R> a(ObservableTransformer<? super T, ? extends R> transformer) {
        return new v<R>(observable.compose(transformer));
    }

    /** subscribeOn */
    public v<T> c(Scheduler scheduler) {
        return new v<T>(observable.subscribeOn(scheduler));
    }

    /** observeOn */
    public v<T> a(Scheduler scheduler) {
        return new v<T>(observable.observeOn(scheduler));
    }

    /** subscribe */
    public Disposable b(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        return observable.subscribe(onNext, onError);
    }
}
