/*
 * Declares a public class with no fields or methods.
 */
package com.taobao.cun.ui;

public class IpChangeHolder {
}
