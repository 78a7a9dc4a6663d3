/*
 * Minimal read-and-close view of a response body.
 */
package unnamed;

public interface ResponseStream {
    int read(byte[] buffer) throws Exception;

    void close() throws Exception;
}
