// Stand-in for the memory-watch SDK's AndroidLevelHandler (hands levels to the system's trim
// callbacks); here it does nothing.
package com.ali.watchmem.core;

public class AndroidLevelHandler implements WatchmemListener {
    @Override
    public void dispatchLevel(WatchmemLevel level) {
    }
}
