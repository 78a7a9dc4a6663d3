/*
 * Upper-camel strategy for StringUtils.CharConverter: the first char and every word start are
 * uppercased, other letters are lowercased, digits and other chars are copied, and underscores are
 * dropped.
 */
package com.taobao.cun.util;

/**
 * <li>{@code UpperCamelCase}
 */
public final class UpperCamelConverter extends StringUtils.CharConverter {
  @Override
  public void appendFirst(StringBuffer buffer, char c) {
    buffer.append(Character.toUpperCase(c));
  }

  @Override
  public void appendWordStart(StringBuffer buffer, char c) {
    // Unlike the lower-camel converter this never reads the buffer, so every word start is
    // capitalised whatever came before.
    buffer.append(Character.toUpperCase(c));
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
    // An underscore adds nothing, so the words it separated are joined directly.
    if(c != '_') {
        buffer.append(c);
    }
  }
}
