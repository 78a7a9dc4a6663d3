package com.taobao.android.pissarro.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;

/**
 * Reads and deletes the picker's downloaded files.
 */
public class FileUtils {

    /** The file's text in the charset; a file that can't be read fails (an unchecked error). */
    public static String readString(File file, String charset) {
        try (InputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            // read may return fewer bytes than asked, so the loop runs until the buffer is full or
            // the stream ends. A file that shrank in between yields only the bytes actually read.
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, charset);
        } catch (UnsupportedEncodingException e) {
            // An unknown charset name is the caller's error, so it surfaces as
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean delete(File file) {
        // This returns false for null and for a file that could not be deleted.
        return file != null && file.delete();
    }
}
