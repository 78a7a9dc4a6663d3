// Stand-in for the monitor SDK's store of registered stat points: keeps the registers saved in it
// for this process.
package unnamed;

import com.alibaba.appmonitor.model.StatRegister;

import java.util.HashMap;
import java.util.Map;

public class RegisterStore {
    private static final RegisterStore INSTANCE = new RegisterStore();
    private final Map<String, StatRegister> registers = new HashMap<String, StatRegister>();

    public static RegisterStore getInstance() {
        return INSTANCE;
    }

    public synchronized void save(StatRegister register) {
        registers.put(register.getModule() + "$" + register.getMonitorPoint(), register);
    }

    public synchronized StatRegister load(String module, String monitorPoint) {
        return registers.get(module + "$" + monitorPoint);
    }
}
