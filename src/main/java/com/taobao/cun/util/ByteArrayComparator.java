package com.taobao.cun.util;

import java.util.Comparator;

/**
 * [ByteArrayComparator] Byte array comparator, compare size of two byte arrays.
 */
public final class ByteArrayComparator implements Comparator<byte[]> {

    @Override
    public int compare(byte[] o1, byte[] o2) {
        return compareSize(o1, o2);
    }

    /**
     * Compare size of two byte arrays.
     */
    public int compareSize(byte[] l, byte[] r) {
        // Subtraction cannot overflow since array lengths are non-negative ints; arrays of equal
        // length compare as equal.
        return l.length - r.length;
    }
}
