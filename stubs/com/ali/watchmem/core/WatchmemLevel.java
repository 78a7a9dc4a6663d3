// Stand-in for the memory-watch SDK's WatchmemLevel: how short of memory the device is.
package com.ali.watchmem.core;

public enum WatchmemLevel {
    NORMAL, HIGH, DANGEROUS, CRITICAL
}
