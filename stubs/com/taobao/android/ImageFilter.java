// Stand-in for the image SDK's listener of image results (named ImageFilter in this tree): it answers
// whether it handled the result.
package com.taobao.android;

public interface ImageFilter<T> {
    boolean apply(T result);
}
