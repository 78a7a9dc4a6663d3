package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's options when the host gives none: the clicks sent are kept ("page/control?params").
 */
public class DefaultOptions implements Options {
    private static final List<String> clicks = new ArrayList<String>();

    @Override
    public void trackClick(String page, String control, String params) {
        synchronized (clicks) {
            clicks.add(page + "/" + control + "?" + params);
        }
    }

    public static List<String> clicks() {
        synchronized (clicks) {
            return new ArrayList<String>(clicks);
        }
    }
}
