/*
 * Finds the current process name. It first looks for this pid among ActivityManager's running app
 * processes; if that finds nothing or throws, it reads /proc/<pid>/cmdline. Errors in either step
 * go to Logger2.logError, and an empty string is returned when both fail. Each method forwards to
 * the static $ipChange hook when that is set.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Get process name. </br>
 * 
 * 
 */
public class ProcessUtil {
  public static transient volatile IpChange $ipChange;

  /**
   * Get current process name.
   * 
   * @return process name.
   */
  public static String getCurrentProcessName() {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return (String) localIpChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
    }
    int pid = android.os.Process.myPid();

    try {
      ActivityManager manager = (ActivityManager) BundlePlatform.getContext()
          .getSystemService(Context.ACTIVITY_SERVICE);

      // getRunningAppProcesses can return null; that throws inside the try and moves on to the
      // file fallback.
      for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
        if (process.pid == pid) {
          return process.processName;
        } // end if
      } // end for
    } catch (Exception e) {
      Logger2.logError(e);
    }

    try {
      File file = new File("/proc/" + android.os.Process.myPid() + "/cmdline");
      InputStream in = new FileInputStream(file);

      // readProcessCmdline closes the stream in its finally block. trim also removes trailing NUL
      // characters, since it strips every char at or below a space.
      return readProcessCmdline(in).trim();

    } catch (Exception e) {
      Logger2.logError(e);
    }

    return "";
  }
  
  private static String readProcessCmdline(InputStream in) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
      return (String) localIpChange.ipc$dispatch("a.(Ljava/io/InputStream;)Ljava/lang/String;", new Object[] { in });
    }
    StringBuilder builder = new StringBuilder();
    BufferedReader reader = null;
    try {
      reader = new BufferedReader(new InputStreamReader(in));
      String line;
      // Stops at end of stream, at the first empty line, or once 50 * 1024 = 51200 characters are
      // buffered. The limit is checked before each append, so the last line can push past it.
      // Lines are joined without separators.
      while ((line = reader.readLine()) != null && !line.isEmpty() && builder.length() < 50 * 1024) {
        builder.append(line);
      } // end while
    } catch (Exception e) {
      Logger2.logError(e);
  } finally {
      closeQuietly(in);
      closeQuietly(reader);
  }
    return builder.toString();
}

private static void closeQuietly(Closeable closeable) {
    IpChange localIpChange = $ipChange;
    if ((localIpChange instanceof IpChange)) {
        localIpChange.ipc$dispatch("a.(Ljava/io/Closeable;)V", new Object[] { closeable });
        return;
    }
    // Null is ignored and an IOException from close is swallowed, so calling this on both the
    // stream and the reader wrapping it never throws IOException.
    if (closeable != null) {
        try {
            closeable.close();
        } catch (IOException ignored) {
            // Ignored.
        }
    }
}
}
