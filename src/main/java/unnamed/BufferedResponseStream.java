/*
 * Wraps a response input stream in a buffer of RetryPolicy.maxBufferSize bytes and exposes it as a
 * ResponseStream.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedResponseStream implements ResponseStream {

    private InputStream stream;

    public BufferedResponseStream(InputStream stream) {
        this.stream = new BufferedInputStream(stream, RetryPolicy.maxBufferSize);
    }

    @Override
    public int read(byte[] buffer) throws Exception {
        // Fills the array from its start and returns the count read, or -1 at end of stream.
        return stream.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() throws Exception {
        stream.close();
    }
}
