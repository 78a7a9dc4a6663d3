// Stands in for the Phenix image library's sized input stream (a stream with its length), which the
// code names unnamed.InputStream2.
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.InputStream;

public class InputStream2 extends FilterInputStream {
    public final int length;

    public InputStream2(InputStream in, int length) {
        super(in);
        this.length = length;
    }

    public InputStream2(byte[] bytes, int offset, int length) {
        super(new ByteArrayInputStream(bytes, offset, length));
        this.length = length;
    }
}
