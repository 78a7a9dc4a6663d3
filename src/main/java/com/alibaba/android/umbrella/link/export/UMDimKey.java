package com.alibaba.android.umbrella.link.export;

/**
 * Keys of the dimensions a link event carries (EventReporter's dimension maps).
 */
public enum UMDimKey {
}
