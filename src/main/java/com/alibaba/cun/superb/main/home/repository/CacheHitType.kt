/*
 * Lists where cached data was found: memory, disk, mock data or nowhere.
 */
package com.alibaba.cun.superb.main.home.repository

enum class CacheHitType {
    TYPE_MEM,

    TYPE_DISK,

    TYPE_MOCK,

    TYPE_NOT_FOUND;
}
