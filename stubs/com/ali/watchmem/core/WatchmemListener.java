// Stand-in for the memory-watch SDK's WatchmemListener: hears memory levels.
package com.ali.watchmem.core;

public interface WatchmemListener {
    void dispatchLevel(WatchmemLevel level);
}
