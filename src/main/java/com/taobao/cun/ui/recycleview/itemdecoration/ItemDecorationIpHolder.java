/*
 * Declares an empty public class in this package, with no members.
 */
package com.taobao.cun.ui.recycleview.itemdecoration;

public class ItemDecorationIpHolder {
}
