/*
 * Static wrappers that forward alarm, counter, registration and stat calls to AppMonitor. They
 * forward only when the AppMonitor class was found while this class was being initialized. The
 * static initializer sets the shared available flag once. Each method checks that flag and does
 * nothing when it is false.
 */
package unnamed;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.alibaba.mtl.appmonitor.model.DimensionSet;
import com.alibaba.mtl.appmonitor.model.DimensionValueSet;
import com.alibaba.mtl.appmonitor.model.MeasureSet;
import com.alibaba.mtl.appmonitor.model.MeasureValueSet;

public class AppMonitorBridge {

    /**
     * Private and assigned only in the static initializer, so its value is fixed once class
     * initialization finishes.
     */
    private static boolean available = false;

    static{
        try {
            // Class.forName both tests for the library and initializes the AppMonitor class. A
            // ClassNotFoundException leaves the bridge disabled.
            Class.forName("com.alibaba.mtl.appmonitor.AppMonitor");
            available = true;
        } catch (ClassNotFoundException e) {
            available = false;
        }
    }

    public static void commitAlarmSuccess(String module, String monitorPoint, String message){
        if(available){
            AppMonitor.Alarm.commitSuccess(module, monitorPoint, message);
        }
    }

    public static void commitAlarmFailure(String module, String monitorPoint, String errorCode,
                                          String errorMsg, String ackFlag){
        if(available){
            AppMonitor.Alarm.commitFail(module, monitorPoint, errorCode, errorMsg, ackFlag);
        }
    }

    /**
     * AckCountReporter passes the ack set size as counterNum, and IndexAckReporter passes 1.
     */
    public static void commitCounter(String module, String monitorPoint, String counterName, double counterNum){
        if(available){
            AppMonitor.Counter.commit(module, monitorPoint, counterName, counterNum);
        }
    }

    public static void registerMonitor(String module, String monitorPoint, MeasureSet measureSet,
                                                             DimensionSet dimensionSet, boolean isCommitDefaultDimension){
        if(available){
            AppMonitor.register(module, monitorPoint, measureSet, dimensionSet, isCommitDefaultDimension);
        }
    }

    public static void commitStat(String module, String monitorPoint, DimensionValueSet dimensionValueSet,
                                              MeasureValueSet measureValueSet){
        if(available){
            AppMonitor.Stat.commit(module, monitorPoint, dimensionValueSet, measureValueSet);
        }
    }

}
