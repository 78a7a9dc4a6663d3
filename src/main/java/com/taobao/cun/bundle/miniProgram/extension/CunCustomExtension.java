/*
 * Bridge extension that exposes native actions to mini-program pages: logging, setting an unread
 * count, and starting a share. Each action returns a JSONObject built from BridgeResponse as its
 * reply. No permission object is supplied, and the init and final hooks do nothing.
 */
package com.taobao.cun.bundle.miniProgram.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.share.ShareService;
import com.taobao.cun.util.CunLogger;

import unnamed.ActivityStack;
import unnamed.BundlePlatform;
import unnamed.TextEvent;
import unnamed.UrlHolder;

/**
 * 自定义拓展点
 */
public class CunCustomExtension implements BridgeExtension
{

	@ActionFilter
	@AutoCallback
	public JSONObject thlog(@BindingNode(Page.class) Page page,@BindingParam(name = "log") String log)
	{
		// A missing log string is answered with INVALID_PARAM and nothing is written; thLog below
		// behaves the same way, so both spellings of the action name work.
		if(log == null){
			return BridgeResponse.INVALID_PARAM.get();
		}

		CunLogger.debug("CunCustomExtension", log);

		return BridgeResponse.SUCCESS.get();
	}

	@ActionFilter
	@AutoCallback
	public JSONObject thLog(@BindingNode(Page.class) Page page,@BindingParam(name = "log") String log)
	{
		if(log == null){
			return BridgeResponse.INVALID_PARAM.get();
		}

		CunLogger.debug("CunCustomExtension", log);

		return BridgeResponse.SUCCESS.get();
	}


	/**
	 * 设置未读数
	 */
	@ActionFilter
	@AutoCallback
	public JSONObject thSetMessageNum(@BindingNode(Page.class) Page page, @BindingParam(name = "unReadNum") String unReadNum)
	{
		// The raw string goes unchecked to two places: the shared UrlHolder keeps it, and a
		// TextEvent carries it to subscribers on the platform bus.
		UrlHolder.getInstance().setUnreadNum(unReadNum);

		BundlePlatform.postEvent(new TextEvent(unReadNum));
		CunLogger.debug("CunCustomExtension", "unReadNum = " + unReadNum);
		
		return BridgeResponse.SUCCESS.get();
	}

	/**
	 * 发起分享
	 */
	@ActionFilter
	@AutoCallback
	public JSONObject thStartShare(@BindingNode(Page.class) Page page, @BindingParam(name = "params") JSONObject params)
	{
		// Without params the share service is never called; otherwise the JSON goes to it as
		// given, on the activity currently at the top of the stack.
		if(params == null){
			return BridgeResponse.INVALID_PARAM.get();
		}

		//调用分享
		BundlePlatform.getService(ShareService.class).shareFromJson(ActivityStack.getTopActivity(), params, null);

		return BridgeResponse.SUCCESS.get();
	}


	@Override
	public Permission permit() {
		return null;
	}

	@Override
	public void onInitialized() {

	}

	@Override
	public void onFinalized() {

	}

}
