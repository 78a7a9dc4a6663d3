/*
 * Routes a WindVane JS bridge call to a public method of the subclass that has the action's name
 * and carries the WVHandler annotation. execute first looks for a (JSONObject, WVCallBackContext)
 * signature, then a (String, WVCallBackContext) one, and passes the parsed params or the raw
 * string to match.
 */
package com.taobao.cun.jsbridge;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Method;

import unnamed.Logger;
import com.taobao.cun.util.StringUtils;
import unnamed.WVHandler;

/**
 * 插件类。<br>
 * 处理插件和后台的通信组件。继承此类的插件，必须遵循以下规则：<br>
 * <ol>
 *     <li> 函数的第一个参数为 JSONObject 对象（或 String）。该对象根据业务需求设定参数字段，是说明参数和类型</li>
 *     <li> 函数的第二个参数为 WVCallBackContext 对象。</li>
 *     <li> 在需要调用外部方法的函数上面加上@WVHandler 注解。</li>
 * </ol>
 */
public abstract class CunAbstractPlugin extends WVApiPlugin{

	/**
	 * WebView调用Native时执行的方法。<br>
	 * 1. 比较method是否为空，为空则返回false。<br>
	 * 2. 反射调用使用了@WVHandler注解的方法。<br>
	 * 3. 传入JSONObject（或String）和WVCallBackContext参数。<br>
	 * @param action 调用的方法名
	 * @param params  传递的js参数
	 * @param callbackContext  调用的回调函数
	 * @return 是否成功
	 */
	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackContext) {
		// An empty action name fails at once, before any reflection.
		if(StringUtils.isEmpty(action))
			return false;
		Logger.d("CunAbstractPlugin", this.getClass().getName());
		/**
		 * 定义字段，jsonParam判断是否json参数
		 */
		boolean jsonParam = true;
		Method method = null;
		try {
			// getMethod sees only public methods, inherited ones included, so handlers must be
			// public; a missing match throws and is logged, leaving method null.
			method = getClass().getMethod(action,JSONObject.class, WVCallBackContext.class);
		} catch (Exception e) {
			Logger.e( e);
		}
		/**
		 * 如果method为空，取参数类型为String的方法
		 */
		try{
			if(method == null){
				jsonParam = false;
				// If this lookup also fails, it throws into the outer catch and execute returns
				// false.
				method = getClass().getMethod(action,String.class, WVCallBackContext.class);
			}
			/**
			 * 方法不存在时返回失败
			 * 只调用加了注解的方法
			 */
			if (method.getAnnotation(WVHandler.class) != null) {
				JSONObject json = null;

				try {
					/**
					 * 解析参数，解析失败或为空时使用空的JSONObject
					 */
					json =  JSONObject.parseObject( params);
				} catch (Exception e) {
					Logger.e( e);
				}
				// Null or unparseable params become an empty object, so JSON handlers never
				// receive null; for example, params "abc" gives {}.
				if(json == null)
					json = new JSONObject();
				// String handlers receive params exactly as passed, even when parsing failed.
				if(jsonParam)
					method.invoke(this,  json, callbackContext);
                else
				    method.invoke(this,  params, callbackContext);
			}
			// A method found without WVHandler is not invoked, yet execute still returns true
			// here.
			return  true;
		} catch (Exception e) {
			Logger.e( e);
			// Exceptions thrown inside the handler also reach this catch, wrapped by invoke, and
			// make the call report failure.
			return false;
		}
	}
}
