package com.taobao.android;

/**
 * Implemented by types that can combine another instance of the same type into themselves.
 */
interface Mergeable<T> {

    /**
     * 将此T与另一T进行merge
     * 
     * @param other 另一T
     */
    void merge(T other);
}
