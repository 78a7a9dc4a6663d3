package com.taobao.cun.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * Byte array pool used for recycling short-lived byte[] for streaming utility functions, potential
 * to reduce heap churn by reusing byte arrays.
 */
public final class ByteArrayPool {
    /**
     * Pool of reusable byte arrays kept in two views of the same buffers: insertion order for
     * eviction and size order for lookup.
     */
    private static final String LOG_TAG = "c";

    /** The maximum size of the pool, in bytes. */
    private final int maxSize;
    /** Compare based on size. */
    private static final Comparator<byte[]> SIZE_COMPARATOR = new ByteArrayComparator();

    /** Pool size limit. */
    private static final int POOL_SIZE_LIMIT = 1024 * 1024;  // 1M

    public static final int SMALL_BUFFER_SIZE = 4 * 1024;  // 4k
    public static final int LARGE_BUFFER_SIZE = 40 * 1024;  // 40k

    /** The buffer pool, arranged both by last use and by buffer size */
    private List<byte[]> lruBuffers = new LinkedList<byte[]>();
    private List<byte[]> sizeSortedBuffers = new ArrayList<byte[]>(64);

    //=====================
    // Debug info
    //=====================
    /** The current size of the buffer pool, in bytes. */
    private int currentSize = 0;

    private int putCount;
    private int evictionCount;
    private int hitCount;
    private int missCount;

    public static class Holder {

        /**
         * Shared instance created lazily on first getInstance call, capped at POOL_SIZE_LIMIT
         * bytes.
         */
        private static final ByteArrayPool INSTANCE = new ByteArrayPool(POOL_SIZE_LIMIT);

        private Holder() {

        }

        public static ByteArrayPool getInstance() {
            return INSTANCE;
        }

    }

    public static ByteArrayPool getInstance() {
        return Holder.getInstance();
    }

    /**
     * @param maxSizeBytes the maximum size of the pool, in bytes
     */
    public ByteArrayPool(int maxSizeBytes) {
        this.maxSize = maxSizeBytes;
    }

    /**
     * Returns a buffer from the pool for the requested size.
     *
     * <p/>If no pooled buffer is large enough, a new byte buffer of the requested size is returned.
     *
     * @param size the minimum desired size, in bytes
     * @return a buffer with length >= size
     */
    public synchronized byte[] getBuffer(int size) {
        // Walks from the smallest buffer, so it returns the smallest pooled buffer with length >=
        // size; callers must not assume an exact length.
        for (int i = 0; i < sizeSortedBuffers.size(); i++) {
            byte[] b = sizeSortedBuffers.get(i);
            if (b.length >= size) {
                currentSize -= b.length;
                sizeSortedBuffers.remove(i);
                // The buffer must leave both lists and the byte count, or trimToSize would later
                // evict a buffer that is in use.
                lruBuffers.remove(b);

                hitCount++;
                logStats();

                return b;
            }
        }
        missCount++;
        logStats();

        // On a miss the new buffer is not tracked; it joins the pool only through returnBuffer.
        return new byte[size];
    }

    /**
     * Returns the buffer to the pool, throwing away old buffers if the pool is too
     * large.
     */
    public synchronized void returnBuffer(byte[] buffer) {
        // Validate length
        if (buffer == null || buffer.length > maxSize) {
            return;
        }

        putCount++;

        lruBuffers.add(buffer);

        // Find the position and insert
        int pos = Collections.binarySearch(sizeSortedBuffers, buffer, SIZE_COMPARATOR);
        if (pos < 0) {
            // binarySearch returns -(insertion point) - 1 when no equal size exists; e.g. -3 maps
            // to position 2.
            pos = -pos - 1;
        }
        sizeSortedBuffers.add(pos, buffer);
        currentSize += buffer.length;

        trimToSize();

        logStats();
    }

    /**
     * Removes oldest buffers until the pool is under its size limit.
     */
    private synchronized void trimToSize() {
        // Evicts the oldest returned buffers first, regardless of size, until the total fits
        // maxSize.
        while (currentSize > maxSize) {
            byte[] buffer = lruBuffers.remove(0);
            sizeSortedBuffers.remove(buffer);
            currentSize -= buffer.length;

            evictionCount++;
        }
    }

    private void logStats() {
        String stats = String.format(Locale.US,
                "[ByteArrayPool] %d/%d , puts:%d, misses:%d, hits:%d, evicts:%d",
                currentSize, maxSize, putCount, missCount, hitCount, evictionCount);
        CunLogger.debug(LOG_TAG, stats);
    }

}
