package com.taobao.browser.urldecorator;

/**
 * Decorates the URLs the browser's web view client loads.
 */
public interface CunUrlDecorator {
}
