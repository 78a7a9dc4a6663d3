// Stand-in for RxJava 2's ObservableOnSubscribe under the name the app's build calls it (x): the source
// an observable runs for each subscriber.
package io.reactivex;

public interface x<T> {
    void a(w<T> emitter) throws Exception;
}
