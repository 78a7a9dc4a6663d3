/*
 * An RxJava 2 ObservableTransformer that moves upstream subscription onto the background io
 * scheduler and delivery onto the UI main-thread scheduler, for use with compose().
 */
package com.taobao.cun.util;

import unnamed.BackgroundSchedulers;
import unnamed.UiSchedulers;

/**客户端默认的从`io`到`main`的变换
 *
 */
public final class IoToMainTransformer implements io.reactivex.ObservableTransformer {
	  
	/**
	 * Subscribes upstream on BackgroundSchedulers.io() and delivers on UiSchedulers.mainThread().
	 */
	@Override public io.reactivex.ObservableSource apply(io.reactivex.Observable upstream) {  
	    return upstream.subscribeOn(BackgroundSchedulers.io()).observeOn(UiSchedulers.mainThread());  
	}
	  
}
