// Stand-in for the update SDK's constants (com.taobao.update.datasource.k, obfuscated name): where an update
// info came from.
package com.taobao.update.datasource;

public class k {
    /** The update check on this machine (the release manifest shipped with the app). */
    public static final String LOCAL = "local";
    /** A test code scanned on the device. */
    public static final String g = "scan";
}
