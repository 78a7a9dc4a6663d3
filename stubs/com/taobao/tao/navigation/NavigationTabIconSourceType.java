// Stands in for the navigation SDK's NavigationTabIconSourceType (com.taobao.tao.navigation): where a tab's
// icon comes from.
package com.taobao.tao.navigation;

public enum NavigationTabIconSourceType {
    DRAWABLE,
    URL
}
