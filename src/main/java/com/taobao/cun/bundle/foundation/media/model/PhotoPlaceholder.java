package com.taobao.cun.bundle.foundation.media.model;

/**
 * What an image view shows while its photo loads.
 */
public class PhotoPlaceholder {
}
