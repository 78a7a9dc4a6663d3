/*
 * Keeps a lazily created set of lowercase BRAND/MODEL strings and answers whether a given brand
 * and model match one of them. Entries enter the set only through addCurrentDeviceIfEnabled, so
 * isInWhiteList returns false until that method has run with its switch on.
 */
package unnamed;

import android.os.Build;

import java.util.HashSet;
import java.util.Iterator;

import com.alipay.mobile.bqcscanservice.t;

public class FpsWhiteList {
    public static final String LOG_TAG = "FpsWhiteList";
    private static HashSet<String> deviceWhiteList;

    /**
     * 缓存当前设备名（名单格式：BRAND/MODEL 名单内容均小写）
     */
    public static void addCurrentDeviceIfEnabled(String switchOn){
        // Any value other than a case-insensitive "yes", including null, leaves the set untouched.
        if(!"yes".equalsIgnoreCase(switchOn)){
            return;
        }
        String currentDevice = Build.BRAND+"/"+Build.MODEL;
        if(currentDevice!=null){
            currentDevice=currentDevice.toLowerCase();//小写
        }else{
            return;
        }
        if(deviceWhiteList==null){
            deviceWhiteList = new HashSet<String>();
        }
        // The HashSet drops repeat additions of the same device, so calling this more than once is
        // harmless.
        deviceWhiteList.add(currentDevice);
    }

    /**
     * 当前机型是否在白名单内（名单格式：BRAND/MODEL 名单内容均小写）
     */
    public static boolean isInWhiteList(String brand, String mode){
        if(deviceWhiteList == null){
            return false;
        }
        String currentDevice = brand+"/"+mode;
        if(currentDevice!=null){
            currentDevice=currentDevice.toLowerCase();//小写
        }
        boolean result = false;
        HashSet<String> tmpList = deviceWhiteList;
        if(tmpList!=null && !tmpList.isEmpty()){
            Iterator<String> iterator = deviceWhiteList.iterator();
            while(iterator.hasNext()){
                //key字符串前缀匹配
                if(currentDevice.startsWith(iterator.next())){
                    result = true;
                    break;
                }
            }
        }
        t.b(LOG_TAG, "FpsWhiteList Contained("+result+")");
        return result;
    }
}
