// Stand-in for the file-system SDK's disk-cache settings holder (obfuscated name e): its parameters
// (e.b), of which the tree shows only the size limit.
package com.taobao.alivfssdk.fresco.cache.disk;

public class e {
    public static class b {
        public final long maxSize;

        public b(int lowSize, int defaultSize, long maxSize) {
            this.maxSize = maxSize;
        }
    }
}
