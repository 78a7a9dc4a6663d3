/*
 * Static debug logging gated by one flag. setConfig sets the flag and a trimmed tag from a
 * FrameworkConfig; until it is called the flag stays false, so debug, logError and throwIfDebug do
 * nothing. This state is static and shared by all callers. Each method forwards to the static
 * $ipChange hook when that is set.
 */
package unnamed;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.FrameworkConfig;

/**
 * Internal logger, configured by {@link FrameworkConfig}. </br>
 * The logger is disabled in default. </br>
 *
 */
public class Logger2 {
  public static transient volatile IpChange $ipChange;

  private static String logTag = "";

  private static boolean debugEnabled = false;

  /**
   * Dereferences config, so a null config throws NullPointerException.
   */
  public static void setConfig(FrameworkConfig config) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/framework/m;)V", new Object[] { config });
      return;
    }
    debugEnabled = config.enableLazyInit;
    // A null entry name becomes an empty tag, so getTag never returns null; for example, " main "
    // becomes "main".
    logTag = config.entryBundleName == null ? "" : config.entryBundleName.trim();
  }

  public static void debug(String tag, String info) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[] { tag, info });
      return;
    }
    if (!debugEnabled) {
      return;
    }
    Log.d(tag, info);
  }

  public static void logError(Throwable throwable) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[] { throwable });
      return;
    }
    if (debugEnabled) {
      throwable.printStackTrace();
    }
  }

  public static void throwIfDebug(RuntimeException exception) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      localIpChange.ipc$dispatch("a.(Ljava/lang/RuntimeException;)V", new Object[] { exception });
      return;
    }
    // Rethrows only in debug mode; with the flag off the exception is dropped and the caller
    // carries on.
    if (debugEnabled) {
      throw exception;
    }
  }

  public static String getTag() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return (String) localIpChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }
    return logTag;
  }
}
