package unnamed;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.storage.exception.EncryptIOException;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.Key;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *
 * Implementation of aes 128 cbc encryption.
 */
public class EncryptingOutputStream extends FilterOutputStream {

    /**
     * When a handler is set in $ipChange, each method hands its call to it and skips its local
     * body.
     */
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
     * Used to do the real encrypting work.
     */
    private final Cipher cipher;

    /**
     * Index of the next output byte to be write.
     */
    private int bufferPos = 0;

    /**
     * Unhandled data buffer, size is BLOCK_SIZE.
     */
    private final byte[] inBuffer = new byte[BLOCK_SIZE];

    /**
     * Encrypted data buffer, size is BLOCK_SIZE.
     */
    private final byte[] outBuffer = new byte[BLOCK_SIZE];

    /**
     * Encrypting
     * @param secretKey AES key, the byte length should be 16
     * @param ivParaKey AES initialization vector, the byte length should be 16
     * @param os        The entity's output stream
     */
    public EncryptingOutputStream(final OutputStream os, @NonNull final byte[] secretKey,
                                  @NonNull final byte[] ivParaKey) throws EncryptIOException {
        super(os);
        // A 16-byte key and IV select AES-128. The reading side enforces the same lengths.
        if (secretKey.length != 16 || ivParaKey.length != 16) {
            throw new EncryptIOException("the secretKey and ivParaKey length must be 16 bytes!");
        }

        try {
            SecureRandom random = new SecureRandom();
            Key key = new SecretKeySpec(secretKey, ALGORITHM);
            AlgorithmParameterSpec paraKey = new IvParameterSpec(ivParaKey);
            cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key, paraKey, random);
        } catch (final Exception e) {
            throw new EncryptIOException();
        }
    }

    @Override
    public void write(final int oneByte) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("write.(I)V", new Object[]{this, oneByte});
        } else {
            // Only the low 8 bits of oneByte are kept, as OutputStream specifies.
            inBuffer[bufferPos++] = (byte) oneByte;
            // bufferPos is reset right after a full chunk, so between calls it stays in 0..127.
            if (bufferPos == BLOCK_SIZE) {
                encryptBlock(0, BLOCK_SIZE);
                bufferPos = 0;
            }
        }

    }


    /**
     * Writes count bytes from the byte array buffer starting at position offset to the target.
     *
     * @param buffer        The buffer to write.
     * @param offset        The index of the first byte to write.
     * @param count         The number of bytes to write.
     *
     * @throws IOException  If the underlying OutputStream throws an Exception when write to it.
     */
    @Override
    public void write(@NonNull final byte[] buffer, final int offset, final int count) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("write.([BII)V", new Object[]{this, buffer, offset, count});
        } else {
            checkBounds(buffer.length, offset, count);
            // Writing byte by byte keeps chunk boundaries the same however the caller splits its
            // writes. Example: writes of 100 and 60 bytes emit one 128-byte encrypted chunk and
            // leave 32 bytes buffered.
            for (int i = offset; i < offset + count; i++) {
                write(buffer[i]);
            }
        }

    }

    @Override
    public void write(@NonNull final byte[] buffer) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("write.([B)V", new Object[]{this, buffer});
        } else {
            write(buffer, 0, buffer.length);
        }
    }

    /**
     * Encrypt data between regionStart and regionStart + regionLength in inBuffer.
     * Then write the encrypted data to the under output stream.
     * This method is not public, just for internal use in this class.
     *
     * @param regionStart The index of the first byte to encrypt.
     * @param regionLength The length of data need to encrypt.
     * @throws IOException  If the underlying OutputStream throws an Exception when write to it.
     */
    private void encryptBlock(final int regionStart, final int regionLength) throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, regionStart, regionLength});
        } else {
            try {
                // Only full 128-byte chunks reach here, a multiple of the AES block size as
                // NoPadding requires. doFinal resets to the initial IV, so each chunk is encrypted
                // independently.
                int count = cipher.doFinal(inBuffer, regionStart, regionLength, outBuffer);
                out.write(outBuffer, 0, count);
            } catch (final Exception e) {
                // Cipher errors and write errors both surface as a plain IOException without the
                // cause.
                throw new IOException();
            }
        }

    }

    @Override
    public void flush() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("flush.()V", new Object[]{this});
        } else {
            // Only completed chunks have reached out. Bytes still in inBuffer are not written by
            // flush; they go out only on close.
            super.flush();
        }

    }

    @Override
    public void close() throws IOException {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("close.()V", new Object[]{this});
        } else {
            // This check runs only in debug builds. Since write resets bufferPos after each full
            // chunk, reaching it would mean that rule broke.
            if (RuntimeConfig.isDebugRunning() && bufferPos == BLOCK_SIZE) {
                throw new EncryptIOException("理论上不可能出现，测试使用");
            }
            // This must happen before super.close, which flushes and closes out. The tail is
            // written as-is, which DecryptingInputStream expects for a short final chunk. A second
            // close finds bufferPos at 0 and writes nothing more.
            if (bufferPos > 0) {
                // 不足一个分块的尾部数据直接写出
                out.write(inBuffer, 0, bufferPos);
                bufferPos = 0;
            }

            super.close();
        }

    }

    /**
     * Checks offset and count against a buffer length.
     * @param bufferLength the length of the buffer
     * @param offset the regionStart
     * @param byteCount the regionLength
     */
    private static void checkBounds(final int bufferLength, final int offset, final int byteCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(III)V", new Object[]{bufferLength, offset, byteCount});
        } else {
            // OR-ing catches either value being negative. The subtraction avoids overflow of
            // offset + byteCount.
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
    public static Object ipc$super(EncryptingOutputStream stream, String methodName, Object... args) {
        try {
            int hashCode = methodName.hashCode();
            // Names are matched by hash code. One value routes to super$close, the other to
            // super$flush, and any other name throws InstantReloadException.
            if (hashCode != -578249333) {
                if (hashCode != -483678593) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            methodName, Integer.valueOf(methodName.hashCode()), "cqu"));
                }
                stream.super$close();
                return null;
            }
            stream.super$flush();
            return null;
        } catch (Throwable undeclared$) {
            throw rethrow$(undeclared$);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * These wrappers give that routing FilterOutputStream's own close and flush, bypassing the
     * overrides above.
     */
    private void super$close() throws IOException {
        super.close();
    }

    private void super$flush() throws IOException {
        super.flush();
    }

}
