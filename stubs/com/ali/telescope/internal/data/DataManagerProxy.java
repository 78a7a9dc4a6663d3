// Stand-in for the performance-probe SDK's debug data store: it keeps each entry ("type page data").
package com.ali.telescope.internal.data;

import java.util.ArrayList;
import java.util.List;

public class DataManagerProxy {
    private static final DataManagerProxy INSTANCE = new DataManagerProxy();
    public final List<String> data = new ArrayList<String>();

    public static DataManagerProxy instance() {
        return INSTANCE;
    }

    public synchronized void putData(String type, String page, String value) {
        data.add(type + " " + page + " " + value);
    }
}
