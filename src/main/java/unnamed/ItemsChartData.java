/*
 * Carries a list of EntryRange items; the constructor keeps the given list itself and prepares
 * nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ItemsChartData extends ChartData {

    List<EntryRange> items = new ArrayList<>();

    public ItemsChartData(List<EntryRange> items) {
        super();
        this.items = items;
    }

    public List<EntryRange> getItems() {
        return items;
    }
}
