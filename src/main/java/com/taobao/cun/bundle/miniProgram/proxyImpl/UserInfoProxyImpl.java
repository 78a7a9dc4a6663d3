/*
 * Answers login and identity queries for the mini-program kit by reading them from the account
 * service on each call. Session id and avatar are always null, and the lifecycle hooks do nothing.
 */
package com.taobao.cun.bundle.miniProgram.proxyImpl;

import com.alibaba.triver.kit.api.proxy.IUserInfoExtension;

import unnamed.BundlePlatform;
import unnamed.TbAccountService;

public class UserInfoProxyImpl implements IUserInfoExtension{

	@Override
	public void onInitialized() {
		
	}
	@Override
	public boolean isLogin() {
		return  BundlePlatform.getService(TbAccountService.class).isLogin();
	}

	@Override
	public void onFinalized() {
		
	}
	
	@Override
	public String getUserId() {
		return BundlePlatform.getService(TbAccountService.class).getUserId();
	}

	@Override
	public String getNick() {
		return BundlePlatform.getService(TbAccountService.class).getNick();
	}

	@Override
	public String getSid() {
		return null;
	}

	@Override
	public String getUserAvatar() {
		return null;
	}
}
