// Stand-in for RxJava 2's ObservableEmitter under the name the app's build calls it (w).
package io.reactivex;

public interface w<T> {
    void onNext(T value);

    void onError(Throwable error);

    void onComplete();
}
