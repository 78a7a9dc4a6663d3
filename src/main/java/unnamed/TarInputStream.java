/*
 * Walks a tar stream one entry at a time. getNextEntry first skips any unread data and padding of
 * the current entry, then reads and parses the next 512-byte header. The read and skip overrides
 * stop at the entry's end, so each entry reads as its own stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the entries of a tar archive (ustar headers of 512 bytes, data padded to 512).
 */
public class TarInputStream extends FilterInputStream {
    private long remaining;
    /**
     * Zero bytes after the data that fill it to a 512-byte block: size 1000 gives (512 - 1000 %
     * 512) % 512 = 24, and size 1024 gives 0.
     */
    private long padding;

    public TarInputStream(InputStream in) {
        super(in);
    }

    /** One entry of the archive. */
    public static class TarEntry {
        public final String name;
        public final long size;
        public final boolean directory;

        TarEntry(String name, long size, boolean directory) {
            this.name = name;
            this.size = size;
            this.directory = directory;
        }
    }

    /** Moves to the next entry, or null at the end of the archive. */
    public TarEntry getNextEntry() throws IOException {
        skipFully(remaining + padding);
        byte[] header = new byte[512];
        // A short read means the stream ended, and a header whose first byte is zero is the
        // archive's end block.
        if (!readFully(header) || header[0] == 0) {
            return null;
        }
        String name = field(header, 0, 100);
        String prefix = field(header, 345, 155);
        if (!prefix.isEmpty()) {
            name = prefix + "/" + name;
        }
        String sizeText = field(header, 124, 12).trim();
        // The size field is octal text, so "1750" parses to 1000; a blank field counts as zero.
        long size = sizeText.isEmpty() ? 0 : Long.parseLong(sizeText, 8);
        // Type flag '5' marks a directory in the tar format; a trailing slash on the name counts
        // the same.
        boolean directory = header[156] == '5' || name.endsWith("/");
        remaining = directory ? 0 : size;
        padding = (512 - remaining % 512) % 512;
        return new TarEntry(name, remaining, directory);
    }

    @Override
    public int read() throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int b = super.read();
        if (b >= 0) {
            remaining--;
        }
        return b;
    }

    @Override
    public int read(byte[] buf, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        // The length is capped at what is left, so a read never runs into the padding or the next
        // header; the cast is safe because the minimum is at most len.
        int n = super.read(buf, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public long skip(long n) throws IOException {
        if (n <= 0 || remaining <= 0) {
            return 0;
        }
        long skipped = super.skip(Math.min(n, remaining));
        if (skipped > 0) {
            remaining -= skipped;
        }
        return skipped;
    }

    private boolean readFully(byte[] buf) throws IOException {
        int off = 0;
        while (off < buf.length) {
            int n = in.read(buf, off, buf.length - off);
            if (n < 0) {
                return false;
            }
            off += n;
        }
        return true;
    }

    private void skipFully(long count) throws IOException {
        while (count > 0) {
            // When skip moves nothing, one byte is read instead so the loop still makes progress;
            // end of stream stops it.
            long n = in.skip(count);
            if (n <= 0) {
                if (in.read() < 0) {
                    return;
                }
                n = 1;
            }
            count -= n;
        }
        remaining = 0;
        padding = 0;
    }

    private static String field(byte[] header, int offset, int length) {
        int end = offset;
        while (end < offset + length && header[end] != 0) {
            end++;
        }
        return new String(header, offset, end - offset);
    }
}
