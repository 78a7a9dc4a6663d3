// Stand-in for the app-health SDK's (AliHa) plugins.
package com.alibaba.ha.adapter;

public enum Plugin {
    ut, crashreporter
}
