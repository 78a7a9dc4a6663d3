/*
 * Splits a URI string at its first '?' into a path and a list of key=value parameters, sorts them
 * by key, and lets callers look up, require or drop keys before rebuilding a string. The
 * constructor does all the parsing, so every later call works on the sorted list. Because toString
 * joins the path with that sorted list, the output can differ from the input in parameter order.
 * Each method first forwards to $ipChange when it is set and runs its own body only otherwise.
 */
package com.taobao.cun.bundle.foundation.media.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

/**
 * 用来处理URL中的多个参数
 */
public final class QueryUri {

  public static transient volatile IpChange $ipChange;

  /**
   * A URI with no '?', or with nothing after it, yields no parameters. split drops a trailing '&',
   * but an empty segment between two '&' has no '=' and makes QueryParam throw
   * IllegalArgumentException.
   */
  public QueryUri(@NonNull String uri) {
    fullUri = uri;
    String query;
    int index = uri.indexOf('?');
    if (index == -1) {
      path = uri;
      query = null;
    } else {
      path = uri.substring(0, index);
      query = uri.substring(index + 1);
    }
    // parse query
    params = new ArrayList<>();
    if (!TextUtils.isEmpty(query)) {
      String[] qParams = query.split("&");
      for (String qParam : qParams) {
        params.add(new QueryParam(qParam));
      }
    }
    // 排序结果
    Collections.sort(params);
  }

  public void removeKeys(@NonNull List<String> keys) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, keys});
      return;
    }

    // The list is copied before clearing so the survivors can be re-added in their sorted order.
    // The HashMap serves only as a key set, and every parameter whose key matches is removed,
    // duplicates included.
    List<QueryParam> holder = new LinkedList<>(params);
    Map<String, Object> removeKeySet = new HashMap<>();
    for (String key : keys) {
      removeKeySet.put(key, new Object());
    }
    params.clear();
    for (QueryParam param : holder) {
      if (!removeKeySet.containsKey(param.key)) {
        params.add(param);
      }
    }
  }

  public String getValue(@NonNull String key) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;",
          new Object[]{this, key});
    }

    for (QueryParam param : params) {
      if (param.key.equals(key)) {
        return param.value;
      }
    }
    return null;
  }

  public String getRequiredValue(@NonNull String key) {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/lang/String;",
          new Object[]{this, key});
    }

    for (QueryParam param : params) {
      if (param.key.equals(key)) {
        return param.value;
      }
    }
    throw new NoSuchElementException(
        String.format("URI [%1$s] must exist key [%2$s]!", fullUri, key));
  }

  @Override
  public String toString() {

    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
    }

    // The string is rebuilt from the sorted list, so "p?b=2&a=1" becomes "p?a=1&b=2" and a bare
    // "p?" comes back as "p". deleteCharAt removes the trailing '&'.
    StringBuilder uriBuilder = new StringBuilder(path);
    if (params.size() > 0) {
      uriBuilder.append('?');
      for (QueryParam param : params) {
        uriBuilder.append(param.key);
        uriBuilder.append('=');
        uriBuilder.append(param.value);
        uriBuilder.append('&');
      }
      uriBuilder.deleteCharAt(uriBuilder.length() - 1);
    }
    return uriBuilder.toString();
  }

  /**
   * Kept only to name the URI in the getRequiredValue error message.
   */
  private final String fullUri;

  private final String path;

  private final List<QueryParam> params;

  public static class QueryParam implements Comparable {

    public static transient volatile IpChange $ipChange;

    /**
     * Splits at the first '=', so "k=a=b" gives key "k" and value "a=b", and "=x" gives an empty
     * key.
     */
    public QueryParam(@NonNull String param) {
      int index = param.indexOf('=');
      if (index == -1) {
        throw new IllegalArgumentException("the parameter formatter must be xxx=yyy!");
      }
      this.key = param.substring(0, index);
      this.value = param.substring(index + 1);
    }

    public QueryParam(@NonNull String key, @NonNull String value) {
      this.key = key;
      this.value = value;
    }

    public final String key;

    public final String value;

    public int compareKey(@NonNull QueryParam another) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/media/bean/i$a;)I", new Object[]{this, another})).intValue();
      }

      return key.compareTo(another.key);
    }

    @Override
    public int compareTo(@NonNull Object o) {

      IpChange ipChange = $ipChange;
      if (ipChange != null && ipChange instanceof IpChange) {
        return ((Number) ipChange.ipc$dispatch("compareTo.(Ljava/lang/Object;)I", new Object[]{this, o})).intValue();
      }

      return compareKey((QueryParam) o);
    }
  }
}
