package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The process's CPU use between two readings, in percent of all cores, from the user and system clock ticks of
 * /proc/self/stat (100 ticks a second).
 */
public class CpuSampler {

    private static final int TICKS_PER_SECOND = 100;

    private long lastTicks = -1;
    private long lastMillis;

    /**
     * The CPU use since the last reading as a whole percent; null on the first reading or when the process
     * times can't be read.
     */
    public String getCpuUsage() {
        long ticks = readProcessTicks();
        long now = System.currentTimeMillis();
        if (ticks < 0) {
            return null;
        }
        String usage = null;
        if (lastTicks >= 0 && now > lastMillis) {
            long cpuMillis = (ticks - lastTicks) * 1000L / TICKS_PER_SECOND;
            int cores = Math.max(1, Runtime.getRuntime().availableProcessors());
            usage = String.valueOf(Math.round(cpuMillis * 100.0 / ((now - lastMillis) * cores)));
        }
        lastTicks = ticks;
        lastMillis = now;
        return usage;
    }

    private static long readProcessTicks() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/stat"))) {
            String line = reader.readLine();
            // the command name (2nd field) is in parentheses and may hold spaces
            String[] fields = line.substring(line.lastIndexOf(')') + 2).split(" ");
            // utime and stime are the 14th and 15th fields, 11th and 12th after the name
            return Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
        } catch (Exception e) {
            return -1;
        }
    }
}
