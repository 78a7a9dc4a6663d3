/*
 * Returns a new WxPerfMonitor for every call, ignoring the identification.
 */
package unnamed;

public class WxPerfMonitorFactory implements ApmMonitorFactory {
  @Override
  public ApmMonitorAdapter createMonitor(String identification) {
    return new WxPerfMonitor();
  }
}
