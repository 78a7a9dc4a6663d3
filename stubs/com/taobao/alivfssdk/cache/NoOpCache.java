// Stand-in for the file-system SDK's cache that keeps nothing, used when there is no directory.
package com.taobao.alivfssdk.cache;

public class NoOpCache implements Cache {
    private static final NoOpCache INSTANCE = new NoOpCache();

    public static NoOpCache getInstance() {
        return INSTANCE;
    }

    @Override
    public void close() {
    }
}
