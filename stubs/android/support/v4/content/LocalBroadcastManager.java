// Stand-in for android.support.v4.content.LocalBroadcastManager: an in-process broadcast bus; receivers
// registered with an IntentFilter get matching intents on the main thread.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Object[]> registrations = new ArrayList<Object[]>();

    private LocalBroadcastManager(Context context) {
        appContext = context;
    }

    public static LocalBroadcastManager getInstance(Context context) {
        synchronized (LocalBroadcastManager.class) {
            if (instance == null) {
                Context app = context.getApplicationContext();
                instance = new LocalBroadcastManager(app != null ? app : context);
            }
            return instance;
        }
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        synchronized (registrations) {
            registrations.add(new Object[]{receiver, filter});
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (int i = registrations.size() - 1; i >= 0; i--) {
                if (registrations.get(i)[0] == receiver) {
                    registrations.remove(i);
                }
            }
        }
    }

    private boolean isRegistered(BroadcastReceiver receiver) {
        synchronized (registrations) {
            for (Object[] r : registrations) {
                if (r[0] == receiver) {
                    return true;
                }
            }
            return false;
        }
    }

    private List<BroadcastReceiver> receiversFor(Intent intent) {
        List<BroadcastReceiver> out = new ArrayList<BroadcastReceiver>();
        synchronized (registrations) {
            for (Object[] r : registrations) {
                if (((IntentFilter) r[1]).match(appContext.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0
                        && !out.contains(r[0])) {
                    out.add((BroadcastReceiver) r[0]);
                }
            }
        }
        return out;
    }

    /** Queues the intent for every matching receiver; returns whether any matched. */
    public boolean sendBroadcast(final Intent intent) {
        final List<BroadcastReceiver> receivers = receiversFor(intent);
        if (receivers.isEmpty()) {
            return false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (BroadcastReceiver receiver : receivers) {
                    // A receiver unregistered since the send no longer hears it.
                    if (isRegistered(receiver)) {
                        receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
