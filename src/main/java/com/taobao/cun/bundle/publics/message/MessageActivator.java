/*
 * Chooses the remote API names the message service will call, based on ini values, and then
 * registers a MessageServiceImpl under MessageService; stopping the bundle unregisters it. The
 * names are written to static fields of MessageApiConfig, so they apply process-wide and are set
 * before the service is registered.
 */
package com.taobao.cun.bundle.publics.message;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.ModuleInfo;
import unnamed.MessageService;
import unnamed.MessageApiConfig;
import unnamed.MessageServiceImpl;

@ModuleInfo
public class MessageActivator extends IniBundleActivator {

	@Override
	public void selfStart(Map<String, Object> iniValue) {
		// Runs first so the API names are in place by the time the service is registered.
		initApiConfig(iniValue);
		BundlePlatform.registerService(MessageService.class, new MessageServiceImpl());
	}

	@Override
	public void selfStop() {
		BundlePlatform.unregisterService(MessageService.class);
	}
	
	/**
	 * A null map leaves MessageApiConfig untouched. The app-eng-name check wins: the account type
	 * is looked at only when that name does not match, and any other combination falls to the
	 * default set.
	 */
	private void initApiConfig(Map<String, Object> iniValue) {
		if(iniValue == null) {
			return;
		}
		if("CuntaoPartner".equals(iniValue.get("app-eng-name"))) {
			MessageApiConfig.viewApi = "mtop.cuntao.wireless.commonpush.msg.view";
			MessageApiConfig.listApi = "mtop.cuntao.wireless.commonpush.msg.list";
			MessageApiConfig.detailApi = "mtop.cuntao.wireless.commonpush.msg.detail";
			MessageApiConfig.readApi = "mtop.cuntao.wireless.commonpush.msgread.set";
			MessageApiConfig.unreadCountApi = "mtop.cuntao.wireless.commonpush.unreadmsg.count";
		} else if("BUC".equals(iniValue.get("app-account-type"))) {
			MessageApiConfig.detailApi = "mtop.cuntao.wireless.crmpush.msg.detail";
			MessageApiConfig.listApi = "mtop.cuntao.wireless.crmpush.msg.list";
			MessageApiConfig.viewApi = "mtop.cuntao.wireless.crmpush.msg.view";
			MessageApiConfig.readApi = "mtop.cuntao.wireless.crmpush.msgread.set";
			MessageApiConfig.unreadCountApi = "mtop.cuntao.wireless.crmpush.unreadmsg.count";
		} else {
			MessageApiConfig.viewApi = "mtop.cuntao.push.msg.view";
			MessageApiConfig.readApi = "mtop.cuntao.push.msg.status.read";
			MessageApiConfig.listApi = "mtop.cuntao.push.msg.list";
			MessageApiConfig.detailApi = "mtop.cuntao.push.msg.detail";
			MessageApiConfig.unreadCountApi = "";
		}
	}
	
	@Override
	public String getConfigFilename(){
		return "public_message.ini";
	}

}
