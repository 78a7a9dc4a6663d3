package unnamed;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.storage.exception.EncryptIOException;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Reads the format written by EncryptingOutputStream. Each full 128-byte chunk is decrypted on its
 * own, and a shorter final chunk passes through unchanged.
 */
public class DecryptingInputStream extends FilterInputStream {
    public static transient volatile IpChange $ipChange;

    /**
     * Algorithm name, meaning AES.
     */
    private static final String ALGORITHM = "AES";

    /**
     * Cipher transformation, meaning AES with CBC mode and No padding scheme.
     */
    private static final String TRANSFORMATION = ALGORITHM + "/CBC/NoPadding";

    /**
     * Size in bytes of the chunk handled by one cipher call.
     */
    private static final int BLOCK_SIZE = 128;

    /**
     * Used to do the real decrypting work.
     */
    private final Cipher cipher;

    /**
     * Index of the next input byte to be read.
     */
    private int bufferPos = BLOCK_SIZE;

    /**
     * Decrypted data buffer, size is BLOCK_SIZE.
     */
    private final byte[] outBuffer = new byte[BLOCK_SIZE];

    /**
     * Available output bytes count.
     */
    private int outLength = 0;

    /**
     * Encrypted data buffer, size is BLOCK_SIZE.
     */
    private final byte[] inBuffer = new byte[BLOCK_SIZE];

    /**
     * Decrypting
     * @param secretKey AES key, the byte length should be 16
     * @param ivParaKey AES initialization vector, the byte length should be 16
     * @param is        The entity's input stream
     */
    public DecryptingInputStream(final InputStream is, @NonNull final byte[] secretKey,
                                 @NonNull final byte[] ivParaKey) throws EncryptIOException {
        super(is);
        // A 16-byte key and IV select AES-128. Any other length is rejected before the cipher is
        // built.
        if (secretKey.length != 16 || ivParaKey.length != 16) {
            throw new EncryptIOException("the secretKey and ivParaKey length must be 16 bytes!");
        }

        try {
            SecureRandom random = new SecureRandom();
            Key key = new SecretKeySpec(secretKey, ALGORITHM);
            AlgorithmParameterSpec paraKey = new IvParameterSpec(ivParaKey);
            // With NoPadding every doFinal input must be a multiple of 16 bytes; 128 is eight AES
            // blocks.
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key, paraKey, random);
        } catch (final Exception e) {
            // Any setup failure, such as an unsupported transformation, surfaces as
            // EncryptIOException without the cause.
            throw new EncryptIOException();
        }
    }

    @Override
    public int read() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("read.()I", new Object[]{this})).intValue();
        }

        // outLength starts at 0, so the first read always fills. After that a refill happens once
        // every decrypted byte has been handed out.
        if (outLength == 0 || bufferPos == outLength) {
            if (fillBuffer()) {
                bufferPos = 0;
            } else {
                return -1;
            }
        }
        // The mask maps the signed byte to 0..255, so a 0xFF byte is not mistaken for the -1 end
        // marker.
        return outBuffer[bufferPos++] & 0xFF;
    }

    @Override
    public int read(@NonNull final byte[] buffer) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("read.([B)I", new Object[]{this, buffer})).intValue();
        }
        return read(buffer, 0, buffer.length);
    }

    /**
     * Reads up to len bytes from this stream and stores them in
     * the byte array {@code buffer} starting at {@code start}.
     *
     * @return the number of bytes actually read or -1 if the end of the stream
     * has been reached.
     *
     * @param buffer
     *            the byte array in which to store the read bytes.
     * @param start
     *            the offset in {@code buffer} to store the read bytes.
     * @param len
     *            the maximum number of bytes to store in {@code buffer}.
     *
     * @throws ArrayIndexOutOfBoundsException
     *             if {@code start < 0 || len < 0 || start + len >
     *             buffer.length}.
     *
     * @throws IOException
     *             if reading or decrypting the first byte fails.
     */
    @Override
    public int read(@NonNull final byte[] buffer, final int start, final int len) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("read.([BII)I", new Object[]{this, buffer, start, len})).intValue();
        }
        checkBounds(buffer.length, start, len);

        // Bytes are pulled one at a time through read(), so refills happen at chunk boundaries
        // whatever len is. A len of 0 returns 0.
        for (int i = 0; i < len; ++i) {
            int b;
            try {
                b = read();
            } catch (IOException e) {
                // Bytes already copied are returned, not lost. Because fillBuffer reset outLength,
                // the next call retries the fill and reports the failure again.
                if (i != 0) {
                    return i;
                }
                throw e;
            }
            if (b == -1) {
                // Returns -1 only when nothing was read; a short count ends the data.
                return i != 0 ? i : -1;
            }
            buffer[start + i] = (byte)b;
        }
        return len;
    }

    /**
     * Read one block data from the under layer input stream.
     * This method is not public, just for internal use in this class.
     */
    private boolean fillBuffer() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("a.()Z", new Object[]{this})).booleanValue();
        }

        try {
            int count = in.read(inBuffer);
            int n;
            // The underlying stream may return fewer bytes than asked for. Reading continues until
            // 128 bytes are in or the stream ends, so only complete chunks are decrypted.
            while (count != -1 && count < BLOCK_SIZE && (n = in.read(inBuffer, count, BLOCK_SIZE - count)) != -1) {
                count += n;
            }
            // -1 here means the stream ended exactly on a chunk boundary.
            if (count == -1) {
                return false;
            } else if (count == BLOCK_SIZE) {
                // doFinal resets the cipher to its initial IV, so each chunk decrypts
                // independently, matching how the writer produced it.
                cipher.doFinal(inBuffer, 0, BLOCK_SIZE, outBuffer);
                outLength = BLOCK_SIZE;
            } else {
                // The short last chunk was written as-is by EncryptingOutputStream.close, so it is
                // copied unchanged. Example: 300 bytes give two decrypted 128-byte chunks and a
                // 44-byte tail.
                System.arraycopy(inBuffer, 0, outBuffer, 0, count);
                outLength = count;
            }
            return true;
        } catch (Exception e) {
            // Reset so the next read retries a fill instead of handing out stale bytes.
            outLength = 0;
            throw new IOException();
        }
    }

    /**
     * Checks offset and byteCount against a buffer length.
     * @param bufferLength the length of the buffer
     * @param offset the regionStart
     * @param byteCount the regionLength
     */
    private static void checkBounds(final int bufferLength, final int offset, final int byteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{bufferLength, offset, byteCount});
        } else {
            // OR-ing the two values gives a negative result if either is negative. Subtracting
            // avoids the overflow that offset + byteCount could hit.
            if ((offset | byteCount) < 0 || offset > bufferLength || bufferLength - offset < byteCount) {
                throw new ArrayIndexOutOfBoundsException("length=" + bufferLength
                        + "; regionStart=" + offset
                        + "; regionLength=" + byteCount);
            }
        }
    }

    /**
     * Entry used by hot patches to call super methods.
     */
    public static Object ipc$super(DecryptingInputStream stream, String methodName, Object... args) {
        try {
            // No super method is routed here, so every name ends in InstantReloadException.
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "cqt"));
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    /**
     * The unchecked cast lets a checked Throwable escape without a throws clause. The
     * RuntimeException return type lets callers write throw rethrow$(...).
     */
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
