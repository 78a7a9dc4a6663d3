// Stand-in for the monitor SDK's remote-debug interface, which the app's RemoteDebugService implements;
// nothing calls it through the interface.
package com.taobao.android;

public interface AliRemoteDebugInterface {
}
