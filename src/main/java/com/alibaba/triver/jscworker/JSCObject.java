/*
 * Wraps a value for the native JS runtime as a type tag plus data, with an optional key naming it.
 * The one-argument constructor normalises Java values: numbers become Double, strings stay as they
 * are, and every other object becomes a JSON string, while the other constructors store their
 * arguments unchanged.
 */
package com.alibaba.triver.jscworker;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.Serializable;

public class JSCObject implements Serializable {
  public static final int NUMBER = 1;
  public static final int String = 2;
  public static final int JSON_2 = 3;
  public static final int WSON = 4;

  public int type;
  public Object data;
  public String key;

  private static final String TAG = "JSCObject";

  /**
   * Null becomes an empty String-typed value, and Integer 5 is stored as 5.0. Types not listed,
   * such as Long or Boolean, reach the last branch, which matches any non-null value, so Long 5
   * becomes the JSON text "5".
   */
  public JSCObject(Object data) {
    if(data == null) {

      this.type = String;
      this.data = "";

    } else {

      this.data = data;
      if (data instanceof Integer) {
        this.type = NUMBER;
        Integer intValue = (Integer) data;
        this.data = new Double(intValue);
      }
      else if (data instanceof  Double) {
        this.type = NUMBER;
      }
      else if(data instanceof Float) {
        this.type = NUMBER;
        Float floatValue = (Float) data;
        this.data = new Double(floatValue);
      }
      else if(data instanceof String) {
        this.type = String;
      }
      else if(data instanceof Object) {
        this.type = JSON_2;
        this.data = fromObjectToJSONString(data, true);
      }
    }
  }

  public JSCObject(int type, Object data, String key) {
    this.type = type;
    this.data = data;
    this.key = key;
  }

  public JSCObject(int type, Object data) {
    this.type = type;
    this.data = data;
  }

  public static String fromObjectToJSONString(Object data, boolean isStringKey) {
    try {
      // WriteNonStringKeyAsString quotes map keys, so integer key 1 serialises as "1". On an
      // exception the error is logged and "" is returned.
      if(isStringKey) {
        return JSON.toJSONString(data, SerializerFeature.WriteNonStringKeyAsString);
      }
      else {
        return JSON.toJSONString(data);
      }
    }
    catch (Exception e) {
      Log.e(TAG, "fromObjectToJSONString exception:", e);
    }

    return "";
  }
}
