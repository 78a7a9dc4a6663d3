package com.taobao.taobao.scancode.encode.aidlservice;

/**
 * An encode failure: an int code and a message, in the order EncodeErrorCreator reads them.
 */
public class EncodeError
{
  /**
   * BusinessBinder sets 1 when the text can't be encoded, 2 for an unreadable picture and 3 when
   * no code is found.
   */
  public int code;
  public String message;

  public EncodeError(int code, String message)
  {
    this.code = code;
    this.message = message;
  }
}
