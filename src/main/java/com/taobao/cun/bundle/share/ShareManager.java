/*
 * Holds one process-wide ShareManager through which other code reaches the callback of the latest
 * share started on a ShareServiceImpl. setShareService must be called first; getCallback then
 * reads that service's current callback. reset drops both the instance and the service.
 */
package com.taobao.cun.bundle.share;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 分享管理类
 */
public class ShareManager {
    public static transient volatile IpChange $ipChange;

    private ShareServiceImpl shareService;
    private static ShareManager instance;
    
    /**
     * 构造函数
     */
    private ShareManager() {
    }
    
    /**
     * @return instance
     */
    public static synchronized ShareManager getInstance() {
    	IpChange ipChange = $ipChange;
    	if (ipChange instanceof IpChange) {
    		return (ShareManager) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/bundle/share/i;", new Object[0]);
    	}
    	// The synchronized method guards this lazy creation, so concurrent first calls still get a
    	// single instance.
    	if (instance == null) {
    		instance = new ShareManager();
    	}
    	return instance;
    }
    
	/**
	 * 设置shareService
	 * @param shareService shareService
	 */
	public void setShareService(ShareServiceImpl shareService) {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/share/l;)V", new Object[]{this, shareService});
            return;
		}
		this.shareService = shareService;
	}
	
	/**
	 * 获取回调
	 * @return callback
	 */
	public ShareCallback getCallback() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            return (ShareCallback) ipChange.ipc$dispatch("b.()Lcom/taobao/cun/bundle/share/h;", new Object[]{this});
		}
		// Throws NullPointerException if setShareService was never called, or if reset has run
		// since.
		return shareService.getCallback();
	}
	
	/**
	 * 重置
	 */
	public void reset() {
		IpChange ipChange = $ipChange;
		if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
		}
		// After this, the next getInstance builds a fresh manager with no service; any reference
		// already held still works, but its service is gone.
		instance = null;
		shareService = null;
	}
}
