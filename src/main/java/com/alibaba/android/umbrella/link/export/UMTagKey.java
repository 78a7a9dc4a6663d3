package com.alibaba.android.umbrella.link.export;

/**
 * Keys of the tags a link event carries (EventReporter's tag maps).
 */
public enum UMTagKey {
}
