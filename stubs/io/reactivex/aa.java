// Stand-in for RxJava 2's ObservableTransformer under the name the app's build calls it (aa).
package io.reactivex;

public interface aa<U, D> {
    z<D> a(v<U> upstream);
}
