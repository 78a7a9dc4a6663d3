/*
 * Extends j and forwards both a overloads to ALog debug output under the tag NetworkActivator; the
 * two-argument form joins its strings with one space.
 */
package com.taobao.cun.bundle.foundation.network;

import com.taobao.accs.utl.ALog;
import com.taobao.agoo.j;

public class NetworkLogger extends j {
    public final NetworkActivator activator;

    public NetworkLogger(NetworkActivator activator1) {
        this.activator = activator1;
    }

    @Override
    public void a(String string) {
        ALog.d("NetworkActivator", string);
    }

    @Override
    public void a(String first, String sec) {
        ALog.d("NetworkActivator", first + " " + sec);
    }
}
