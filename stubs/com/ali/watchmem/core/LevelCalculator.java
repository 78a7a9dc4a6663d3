// Stand-in for the memory-watch SDK's LevelCalculator: works out the current memory level.
package com.ali.watchmem.core;

public interface LevelCalculator {
    WatchmemLevel currentLevel();

    long getMemoryHeadroom();
}
