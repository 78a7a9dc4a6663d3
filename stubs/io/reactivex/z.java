// Stand-in for RxJava 2's ObservableSource under the name the app's build calls it (z).
package io.reactivex;

public interface z<T> {
}
