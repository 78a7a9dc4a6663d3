/*
 * Logging contract of seven methods, from verbose to error, two of them also taking a Throwable,
 * each returning an int.
 */
package unnamed;

public interface UpdateLogger {
    
    int verbose(String msg);

    int debug(String msg);
    
    int info(String msg);

    int notice(String msg);

    int warnWithThrowable(String msg, Throwable tr);

    int error(String msg);

    int errorWithThrowable(String msg, Throwable tr);
}
