/*
 * Wraps a string as a link handle; only code in this package can create it or read its value,
 * while toString returns the raw string.
 */
package com.alibaba.android.umbrella.link;

import android.support.annotation.NonNull;

public class LinkName {

  private final String value;

  LinkName(@NonNull String value) {
    this.value = value;
  }

  @NonNull
  String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return value;
  }
}
