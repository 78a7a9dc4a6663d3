package com.alibaba.android.umbrella.link;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Stateless static helpers; the class is never instantiated.
 */
public final class CharSequenceUtils {

  /**
   * <p>Checks if a CharSequence is empty ("") or null.</p>
   *
   * <pre>
   * CharSequenceUtils.isEmpty(null)      = true
   * CharSequenceUtils.isEmpty("")        = true
   * CharSequenceUtils.isEmpty(" ")       = false
   * CharSequenceUtils.isEmpty("bob")     = false
   * CharSequenceUtils.isEmpty("  bob  ") = false
   * </pre>
   *
   * @param cs the CharSequence to check, may be null
   * @return {@code true} if the CharSequence is empty or null
   */
  public static boolean isEmpty(@Nullable final CharSequence cs) {
    return cs == null || cs.length() == 0;
  }

  /**
   * 检查所有字符串不能为空
   *
   * @param css 待检查字符串
   * @return true - 有空字符串
   */
  public static boolean anyEmpty(@NonNull String... css) {
    // Returns false when no strings are passed at all, because the loop has nothing to check.
    // Passing a null array itself throws NullPointerException.
    boolean result = false;
    for (String cs : css) {
      if (isEmpty(cs)) {
        result = true;
        // The first empty or null entry settles the result, so the remaining entries are not
        // checked.
        break;
      }
    }
    return result;
  }

  /**
   * <p>Checks if a CharSequence is not empty ("") and not null.</p>
   *
   * <pre>
   * CharSequenceUtils.isNotEmpty(null)      = false
   * CharSequenceUtils.isNotEmpty("")        = false
   * CharSequenceUtils.isNotEmpty(" ")       = true
   * CharSequenceUtils.isNotEmpty("bob")     = true
   * CharSequenceUtils.isNotEmpty("  bob  ") = true
   * </pre>
   *
   * @param cs the CharSequence to check, may be null
   * @return {@code true} if the CharSequence is not empty and not null
   */
  public static boolean isNotEmpty(@Nullable final CharSequence cs) {
    return !isEmpty(cs);
  }
}
