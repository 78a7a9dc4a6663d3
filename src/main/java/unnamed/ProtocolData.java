/*
 * Mutable holder for a header map and a byte slice given by data, offset and length.
 */
package unnamed;

import java.util.Map;

public class ProtocolData {
    public Map<String, String> headers;
    public byte[] data;
    public int offset;
    public int length;

    @Override
    public String toString() {
        // Shows only whether headers is null, never the header or byte contents.
        return "ProtocolData[" + hashCode() + "] header==null:" + (headers == null)
                + " offset:" + offset + " length:" + length;
    }

}
