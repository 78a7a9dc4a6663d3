/*
 * One picker row: its option text and its position in the option array.
 */
package com.alibaba.triver.basic.picker;

public class PickerItem {

    public int index;

    public String text;

}
