/*
 * Callback for two kinds of error: a JS error with four strings, a native error with an int.
 */
package unnamed;

public interface ScanErrorListener {
    void didOccurJSError(String str, String str2, String str3, String str4);

    void didOccurNativeError(String str, int i, String str2);
}
