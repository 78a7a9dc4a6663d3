/*
 * Copies the bytes of one regular file to another path, creates the target's parent directory and
 * clears whatever already sits at the target, then reports success as a boolean. Read and write
 * failures are caught and returned as false instead of being thrown.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileCopier {
    public static transient volatile IpChange $ipChange;

    private FileCopier() {
    }

    /**
     * copy the mSourceFile to the mTargetFile
     *
     * @param sourceFile sourceFile
     * @param targetFile targetFile
     * @return whether the operation is succeed
     */
    public static boolean copyFile(@NonNull File sourceFile, @NonNull File targetFile) {
        // When the static hook is set, the call goes to it and its Boolean result is returned
        // instead of running the copy below.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {return ((Boolean)ipChange.ipc$dispatch("a.(Ljava/io/File;Ljava/io/File;)Z", new Object[]{
            sourceFile, targetFile})).booleanValue();}

        if (!sourceFile.exists() || sourceFile.isDirectory()) {
            throw new IllegalArgumentException("the mSourceFile should exist and shouldn't be a directory!");
        }

        // Copying a file onto itself leaves it untouched and counts as success.
        boolean sameFile;
        try {
            // Canonical paths resolve ".", ".." and symbolic links, so two spellings of one file
            // compare equal; if resolving fails, the absolute paths are compared instead.
            sameFile = sourceFile.getCanonicalFile().equals(targetFile.getCanonicalFile());
        } catch (IOException e) {
            sameFile = sourceFile.getAbsoluteFile().equals(targetFile.getAbsoluteFile());
        }
        if (sameFile) {
            return true;
        }

        StoragePermissionUtils.ensureDirectory(targetFile.getParentFile());
        // Deleting recursively also removes a directory standing at the target path, which would
        // otherwise make opening the output stream fail.
        FileNameGenerator.deleteRecursively(targetFile); // 先删除已存在的目标文件

        InputStream fis = null;
        OutputStream fos = null;
        try {
            fis = new FileInputStream(sourceFile);
            fos = new FileOutputStream(targetFile);
            byte[] buffer = new byte[1024];
            int readCount;
            while ((readCount = fis.read(buffer)) != -1) {
                fos.write(buffer, 0, readCount);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return  false;
        } finally {
            IoUtils.closeQuietly(fis, fos);
        }
    }
}
