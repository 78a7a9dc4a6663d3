/*
 * Holds a session title and an extras map; title is package-private, and setExtras stores the
 * given map, even null, as is.
 */
package com.alibaba.triver.kit.api.model;

import java.util.HashMap;
import java.util.Map;

public class SessionParams {

  String title;

  private Map<String, Object> extras = new HashMap<>();
  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setExtras(Map<String, Object> extras) {
    this.extras = extras;
  }

  public Map<String, Object> getExtras() {
    return this.extras;
  }
}
