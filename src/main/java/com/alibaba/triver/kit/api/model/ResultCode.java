/*
 * Holds one integer result code, zero unless set.
 */
package com.alibaba.triver.kit.api.model;

public class ResultCode {
  public int code;
}
