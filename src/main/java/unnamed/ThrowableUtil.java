/*
 * Renders a throwable's full stack trace, with its causes, as a string, and turns null into an
 * empty string.
 */
package unnamed;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Stack trace of a throwable as text.
 */
public class ThrowableUtil {
    public static String format(Throwable e) {
        if (e == null) {
            return "";
        }
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
