// Stand-in for the APM SDK's DataCollector (device data gathered for a procedure); collects nothing.
package unnamed;

public class DataCollector {
}
