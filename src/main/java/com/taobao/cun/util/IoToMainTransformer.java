package com.taobao.cun.util;

import unnamed.BackgroundSchedulers;
import unnamed.UiSchedulers;

/**客户端默认的从`io`到`main`的变换
 *
 */
public final class IoToMainTransformer implements io.reactivex.aa {
	  
	/**
	 * This calls c with BackgroundSchedulers.io(), then a with UiSchedulers.mainThread(), on
	 * upstream.
	 */
	@Override public io.reactivex.z a(io.reactivex.v upstream) {  
	    return upstream.c(BackgroundSchedulers.io()).a(UiSchedulers.mainThread());  
	}
	  
}
