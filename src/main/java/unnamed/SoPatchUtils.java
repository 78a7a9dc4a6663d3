/*
 * Static helpers for fetching, checking and unpacking native-library patches. download uses c.a()
 * when it returns non-null and otherwise a plain HTTP GET. downloadPatch then verifies the file
 * with checkPatch, which compares its size and MD5 against the PatchObject. extractSoFiles unpacks
 * a zip patch beside itself and turns each .so entry into a new PatchObject. The remaining helpers
 * convert between library names and lib*.so file names, join and split ';' name lists, and wrap
 * file, stream and directory chores, mostly logging failures instead of throwing.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import com.taobao.downloader.c;
import com.taobao.soloader.object.PatchObject;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoPatchUtils {
    /**
     * Cached lowercased ABI, filled on the first getCpuAbi call.
     */
    private static String cpuAbi;

    public static String computeMd5(File paramFile) {
        if ((paramFile != null) && (paramFile.exists()) && (paramFile.isFile())) {
            byte[] arrayOfByte = new byte['Ѐ'];
            try {
                MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
                FileInputStream localFileInputStream = new FileInputStream(paramFile);
                for (; ; ) {
                    // Reads at most 1024 bytes per pass, so the file is hashed in chunks rather
                    // than loaded whole.
                    int i = localFileInputStream.read(arrayOfByte, 0, 1024);
                    if (i == -1) break;
                    localMessageDigest.update(arrayOfByte, 0, i);
                }
                localFileInputStream.close();
                // %032x keeps leading zeros, so a successful hash is 32 lowercase hex digits. A
                // missing file, a directory or any exception gives null.
                return String.format("%032x", new BigInteger(1, localMessageDigest.digest()));
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }
        return null;
    }

    public static SoConstants.ErrorCode checkPatch(PatchObject paramPatchObject) {
        // Needs a non-empty patchFilePath; otherwise it returns ERR_FILE_NOT_FOUND without
        // touching the disk.
        if ((paramPatchObject != null) && (!TextUtils.isEmpty(paramPatchObject.patchFilePath)))
            return checkPatchFile(paramPatchObject, new File(paramPatchObject.patchFilePath));
        return SoConstants.ERR_FILE_NOT_FOUND;
    }

    public static SoConstants.ErrorCode checkPatchFile(PatchObject paramPatchObject, File paramFile) {
        // Runs the cheapest checks first: completeness, existence, byte length as a decimal string
        // (a 1024-byte file needs size "1024"), and then MD5, which reads the whole file.
        if (!isPatchComplete(paramPatchObject))
            return SoConstants.ERR_INVALID_OBJECT;
        if ((paramFile == null) || (!paramFile.exists()))
            return SoConstants.ERR_FILE_NOT_FOUND;
        if ((!TextUtils.isEmpty(paramPatchObject.size)) && (!TextUtils.equals(paramPatchObject.size, String.valueOf(paramFile.length()))))
            return SoConstants.ERR_INVALID_SIZE;
        if ((!TextUtils.isEmpty(paramPatchObject.md5)) && (!TextUtils.equals(paramPatchObject.md5, String.valueOf(computeMd5(paramFile)))))
            return SoConstants.ERR_INVALID_MD5;
        return SoConstants.SUCCESS;
    }

    public static String stackTraceToString(Throwable paramThrowable) {
        // Prints the trace into an in-memory writer. A null throwable gives "", and a failure
        // while printing closes both writers and rethrows the failure.
        if (paramThrowable == null) return "";
        StringWriter localStringWriter = null;
        PrintWriter localPrintWriter = null;
        try {
            StringWriter localStringWriter1 = new StringWriter();
            localStringWriter = localStringWriter1;
            PrintWriter localPrintWriter1 = new PrintWriter(localStringWriter1);
            localPrintWriter = localPrintWriter1;
            paramThrowable.printStackTrace(localPrintWriter1);
            localPrintWriter1.flush();
            localStringWriter1.flush();
        } catch (Throwable localThrowable) {
            if (localStringWriter != null) try {
                localStringWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (localPrintWriter != null) localPrintWriter.close();
            throw localThrowable;
        }
        try {
            localStringWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        localPrintWriter.close();
        return localStringWriter.toString();
    }

    /**
     * Copies in 8 KB chunks until read returns -1, overwriting paramFile. It closes only the
     * output stream and leaves the input stream to the caller.
     */
    private static void writeStream(InputStream paramInputStream, File paramFile)
            throws Exception {
        FileOutputStream localFileOutputStream = null;
        try {
            localFileOutputStream = new FileOutputStream(paramFile);
            byte[] arrayOfByte = new byte[8192];
            for (; ; ) {
                int i = paramInputStream.read(arrayOfByte, 0, arrayOfByte.length);
                if (i == -1) break;
                localFileOutputStream.write(arrayOfByte, 0, i);
            }
        } finally {
            closeQuietly(localFileOutputStream);
        }
    }

    public static void copyFile(File source, File target)
            throws Exception {
        FileInputStream localFileInputStream = null;
        try {
            localFileInputStream = new FileInputStream(source);
            writeStream(localFileInputStream, target);
        } finally {
            closeQuietly(localFileInputStream);
        }
    }

    /**
     * Close failures are logged and never thrown, so cleanup in finally blocks cannot replace an
     * earlier exception.
     */
    public static void closeQuietly(Closeable paramCloseable) {
        if (paramCloseable == null) return;
        try {
            paramCloseable.close();
        } catch (Throwable localThrowable) {
            SoLog.logException(localThrowable);
        }
    }

    public static String getCpuAbi() {
        // Falls back to armeabi when Build.CPU_ABI throws or is empty. Both this value and the
        // cpuType set in extractSoFiles are lowercased.
        if (TextUtils.isEmpty(cpuAbi)) {
            try {
                cpuAbi = Build.CPU_ABI;
            } catch (Throwable localThrowable) {
                SoLog.logException(localThrowable);
                cpuAbi = "armeabi";
            }
            if (TextUtils.isEmpty(cpuAbi)) cpuAbi = "armeabi";
            cpuAbi = cpuAbi.toLowerCase();
        }
        return cpuAbi;
    }

    public static List<PatchObject> extractSoFiles(PatchObject paramPatchObject)
            throws Exception {
        // Returns null for an incomplete object or a missing file. Entries are written into the
        // zip's own directory, and existing files are overwritten.
        if (!isPatchComplete(paramPatchObject)) return null;
        File patchFile = new File(paramPatchObject.patchFilePath);
        if (!patchFile.exists()) return null;
        File patchDir = patchFile.getParentFile();
        ArrayList localArrayList = new ArrayList();
        ZipFile localZipFile = null;
        try {
            localZipFile = new ZipFile(patchFile);
            Enumeration localEnumeration = localZipFile.entries();
            while (localEnumeration.hasMoreElements()) {
                ZipEntry localZipEntry = (ZipEntry) localEnumeration.nextElement();
                if (localZipEntry == null) continue;
                File entryFile = new File(patchDir, localZipEntry.getName());
                // Canonical paths let an entry such as ../x resolve outside patchDir, and such
                // entries are skipped.
                if (!isInsideDir(patchDir, entryFile)) {
                    SoLog.logAndroidDebug("skip zip entry " + localZipEntry.getName());
                    continue;
                }
                // Directory entries are only created. Parents of file entries are made on demand,
                // so a file entry works even when its directory entry has not been seen yet.
                if (localZipEntry.isDirectory()) {
                    if (entryFile.exists()) continue;
                    ensureDir(entryFile);
                    continue;
                }
                File entryParent = entryFile.getParentFile();
                if ((entryParent != null) && (!entryParent.exists())) ensureDir(entryParent);
                InputStream localInputStream = localZipFile.getInputStream(localZipEntry);
                if (localInputStream == null) continue;
                writeStream(localInputStream, entryFile);
                String fileName = entryFile.getName();
                // Only files ending in .so become PatchObjects; other entries are extracted but
                // not returned.
                if ((entryFile.exists()) && (!TextUtils.isEmpty(fileName)) && (fileName.endsWith(".so"))) {
                    PatchObject localPatchObject = new PatchObject();
                    // replace drops every ".so" in the name, and then a leading lib is cut. For
                    // example, arm64-v8a/libfoo.so gives name foo and cpuType arm64-v8a.
                    fileName = fileName.replace(".so", "");
                    String soName = fileName.startsWith("lib") ? fileName.substring(3) : fileName;
                    localPatchObject.patchFilePath = entryFile.getAbsolutePath();
                    localPatchObject.name = soName;
                    localPatchObject.md5 = computeMd5(entryFile);
                    localPatchObject.size = String.valueOf(entryFile.length());
                    // the ABI is taken from the name of the folder holding the .so
                    localPatchObject.cpuType = entryFile.getParentFile().getName().toLowerCase();
                    localArrayList.add(localPatchObject);
                }
                // writeStream does not close the entry stream, so it is closed here.
                closeQuietly(localInputStream);
            }
        } finally {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) closeQuietly(localZipFile);
        }
        return (List<PatchObject>) localArrayList;
    }

    private static boolean isInsideDir(File paramDir, File paramFile) throws IOException {
        // Canonical paths resolve .. and symlinks. Appending the separator stops a sibling such as
        // /a/bc from passing as inside /a/b.
        String base = (paramDir != null ? paramDir : new File("")).getCanonicalPath();
        String path = paramFile.getCanonicalPath();
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        return path.equals(base) || path.startsWith(prefix);
    }

    public static SoConstants.ErrorCode downloadPatch(PatchObject paramPatchObject)
            throws Exception {
        // Needs both a URL and a target path, else ERR_GENERIC. A failed download or a failed
        // check is reported through reportUpdateFailure with the patch version and code, then
        // returned.
        if ((paramPatchObject == null) || (TextUtils.isEmpty(paramPatchObject.downloadUrl)) || (TextUtils.isEmpty(paramPatchObject.patchFilePath))) {
            return SoConstants.ERR_GENERIC;
        }
        File localFile = new File(paramPatchObject.patchFilePath);
        SoConstants.ErrorCode localErrorCode = download(paramPatchObject.downloadUrl, localFile);
        if (localErrorCode == SoConstants.SUCCESS) {
            localErrorCode = checkPatch(paramPatchObject);
            if (localErrorCode != SoConstants.SUCCESS) {
                SoMonitor.reportUpdateFailure(paramPatchObject.patchVersion, String.valueOf(localErrorCode.code), localErrorCode.message);
                return localErrorCode;
            }
            return localErrorCode;
        }
        SoMonitor.reportUpdateFailure(paramPatchObject.patchVersion, String.valueOf(localErrorCode.code), localErrorCode.message);
        return localErrorCode;
    }

    private static SoConstants.ErrorCode downloadByHttp(String paramString, File paramFile)
            throws Exception {
        HttpURLConnection localHttpURLConnection = null;
        InputStream localInputStream = null;
        try {
            localHttpURLConnection = (HttpURLConnection) new URL(paramString).openConnection();
            // Only a connect timeout is set. Any status other than 200 becomes ERR_DOWNLOAD_FAILED
            // with the code appended, e.g. "ResponseCode is 404".
            localHttpURLConnection.setConnectTimeout(3000);
            int i = localHttpURLConnection.getResponseCode();
            if (200 != i) {
                SoConstants.ErrorCode localErrorCode = SoConstants.ERR_DOWNLOAD_FAILED.copy();
                localErrorCode.message = (localErrorCode.message + "ResponseCode is " + i);
                return localErrorCode;
            }
            localInputStream = localHttpURLConnection.getInputStream();
            if (localInputStream != null) {
                writeStream(localInputStream, paramFile);
                localInputStream.close();
                return SoConstants.SUCCESS;
            }
            SoConstants.ErrorCode localErrorCode = SoConstants.ERR_DOWNLOAD_FAILED.copy();
            localErrorCode.message += "download inputStream is null";
            return localErrorCode;
        } finally {
            closeQuietly(localInputStream);
        }
    }

    private static SoConstants.ErrorCode downloadByDownloader(String paramString, File paramFile)
            throws Exception {
        // The file name and parent directory of paramFile become the request's fileName and
        // savePath, with bizId soLoader.
        DownloadRequest localDownloadRequest = new DownloadRequest();

        localDownloadRequest.items = Collections.singletonList(new DownloadItem(paramString));
        localDownloadRequest.options = new DownloadOptions();
        localDownloadRequest.options.fileName = paramFile.getName();
        localDownloadRequest.options.bizId = "soLoader";
        localDownloadRequest.options.savePath = paramFile.getParent();

        // blocks until the listener reports that the download has finished
        CountDownLatch localCountDownLatch = new CountDownLatch(1);
        // A one-element array lets the listener store a result that this method reads after the
        // latch opens. It stays SUCCESS unless onDownloadError replaces it.
        SoConstants.ErrorCode[] arrayOfErrorCode = {
                SoConstants.SUCCESS};
        c.a().a(localDownloadRequest, new SoDownloadListener(arrayOfErrorCode, localCountDownLatch));
        localCountDownLatch.await();
        return arrayOfErrorCode[0];
    }

    public static SoConstants.ErrorCode download(String paramString, File paramFile)
            throws Exception {
        c localDownloader = null;
        try {
            // If c.a() throws or returns null, the plain HTTP path is used instead.
            localDownloader = c.a();
        } catch (Throwable localThrowable) {
            SoLog.logException(localThrowable);
        }
        if (localDownloader != null) {
            return downloadByDownloader(paramString, paramFile);
        }
        return downloadByHttp(paramString, paramFile);
    }

    public static boolean isPatchComplete(PatchObject paramPatchObject) {
        // baseVersion, downloadUrl, md5, patchVersion and size must all be non-empty.
        // patchFilePath, name and cpuType are not checked.
        return (paramPatchObject != null) && (!TextUtils.isEmpty(paramPatchObject.baseVersion)) && (!TextUtils.isEmpty(paramPatchObject.downloadUrl)) && (!TextUtils.isEmpty(paramPatchObject.md5)) && (!TextUtils.isEmpty(paramPatchObject.patchVersion)) && (!TextUtils.isEmpty(paramPatchObject.size));
    }

    public static String stripLibName(String paramString) {
        // stripLibName("libfoo.so") gives "foo". A name without either part comes back unchanged,
        // and null or "" is returned as is.
        if (TextUtils.isEmpty(paramString)) return paramString;
        if (paramString.startsWith("lib")) paramString = paramString.substring(3);
        if (paramString.endsWith(".so")) paramString = paramString.replace(".so", "");
        return paramString;
    }

    public static String toLibFileName(String paramString) {
        // toLibFileName(" foo ") gives "libfoo.so", and a name already in that form is unchanged.
        // Unlike stripLibName, a null argument throws from trim.
        paramString = paramString.trim();
        if (TextUtils.isEmpty(paramString)) return paramString;
        if (!paramString.startsWith("lib")) paramString = "lib" + paramString;
        if (!paramString.endsWith(".so")) paramString = paramString + ".so";
        return paramString;
    }

    public static void runTimed(Runnable paramRunnable) {
        runTimed(paramRunnable, null);
    }

    public static void runTimed(Runnable paramRunnable, String paramString) {
        // Measures wall-clock milliseconds around a synchronous run; the log reads e.g. "prepareSo
        // cost : 12".
        long startTime = System.currentTimeMillis();
        paramRunnable.run();
        long endTime = System.currentTimeMillis();
        SoLog.logAndroidDebug((paramString == null ? "" : paramString) + " cost : " + (endTime - startTime));
    }

    public static List<String> splitNames(String paramString) {
        ArrayList localArrayList = new ArrayList();
        // Empty input gives a new empty ArrayList; other input gives the fixed-size list from
        // Arrays.asList. split drops trailing empty parts, so "foo;bar;" from joinNames gives
        // [foo, bar].
        if (TextUtils.isEmpty(paramString)) return localArrayList;
        return Arrays.asList(paramString.split(";"));
    }

    public static String joinNames(List<String> paramList) {
        StringBuilder localStringBuilder = new StringBuilder();
        if ((paramList == null) || (paramList.isEmpty())) return localStringBuilder.toString();
        for (String localName : paramList) {
            // Each name is stripped of lib and .so and followed by ';', and empty names are
            // skipped. For example, [libfoo.so, bar] gives "foo;bar;", while an empty or null list
            // gives "".
            localName = stripLibName(localName);
            if (TextUtils.isEmpty(localName)) continue;
            localStringBuilder.append(localName);
            localStringBuilder.append(";");
        }
        return localStringBuilder.toString();
    }

    public static boolean deleteRecursively(File paramFile) {
        // A null or missing path counts as deleted. The walk stops and returns false at the first
        // child that fails to delete, leaving the remaining entries in place.
        if ((paramFile == null) || (!paramFile.exists())) return true;
        if (paramFile.isDirectory()) {
            String[] arrayOfString = paramFile.list();
            if (arrayOfString != null) {
                for (String str : arrayOfString) {
                    if (deleteRecursively(new File(paramFile, str))) continue;
                    return false;
                }
            }
            return paramFile.delete();
        }
        return paramFile.delete();
    }

    public static long parseLongSafe(String paramString) {
        // Null or non-numeric input gives 0, so such versions compare as 0 in parseUpdate.
        try {
            return Long.parseLong(paramString);
        } catch (Throwable localThrowable) {
        }
        return 0L;
    }

    public static boolean ensureDir(File paramFile) {
        if (paramFile == null) return false;
        if (paramFile.exists()) return true;
        try {
            // mkdirs is retried once when it returns false. If it throws, the result is whether
            // the directory exists by then.
            boolean bool = paramFile.mkdirs();
            if (!bool) return paramFile.mkdirs();
            return true;
        } catch (Throwable localThrowable) {
        }
        return paramFile.exists();
    }
}
