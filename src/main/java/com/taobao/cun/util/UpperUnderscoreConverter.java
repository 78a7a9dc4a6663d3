/*
 * Upper-underscore strategy for StringUtils.CharConverter: letters are uppercased, input
 * underscores are kept, and a '_' is inserted before a word or digit start whose previous output
 * char isWordChar rejects.
 */
package com.taobao.cun.util;

/**
 * <li>{@code UPPER_UNDERSCORE}
 */
public final class UpperUnderscoreConverter extends StringUtils.CharConverter {
  @Override
  public void appendFirst(StringBuffer buffer, char c) {
    buffer.append(Character.toUpperCase(c));
  }

  @Override
  public void appendWordStart(StringBuffer buffer, char c) {
    // This reads the last output char, so the buffer must be non-empty; e.g. with last char 'x'
    // rejected by isWordChar and c = 'n', the buffer gains "_N".
    if(!isWordChar(buffer.charAt(buffer.length() - 1))) {
        buffer.append('_');
    }
    buffer.append(Character.toUpperCase(c));
  }

  @Override
  public void appendLetter(StringBuffer buffer, char c) {
    buffer.append(Character.toUpperCase(c));
  }

  @Override
  public void appendDigit(StringBuffer buffer, char c) {
    buffer.append(c);
  }

  @Override
  public void appendDigitStart(StringBuffer buffer, char c) {
      // Same separator rule as appendWordStart; the digit itself is copied unchanged.
      if(!isWordChar(buffer.charAt(buffer.length() - 1))) {
          buffer.append('_');
      }
      buffer.append(c);
  }

  @Override
  public void appendOther(StringBuffer buffer, char c) {
    buffer.append(c);
  }

  @Override
  public void appendUnderscore(StringBuffer buffer, char c) {
    buffer.append(c);
  }
}
