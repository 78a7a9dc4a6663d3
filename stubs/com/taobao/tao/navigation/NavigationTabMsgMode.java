// Stands in for the navigation SDK's NavigationTabMsgMode (com.taobao.tao.navigation): how a tab shows its
// message; DEFAULT takes a number.
package com.taobao.tao.navigation;

public enum NavigationTabMsgMode {
    DEFAULT
}
