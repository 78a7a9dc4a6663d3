package com.taobao.cun.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On each broadcast it receives, refreshes NetworkManager's stored network state from the context,
 * then notifies its listeners, so the listeners see the state that was just refreshed.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent)
  {
    NetworkManager.refreshNetworkState(context);
    NetworkManager.notifyListeners();
  }
}
