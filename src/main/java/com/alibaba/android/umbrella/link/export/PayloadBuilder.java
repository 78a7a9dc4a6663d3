/*
 * Builds a String-keyed params map through static factories and chained put calls. Empty keys and
 * null values are dropped, and toMap adds the message under the "msg" key.
 */
package com.alibaba.android.umbrella.link.export;

import android.support.annotation.Nullable;

import com.alibaba.android.umbrella.link.CharSequenceUtils;

import java.util.HashMap;
import java.util.Map;

public final class PayloadBuilder {
  private static final String MSG_KEY = "msg";
  private String message = "";
  private final Map<String, Object> params = new HashMap<>();

  private PayloadBuilder() {
  }

  public static PayloadBuilder ofMessage(String message) {
    PayloadBuilder builder = new PayloadBuilder();
    // The message is stored without checks; toMap skips it if it is null or empty.
    builder.message = message;
    return builder;
  }

  public static PayloadBuilder ofEntry(@Nullable String key, @Nullable Object value) {
    PayloadBuilder builder = new PayloadBuilder();
    if (!CharSequenceUtils.isEmpty(key) && value != null) {
      builder.params.put(key, value);
    }
    return builder;
  }

  public static PayloadBuilder ofMap(@Nullable Map<String, ?> map) {
    PayloadBuilder builder = new PayloadBuilder();
    if (map != null && !map.isEmpty()) {
      // putAll copies every entry without filtering, so unlike put it can keep empty keys or null
      // values.
      builder.params.putAll(map);
    }
    return builder;
  }

  public PayloadBuilder put(@Nullable String key, @Nullable Object value) {
    if (!CharSequenceUtils.isEmpty(key) && value != null) {
      params.put(key, value);
    }
    return this;
  }

  /**
   * This returns the internal map itself, so later put calls change maps returned earlier. A
   * non-empty message overwrites any "msg" entry that was put.
   */
  public Map<String, ?> toMap() {
    if (!CharSequenceUtils.isEmpty(message)) {
      params.put(MSG_KEY, message);
    }
    return params;
  }
}
