// Stand-in for the image loader's event listener (obfuscated com.taobao.android.d): told of a load's outcome;
// true means the event was handled.
package com.taobao.android;

public interface d<T> {
    boolean a(T event);
}
