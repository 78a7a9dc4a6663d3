/*
 * Keeps one process-wide list of scan result listeners behind a lazily created singleton.
 * addListener skips null and any listener already present by equals, removeListener drops the
 * first equal entry, and getListeners returns the list itself so callers see later additions and
 * removals. Each method defers to $ipChange when a hook is installed.
 */
package com.taobao.cun.service.qrcode;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.qrcode.ScanResultFilter;

import java.util.ArrayList;
import java.util.List;

public class ScanListenerHub {
    /**
     * Plain ArrayList; add and remove are not synchronized, and insertion order is kept.
     */
    private List<ScanResultFilter> listeners = new ArrayList<>();

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile ScanListenerHub instance;

    public static transient volatile IpChange $ipChange;

    /**
     * Private so getInstance is the only way to obtain the hub.
     */
    private ScanListenerHub() {
    }

    public static ScanListenerHub getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ScanListenerHub) ipChange.ipc$dispatch("a.()Lcom/taobao/cun/service/qrcode/e;", new Object[0]);
        }

        // The second null check inside the lock stops two threads that both saw null from each
        // creating a hub.
        if (instance == null) {
            synchronized (ScanListenerHub.class) {
                if (instance == null) {
                    instance = new ScanListenerHub();
                }
            }
        }
        return instance;
    }

    public void addListener(ScanResultFilter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/qrcode/c;)V", new Object[]{this, listener});
            return;
        }
        // The contains check makes repeated registration of the same listener a no-op.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ScanResultFilter listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/qrcode/c;)V", new Object[]{this, listener});
            return;
        }
        if (listener != null) {
            // Removing a listener that is not in the list changes nothing.
            listeners.remove(listener);
        }
    }

    public List<ScanResultFilter> getListeners() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (List<ScanResultFilter>) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        // The internal list itself is returned, so changes made through it alter the hub's
        // listeners.
        return listeners;
    }
}
