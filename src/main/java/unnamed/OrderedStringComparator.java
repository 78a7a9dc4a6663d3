/*
 * Raw Comparator that casts both arguments to String and orders them naturally. When ascending is
 * false it swaps the operands to reverse the order; non-String arguments fail the cast.
 */
package unnamed;

import java.util.Comparator;

final class OrderedStringComparator implements Comparator {
  final boolean ascending;

  OrderedStringComparator(boolean ascending) {
    this.ascending = ascending;
  }

  public int compare(Object o1, Object o2) {
    return compareStrings((String)o1, (String)o2);
  }

  public int compareStrings(String string1, String string2) {
    return ascending ? string1.compareTo(string2) : string2.compareTo(string1);
  }
}
