/*
 * Single-method interface for anything that takes text through print, whether it shows it or
 * discards it.
 */
package unnamed;

public interface TextSink {

    void print(String msg);
}
