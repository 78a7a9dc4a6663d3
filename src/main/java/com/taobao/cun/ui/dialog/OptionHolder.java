/*
 * Pairs an item value with a string key. OptionsAdapter looks the key up in DialogRegistry to pick
 * the row's view type and view factory.
 */
package com.taobao.cun.ui.dialog;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Dialog的Item项目
 * 
 */
public class OptionHolder<T> {

    /**
     * When set, each accessor forwards to its ipc$dispatch with a signature string and returns
     * that result instead of reading or writing the fields.
     */
    public static transient volatile IpChange $ipChange;

    private T value;

    /**
     * Compared by string against DialogRegistry.getKeys(), so two holders with equal keys share a
     * view type.
     */
    private String key;

    public OptionHolder(T value, String key) {
        super();
        this.value = value;
        this.key = key;
    }

    public T getValue() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (T)ipChange.ipc$dispatch("a.()Ljava/lang/Object;", new Object[] { this });
      }
        return value;
    }

    public void setValue(T value) {
      IpChange ipChange = $ipChange;
      if (!(ipChange instanceof IpChange)) {
        this.value = value;
        return;
      }
      ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[] { this, value });
    }

    public String getKey() {
      IpChange ipChange = $ipChange;
      if (ipChange instanceof IpChange) {
        return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] { this });
      }
        return key;
    }

    public void setKey(String key) {
      IpChange ipChange = $ipChange;
      if (!(ipChange instanceof IpChange)) {
        this.key = key;
        return;
      }
      ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, key });
    }
}
