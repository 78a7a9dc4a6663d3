/*
 * Route handlers for three update keys that all delegate to the registered UpdateChecker. The
 * miniapp route also limits checks to a per-day count kept in secure storage under the
 * "superb_update" module.
 */
package com.taobao.cun.bundle.foundation.update;

import android.support.annotation.Keep;
import android.widget.Toast;

import com.taobao.cun.bundle.foundation.storage.SpStore;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.StorageProvider;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import unnamed.ApiDescriptor;
import unnamed.BundlePlatform;
import unnamed.RouteRequest;
import unnamed.RouteResult;
import unnamed.RuntimeConfig;

@Keep
public class UpdateAction {
	/**
	 * Prefix for the daily counter key; the yyyyMMdd date is appended, e.g.
	 * "superb_update_check_update20240101".
	 */
	private String CHECK_TIMES_KEY ="superb_update_check_update";
    
    public UpdateAction(){
    }
	@ApiDescriptor(key = "update/checkUpdate")
	public void checkUpdate(RouteRequest request,RouteResult result){
		BundlePlatform.getService(UpdateChecker.class).checkUpdate(request.context,false);
	} 
	
	@ApiDescriptor(key = "update/checkUpdate/miniapp")
	public void checkUpdateMiniapp(RouteRequest request,RouteResult result){
		StorageProvider storageProvider = BundlePlatform.getService(StorageProvider.class);
		SpStore storage = storageProvider.createSecureStorage(new ModuleStorageConfig("superb_update"));
		
		Calendar calendar = Calendar.getInstance();
		String today = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
		calendar.add(Calendar.DATE, -1);
		// Only the previous day's counter is removed, so the store holds at most today's and any
		// older, untouched entries.
		String yesterday = new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
		//清掉昨天的检查次数
		storage.remove(CHECK_TIMES_KEY + yesterday);
		
		int checkTimes  = storage.getInt(CHECK_TIMES_KEY + today, 0);
		// The count includes the current call.
		checkTimes = checkTimes + 1;
		//默认上限
		int checkTimesUplimit = 3;
		// A non-blank "checkTimes" parameter replaces the default; text that is not a number makes
		// parseInt throw NumberFormatException.
		if(request.params != null && request.params.get("checkTimes") != null && request.params.get("checkTimes").trim().length() > 0)
		checkTimesUplimit = Integer.parseInt(request.params.get("checkTimes"));
		
		// Strict comparison: with the default limit of 3, calls one and two check (count 1, then
		// 2), and call three computes 3 and stops. Because the counter is saved only when a check
		// runs, it stays at 2 and every later call that day is refused. A limit of 1 or less never
		// checks.
		if(checkTimes < checkTimesUplimit){
			if(RuntimeConfig.isDebugRunning()){
				Toast.makeText(request.context, "触发后台检查跟新，当前检查次数 "+checkTimes, Toast.LENGTH_SHORT).show();
			}
			storage.putInt(CHECK_TIMES_KEY + today, checkTimes);
			// Passes true, unlike the plain checkUpdate route, which passes false.
			BundlePlatform.getService(UpdateChecker.class).checkUpdate(request.context,true);
		}else{
			if(RuntimeConfig.isDebugRunning()){
				Toast.makeText(request.context, "今日已经达到检查更新次数上限", Toast.LENGTH_SHORT).show();
			}
		}
	} 
	
	@ApiDescriptor(key = "update/checkUpdate/backend")
	public void checkUpdateBackend(RouteRequest request,RouteResult result){
		// check version update backend
		BundlePlatform.getService(UpdateChecker.class).checkUpdate(request.context,true);
	} 
}
