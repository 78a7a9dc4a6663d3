/*
 * Declares an empty class with no fields or methods.
 */
package com.taobao.android.pissarro.album.entities;

public class PlaceholderHolder {
}
