package unnamed;

/**
 * Logging interface where each call returns the value of the log call it made, or 0 if nothing was
 * logged.
 */
public interface UpdateLogger {
    
    int verbose(String str);

    int debug(String str);
    
    int info(String str);

    int notice(String str);

    int warnWithThrowable(String str, Throwable th);

    int error(String str);

    int errorWithThrowable(String str, Throwable th);
}
