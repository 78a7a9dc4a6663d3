package com.taobao.browser.utils.log;

/**
 * The log the web container writes to (set at container start); the container's lines go to the device log.
 */
public class TLogImpl {
}
