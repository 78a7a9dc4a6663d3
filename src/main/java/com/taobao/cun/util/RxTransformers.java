/*
 * Factory that returns a new IoToMainTransformer for running Observable work off the main thread.
 */
package com.taobao.cun.util;

public class RxTransformers {
	
    public static <T> io.reactivex.ObservableTransformer<T, T> ioToMainTransformer() {
    	return new IoToMainTransformer();
    }
}
