// Stand-in for aliweex's network type: only its name.
package com.alibaba.aliweex.adapter.module.net;

public class NetworkType {
    private final String name;

    public NetworkType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
