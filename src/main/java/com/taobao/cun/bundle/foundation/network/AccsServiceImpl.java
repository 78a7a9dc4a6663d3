/*
 * Receives the push client's callbacks and logs their results. It also maps service ids to
 * implementation class names through a static table, and passes user bind and unbind on to the
 * shared ACCSClient instance. The services map is public, mutable and shared by every instance, so
 * entries put there by other code before getService runs are visible to it. The bind and unbind
 * methods log and swallow any exception, so callers never see a failure.
 */
package com.taobao.cun.bundle.foundation.network;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.accs.ACCSClient;
import com.taobao.accs.IAppReceiver;
import com.taobao.accs.utl.UTMini;
import com.taobao.cun.util.CunLogger;

import java.util.HashMap;
import java.util.Map;

import unnamed.TargetClass;

@TargetClass(target = AccsUserService.class)
public class AccsServiceImpl implements IAppReceiver, AccsUserService {

  private final String logTag = "AccsServiceImpl";
  private Context context;
  //外界可以进行配置服务
  public static Map<String,String> services = new HashMap<String, String>();
  static {
    // The three agoo ids map to the same class name, so getService returns identical strings for
    // them.
    services.put("agooSend", "org.android.agoo.accs.AgooService");
    services.put("agooAck", "org.android.agoo.accs.AgooService");
    services.put("agooTokenReport", "org.android.agoo.accs.AgooService");
    services.put("motu-remote", "com.taobao.tao.log.collect.AccsTlogService");
    services.put("orange", "com.taobao.orange.accssupport.OrangeAccsService");
  }
    public AccsServiceImpl(Context context) {
      this.context = context;
  }
    @Override
    public void onData(String userId, String dataId, byte[] data) {
        CunLogger.debug(logTag,"onData  userId: " + userId + ", dataId : " + dataId);
      CunLogger.debug(logTag,"onData : " + new String(data));
    }

    @Override
    public void onBindApp(int result) {
        // The device id is looked up through UTMini on each call, using the context given to the
        // constructor.
        CunLogger.debug(logTag,"onBindApp result : " + result + ", device id : " + UTMini.getInstance().getUtdId(context));
    }

    @Override
    public void onBindUser(String userId, int result) {
      CunLogger.debug(logTag,"onBindUser result : " + result + ", userId : " + userId);
    }

    @Override
    public void onUnbindUser(int result) {
      CunLogger.debug(logTag,"onUnbindUser result : " + result);
    }

    @Override
    public String getService(String serviceId) {
        CunLogger.debug(logTag,"getService serviceId : " + serviceId);
        // A missing id and an id mapped to an empty string both give "", never null. For example,
        // "orange" returns its class name and an unknown id returns "".
        String serviceImplId = services.get(serviceId);
        if (!TextUtils.isEmpty(serviceImplId)) {
            return serviceImplId;
        }else {
            return "";
        }
    }


    @Override
    public void bindUser2(String userId) {
        // The bind is passed to the process-wide ACCSClient. Any exception it throws is only
        // logged, so the caller cannot tell a bind that failed from one that succeeded.
        try {
            ACCSClient.getAccsClient().bindUser(userId);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
    }

    @Override
    public void unbindUser2() {
        try {
            ACCSClient.getAccsClient().unbindUser();
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
    }

    @Override
    public Map<String, String> getAllServices() {
        return null;
    }

    @Override
    public void onSendData(String dataId, int result) {

    }

    @Override
    public void onUnbindApp(int result) {

    }
}
