// Stand-in for the memory-watch SDK's DefaultLevelHandler: keeps the levels it hears.
package com.ali.watchmem.core;

import java.util.ArrayList;
import java.util.List;

public class DefaultLevelHandler implements WatchmemListener {
    private static final DefaultLevelHandler INSTANCE = new DefaultLevelHandler();
    private final List<WatchmemLevel> levels = new ArrayList<WatchmemLevel>();

    public static DefaultLevelHandler getInstance() {
        return INSTANCE;
    }

    /** The levels heard so far. */
    public synchronized List<WatchmemLevel> getLevels() {
        return new ArrayList<WatchmemLevel>(levels);
    }

    @Override
    public synchronized void dispatchLevel(WatchmemLevel level) {
        levels.add(level);
    }
}
