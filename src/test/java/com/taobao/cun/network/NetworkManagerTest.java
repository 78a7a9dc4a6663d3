/*
 * Checks NetworkManager against connectivity state set through Robolectric's ConnectivityManager
 * shadow. The first test registers a listener, then sends the connectivity-change broadcast twice:
 * once with wifi active and once with no network. It expects the listener to receive the matching
 * network type each time. The second test checks the availability query when no network is active.
 */
package com.taobao.cun.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import unnamed.RuntimeConfig;

@RunWith(RobolectricTestRunner.class)
public class NetworkManagerTest {

    @Test
    public void connectivityChangeReachesListenersWithTheNewNetworkType() throws Exception {
        Context app = RuntimeConfig.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected wifi NetworkInfo, which the shadow then reports as the active network.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setActiveNetworkInfo(wifi);

        final List<Integer> types = new ArrayList<Integer>();
        NetworkManager.registerListener("test", new NetworkManager.NetworkChangeListener() {
            @Override
            public void onNetworkChanged(int networkType) {
                // The list is locked because the listener may be called on another thread, which
                // the polling below also allows for.
                synchronized (types) {
                    types.add(networkType);
                }
            }
        });
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        // Polls up to 100 times at 20 ms, about two seconds, in case the listener is told only
        // after the broadcast has been handled.
        for (int i = 0; i < 100 && types.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(NetworkManager.NETWORK_WIFI, (int) types.get(0));
        // A later change still reaches the listeners.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent("android.net.conn.CONNECTIVITY_CHANGE"));
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < 100 && types.size() < 2; i++) {
            Thread.sleep(20);
        }
        // The listener is unregistered before the asserts, so a failing assert does not leave it
        // registered for later tests.
        NetworkManager.unregisterListener("test");
        assertEquals(2, types.size());
        assertEquals(NetworkManager.NETWORK_NONE, (int) types.get(1));
    }

    @Test
    public void noActiveNetworkIsNotAvailable() {
        Context app = RuntimeConfig.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(NetworkManager.isNetworkAvailable(app));
    }
}
