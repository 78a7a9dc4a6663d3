// Stand-in for the security SDK's device report sender: it sends nothing and keeps each report
// (its type and parameters) for a test to read.
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportSender {
    private static ReportSender instance;
    public final List<Map<String, String>> reports = new ArrayList<Map<String, String>>();

    public static synchronized ReportSender getInstance(Context context) {
        if (instance == null) {
            instance = new ReportSender();
        }
        return instance;
    }

    public synchronized void report(int type, Map<String, String> params, Object callback) {
        reports.add(params);
    }
}
