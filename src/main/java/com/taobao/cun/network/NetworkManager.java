/*
 * Tracks the device's connectivity in static state and tells keyed listeners when it changes. init
 * configures the anet SessionCenter from RuntimeConfig, reads the active NetworkInfo and registers
 * a receiver for connectivity-change broadcasts. On each broadcast, refreshNetworkState recomputes
 * currentNetworkInfo, localIp and currentNetworkType, and then notifyListeners is submitted to
 * ExecutorManager's 8-thread pool. init sets currentNetworkInfo but not currentNetworkType, so the
 * type stays NETWORK_NONE until the first refresh.
 */
package com.taobao.cun.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anet.channel.Config;
import anet.channel.GlobalAppRuntimeInfo;
import anet.channel.SessionCenter;
import anet.channel.entity.ENV;

import com.taobao.cun.util.CunLogger;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;

import unnamed.RuntimeConfig;

public class NetworkManager {

    /**
     * refreshNetworkState stores exactly one of these values at a time; they are never combined.
     */
    public static final int NETWORK_WIFI =  0x000;
    public static final int NETWORK_3G =  0x001;
    public static final int NETWORK_2G =  0x002;
    public static final int NETWORK_4G =  0x004;
    public static final int NETWORK_NONE = -0x01;

    /**
     * Written by refreshNetworkState on the receiver's thread and read by notifyListeners on a
     * pool thread.
     */
    public static int currentNetworkType = NETWORK_NONE;

    /**
     * Keyed by the caller's reason string; HashMap iteration gives no defined notification order.
     */
    private static HashMap<String, NetworkChangeListener> listeners = new HashMap<String, NetworkChangeListener>();

    private static NetworkInfo currentNetworkInfo;
    private static String localIp;
    private static BroadcastReceiver networkChangeReceiver;

    public static NetworkInfo getNetworkInfo(){
        return currentNetworkInfo;
    }
    public static void setNetworkInfo(NetworkInfo networkInfo) {
        currentNetworkInfo = networkInfo;
    }
    public static void setLocalIp(String ip){
        localIp = ip;
    }
    public static String getLocalIp(){return localIp;}
    public static BroadcastReceiver getNetworkChangeReceiver(){return networkChangeReceiver;}

    public static void init(){
        GlobalAppRuntimeInfo.setTtid(RuntimeConfig.getUserAgent());
        SessionCenter.init(RuntimeConfig.getApplication(), RuntimeConfig.getEnvName(), ENV.ONLINE);
        // The environment is chosen in order: TEST if isTestStage, else PREPARE if isPrerelease,
        // else ONLINE; for example, a prerelease build that is not a test stage gets PREPARE. This
        // second SessionCenter.init follows the first call, which passed ENV.ONLINE.
        Config config = new Config.Builder().setAppkey(RuntimeConfig.getEnvName()).setEnv(RuntimeConfig.isTestStage()? ENV.TEST:(RuntimeConfig.isPrerelease()? ENV.PREPARE: ENV.ONLINE)).setTag("tag").build();
        SessionCenter.init(RuntimeConfig.getApplication(), config);
        Context context = RuntimeConfig.getApplication();
        // getActiveNetworkInfo returns null when there is no default network.
        currentNetworkInfo = ((ConnectivityManager) context
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        networkChangeReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                // onReceive runs on the main thread, so the state is refreshed there, while
                // listener callbacks are moved to a pool thread.
                refreshNetworkState(context);
                CunLogger.debug("NetworkChange", "currentNetworkType:" + currentNetworkType);
                ExecutorManager.getInstance().getThreadPool().submit(new Runnable() {
                    @Override
                    public void run() {
                        notifyListeners();
                    }
                });
            }
        };
        // Each call to init registers another receiver and overwrites the stored reference.
        context.registerReceiver(networkChangeReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }

    /**
     * Passes currentNetworkType as read at call time, which may already reflect a later refresh.
     */
    public static void notifyListeners(){
        if (listeners.size() > 0) {
            for (Object o : listeners.keySet()) {
                NetworkChangeListener listener = listeners.get(o);
                listener.onNetworkChanged(currentNetworkType);
            }
        }
    }

    /**
     * Each reason holds at most one listener; registering again under the same reason replaces the
     * earlier one.
     */
    public static void registerListener(String reason, NetworkChangeListener networkChangeListener){
        if (listeners.containsKey(reason)){
            listeners.remove(reason);
        }
        listeners.put(reason, networkChangeListener);
    }

    /**
     * An unknown reason is ignored.
     */
    public static void unregisterListener(String reason){
        if (listeners.containsKey(reason)){
            listeners.remove(reason);
        }
    }

    @SuppressWarnings("deprecation")
    public static void refreshNetworkState(Context context) {
        currentNetworkInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        localIp = "0.0.0.0";
        // 枚举网卡
        try {
            // Each match overwrites localIp, so the last non-loopback IPv4 address in enumeration
            // order wins; if a Wi-Fi address is seen before a cellular one, the cellular one is
            // kept.
            for (Enumeration<NetworkInterface> nic = NetworkInterface.getNetworkInterfaces(); nic.hasMoreElements();) {
                NetworkInterface iface = nic.nextElement();
                // 检测出网卡上的ip
                for (Enumeration<InetAddress> ip = iface.getInetAddresses(); ip.hasMoreElements();) {
                    InetAddress address = ip.nextElement();
                    if (!address.isLoopbackAddress()) {
                        if (address instanceof Inet4Address) {
                            localIp = address.getHostAddress();
                        }
                    }
                }
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        }
        if (currentNetworkInfo != null) {
            if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkType = NETWORK_WIFI;
            } else if (currentNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                String subTypeName = currentNetworkInfo.getSubtypeName();
                // TD-HSDPA, HSPA or any name starting with EVDO maps to 3G, and LTE maps to 4G.
                // Every other mobile subtype falls to 2G; for example, "HSUPA" matches none of the
                // tests and becomes NETWORK_2G.
                if ("TD-HSDPA".equals(subTypeName)  || "HSPA".equals(subTypeName) || subTypeName.startsWith("EVDO")) {
                    currentNetworkType = NETWORK_3G;
                } else if ("LTE".equals(subTypeName)) {
                    currentNetworkType = NETWORK_4G;
                } else {
                    currentNetworkType = NETWORK_2G;
                }
            }else {
                // Transports that are neither Wi-Fi nor mobile, such as Ethernet, are reported as
                // NETWORK_NONE.
                currentNetworkType = NETWORK_NONE;
            }
        } else {
            currentNetworkType = NETWORK_NONE;
        }
    }

    /**
     * Queries ConnectivityManager on every call instead of using the cached state, and requires
     * the network to be both available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isAvailable() && info.isConnected()) {
                    return true;
            }
        }
        return false;
    }

    /**
     * Receives one of the NETWORK_ constants; when reached through the broadcast path, it runs on
     * a pool thread.
     */
    public static interface NetworkChangeListener {
        public void onNetworkChanged(int networkType);
    }
}
