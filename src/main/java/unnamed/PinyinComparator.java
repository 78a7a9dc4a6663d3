/*
 * Orders cities by the first character of their spell: "beijing" against "shanghai" gives 98 - 115
 * = -17, so Beijing comes first.
 */
package unnamed;

import java.util.Comparator;

final class PinyinComparator implements Comparator {

    @Override
    public int compare(Object o, Object o1) {
        return this.compareInitials((City) o, (City) o1);
    }

    public int compareInitials(City city1, City city2) {
        return city1.getSpell().charAt(0) - city2.getSpell().charAt(0);
    }
}
