/*
 * Lower-camel strategy for StringUtils.CharConverter: each character-class callback appends to a
 * shared buffer, letters come out lowercase, underscores passed to it are dropped, and only word
 * starts may be uppercased.
 */
package com.taobao.cun.util;

/**
 * 驼峰形式
 * <li>{@code lowerCamelCase}
 */
public final class LowerCamelConverter extends StringUtils.CharConverter {
  @Override
  public void appendFirst(StringBuffer buffer, char c) {
    buffer.append(Character.toLowerCase(c));
  }

  @Override
  public void appendWordStart(StringBuffer buffer, char c) {
      // This reads the last appended char, so the buffer must be non-empty or charAt(-1) throws;
      // after a char that isWordChar accepts the start stays lowercase, otherwise it is
      // uppercased.
      if(isWordChar(buffer.charAt(buffer.length() - 1))) {
          buffer.append(Character.toLowerCase(c));
      }else {
          buffer.append(Character.toUpperCase(c));
      }
  }

  @Override
  public void appendLetter(StringBuffer buffer, char c) {
    buffer.append(Character.toLowerCase(c));
  }

  @Override
  public void appendDigit(StringBuffer buffer, char c) {
    buffer.append(c);
  }

  @Override
  public void appendDigitStart(StringBuffer buffer, char c) {
    buffer.append(c);
  }

  @Override
  public void appendOther(StringBuffer buffer, char c) {
    buffer.append(c);
  }

  @Override
  public void appendUnderscore(StringBuffer buffer, char c) {
    // An underscore leaves no trace in the output, while any other char routed here is copied as
    // is.
    if(c != '_') {
        buffer.append(c);
    }
  }
}
