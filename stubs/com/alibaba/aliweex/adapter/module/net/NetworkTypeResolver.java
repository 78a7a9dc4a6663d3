// Stand-in for aliweex's network type resolver: there is no network here, so no type is resolved.
package com.alibaba.aliweex.adapter.module.net;

import android.content.Context;

public class NetworkTypeResolver {
    public static NetworkType resolve(Context context) {
        // Always null in this stub, unlike aliweex, which resolves the current network.
        return null;
    }
}
