/*
 * Two-value build mode: DEBUG or RELEASE.
 */
package com.taobao.cun.projectconfig;

public enum  RunningMode
{
    DEBUG,
    RELEASE;
}
