/*
 * Maps keys to values by reference identity in a fixed array of singly linked chains. get and put
 * both hash the key with System.identityHashCode, mask the hash to a bucket and walk that chain
 * comparing keys with ==. The table never resizes, and chains only grow until clear empties every
 * bucket.
 */
package com.alibaba.fastjson.util;

import java.util.Arrays;

public class IdentityHashMap<K, V> {
    public final static int DEFAULT_SIZE = 8192;
    private final int indexMask;
    private final Entry<K, V>[] buckets;

    public IdentityHashMap() {
        this(DEFAULT_SIZE);
    }

    public IdentityHashMap(int tableSize) {
        // The mask stands in for a modulo, so every bucket is reachable only when tableSize is a
        // power of two. For example, the default 8192 gives the mask 8191, which keeps the low 13
        // bits.
        indexMask = tableSize - 1;
        buckets = new Entry[tableSize];
    }

    public final V get(K key) {
        int hash = System.identityHashCode(key);
        int bucket = hash & indexMask;

        for (Entry<K, V> entry = buckets[bucket]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                return entry.value;
            }
        }

        return null;
    }

    /**
     * Matches by class name, not identity, so it scans every chain and returns the first Class key
     * with that name, or null.
     */
    public Class findClass(String className) {
        for (int i = 0; i < buckets.length; ++i) {
            Entry entry = buckets[i];
            if (entry != null) {
                for (Entry current = entry; current != null; current = current.next) {
                    Object item = current.key;
                    if (item instanceof Class) {
                        Class clazz = (Class) item;
                        if (clazz.getName().equals(className)) {
                            return clazz;
                        }
                    }
                }
            }
        }
        return null;
    }

    public boolean put(K key, V value) {
        int hash = System.identityHashCode(key);
        int bucket = hash & indexMask;

        for (Entry<K, V> entry = buckets[bucket]; entry != null; entry = entry.next) {
            if (key == entry.key) {
                // An existing key keeps its entry and only the value is replaced. true means an
                // overwrite; false means a new insertion.
                entry.value = value;
                return true;
            }
        }

        // New entries go onto the head of the chain, so next can stay final.
        Entry<K, V> entry = new Entry<K, V>(key, value, hash, buckets[bucket]);
        buckets[bucket] = entry;

        return false;
    }

    public static final class Entry<K, V> {
        public final K key;
        public V value;
        public final int hashCode;
        public final Entry<K, V> next;

        public Entry(K key, V value, int hash, Entry<K, V> next) {
            super();
            this.key = key;
            this.value = value;
            this.next = next;
            this.hashCode = hash;
        }

    }

    public void clear() {
        Arrays.fill(buckets, null);
    }
}
