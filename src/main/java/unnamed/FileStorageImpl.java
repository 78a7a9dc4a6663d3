/*
 * Stores a module's files under a per-module root directory, mapping a logical name plus an
 * optional '_' part and '.' part to one file on disk. Most operations first make sure the root is
 * resolved, which is retried lazily if the constructor could not do it. They then turn the name
 * into a parent directory and base name with resolvePath, and into a final file name with
 * buildFileName, so reads, writes, deletes and listings agree on one layout. When the config is
 * encrypted, streams are wrapped using the processor's 16-byte key and IV, and file activity is
 * reported to FileCleaner, which receives the root and a size limit at init. Separately,
 * public-media helpers offer permission-gated listing callbacks, a public directory path per type,
 * and MediaStore registration for images and videos.
 */
package unnamed;

import android.Manifest;
import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.taobao.cun.bundle.foundation.storage.FileStorage;
import com.taobao.cun.bundle.foundation.storage.StorageConfig;
import com.taobao.cun.bundle.foundation.storage.ModuleStorageConfig;
import com.taobao.cun.bundle.foundation.storage.processor.IEncryptDecryptProcessor;
import com.taobao.cun.util.ByteArrayPool;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.Md5Utils;
import com.taobao.cun.util.StringUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 实现类不支持多线程并发的情况
 *
 */
public class FileStorageImpl implements FileStorage {

    /**
     * Keys are the only MIME types importFile accepts, and the values pick the MediaStore table in
     * insertMediaRecord. For example, "image/png" maps to "image", so a PNG lands in the images
     * table, while a type such as "audio/mpeg" is rejected before any insert.
     */
    private static final Map<String, String> mimeTypeToMediaType = new HashMap<>();

    static {
        mimeTypeToMediaType.put("image/jpeg", "image");
        mimeTypeToMediaType.put("image/png", "image");
        mimeTypeToMediaType.put("video/mp4", "video");
    }

    @NonNull
    private final ModuleStorageConfig config;

    /**
     * Holds the current user name when config.isolation is on. buildFileName and listFiles then
     * prepend it plus '_' to every stored name, so different users' files for the same logical
     * name get different paths. The value is not used when isolation is off.
     */
    private final String namespacePrefix;
    /**
     * The key and IV for the encrypting and decrypting streams. Both are null when
     * config.encrypted is false, and both are exactly 16 bytes when it is true, because the
     * constructor rejects anything else before any stream is opened.
     */
    @Nullable
    private final byte[] secretKey;
    @Nullable
    private final byte[] ivParaKey;

    /**
     * Resolved lazily: it stays null if initRoot fails, and ensureRoot retries on the next call. A
     * successful constructor therefore does not mean storage is usable; isAvailable reports that.
     */
    private File rootDir;

    /**
     * The key checks run before the root is resolved, so a misconfigured encrypted module fails at
     * once. A missing processor throws IllegalStateException, and a key or IV that is not 16 bytes
     * throws IllegalArgumentException. A root that cannot be resolved throws nothing and just
     * leaves rootDir null.
     */
    public FileStorageImpl(@NonNull ModuleStorageConfig config) throws IllegalArgumentException {
        this.config = config;
        this.namespacePrefix = config.isolation ? StorageUtils.getCurrentUserName() : "";
        if (config.encrypted) {
            IEncryptDecryptProcessor encryptDecryptProcessor = StorageConfig.getInstance().getEncryptDecryptProcessor();
            if (encryptDecryptProcessor == null) {
                throw new IllegalStateException("Plz set EncryptDecryptProcessor in bundles_config.ini file!");
            }
            this.secretKey = encryptDecryptProcessor.getSecretKey();
            this.ivParaKey = encryptDecryptProcessor.getIvParaKey();
            if (!isValidKeyPair(secretKey, ivParaKey)) {
                throw new IllegalArgumentException("Plz set legal 16 bytes secret key in IEncryptDecryptProcessor!");
            }
        } else {
            this.secretKey = null;
            this.ivParaKey = null;
        }
        initRoot();
    }

    /**
     * Both arrays must be non-null and exactly 16 bytes long. For example, a 16-byte key paired
     * with a 24-byte IV fails.
     */
    private boolean isValidKeyPair(@Nullable byte[] secretKey, @Nullable byte[] ivParaKey) {
        if (secretKey == null || secretKey.length != 16 || ivParaKey == null || ivParaKey.length != 16) {
            return false;
        } else {
            return true;
        }
    }

    //------------------------------------------------------查询-----------------------------------------------------------

    @Override
    public boolean isAvailable() {
        // True once a root directory exists. A false result can turn true later, because
        // ensureRoot retries resolution on every call.
        return this.ensureRoot();
    }

    @Override
    public boolean exists3(@NonNull String name) {
        // First checks the plain base file, then falls back to listFiles, so a name stored only as
        // variants still counts. For example, if only "u1_photo_thumb.jpg" is stored, the base
        // "u1_photo" is missing, but a variant "thumb.jpg" reported by listFiles makes the result
        // true.
        if (!ensureRoot()) {
            return false;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        fileName = buildFileName(fileName, null, null);

        File file = new File(parentDir, fileName);
        if (file.exists()) {
            return true;
        }

        List<String> files = listFiles(name, null);
        if (files.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    public boolean exists2(@NonNull String name, @Nullable String key, @Nullable String suffix) {
        // Unlike exists3, there is no variant fallback: the result is true only for the exact file
        // built from key (after '_') and suffix (after '.').
        if (!ensureRoot()) {
            return false;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        fileName = buildFileName(fileName, key, suffix);

        File file = new File(parentDir, fileName);
        return file.exists();
    }

    @NonNull
    @Override
    public List<String> listFiles(@NonNull String name, @Nullable String suffix) {
        // Every failure path returns this empty list, never null.
        List<String> result = new ArrayList<>();
        if (!ensureRoot()) {
            return result;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return result;
        }

        // The stem is prefixed here by hand rather than through buildFileName, because only the
        // stem is needed for matching; the variant part comes from the regex below. In hidden mode
        // the stem is the digest from resolvePath, not the caller's name.
        StringBuilder sb = new StringBuilder();
        if (config.isolation) {
            sb.append(namespacePrefix);
            sb.append('_');
        }
        sb.append(fileName);
        fileName = sb.toString();

        // The filter gives a first pass over directory entries; the regex below decides what is
        // actually returned.
        FileNameFilter fc = new FileNameFilter(this, suffix, fileName);
        String[] files = parentDir.list(fc);
        if (files == null || files.length <= 0) {
            return result;
        }

        // The pattern mirrors buildFileName, so group 2 is the suffix part a caller can pass back
        // as the suffix argument. The name and suffix are quoted, so any regex characters in them
        // match literally.
        String pattern;
        if (TextUtils.isEmpty(suffix)) {
            pattern = String.format("^(%s_(.*))$", Pattern.quote(fileName));
        } else {
            pattern = String.format("^(%s_(.*)\\.%s)$", Pattern.quote(fileName), Pattern.quote(suffix));
        }
        Pattern p = Pattern.compile(pattern);
        // Example with prefix "u1", visible name "photo" and suffix "jpg": the pattern is
        // ^(u1_photo_(.*)\.jpg)$. Here "u1_photo_thumb.jpg" yields "thumb", while "u1_photo.jpg"
        // is dropped because it has no '_' after the stem. With a null suffix, the same file
        // yields "thumb.jpg".
        for (String item : files) {
            Matcher matcher = p.matcher(item);
            if (!matcher.matches()) {
                continue;
            }
            result.add(matcher.group(2));
        }

        return result;
    }
    //----------------------------------------------------End 查询---------------------------------------------------------

    //------------------------------------------------------删除---------------------------------------------------------

    @Override
    public boolean delete(@NonNull String name) {
        // Deletes the base file first, then every variant listFiles still finds. FileCleaner is
        // told about each file before it is removed. The result is true even when nothing existed,
        // and false only when the root or the path cannot be resolved.
        if (!ensureRoot()) {
            return false;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        fileName = buildFileName(fileName, null, null);
        File f = new File(parentDir, fileName);
        FileCleaner.onFileDeleted(config.moduleName, f);
        StorageUtils.deleteRecursively(f);

        List<String> items = listFiles(name, null);
        for (String item : items) {
            // pathInfo.second is used because fileName already carries the namespace prefix and
            // buildFileName would add it again. Each item from a null-suffix listing already
            // includes any extension, so "thumb.jpg" rebuilds to "u1_photo_thumb.jpg".
            String variantName = buildFileName(pathInfo.second, item, null);
            File variantFile = new File(parentDir, variantName);
            FileCleaner.onFileDeleted(config.moduleName, variantFile);
            StorageUtils.deleteRecursively(variantFile);
        }

        return true;
    }

    @Override
    public boolean delete(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Removes only the one variant named by suffix and secondExp; other variants and the base
        // file stay.
        if (!ensureRoot()) {
            return false;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        fileName = buildFileName(fileName, suffix, secondExp);
        File f = new File(parentDir, fileName);
        FileCleaner.onFileDeleted(config.moduleName, f);
        StorageUtils.deleteRecursively(f);

        return true;
    }

    @Override
    public boolean isMounted() {
        // Clears the whole module: it calls FileCleaner.onClear, then recursively removes every
        // entry under rootDir, including hidden-mode bucket directories. It returns true once the
        // loop finishes.
        if (!ensureRoot()) {
            return false;
        }

        FileCleaner.onClear(this.config.moduleName);
        File[] files = rootDir.listFiles();
        for (File file : files) {
            StorageUtils.deleteRecursively(file);
        }

        return true;
    }
    //----------------------------------------End 删除-----------------------------------------------------

    //------------------------------------------------------读-----------------------------------------------------------

    @Nullable
    @Override
    public InputStream openInput(@NonNull String name) {
        // Access is recorded with FileCleaner before the open, even if the file does not exist.
        // The caller owns the returned stream and must close it; in encrypted mode that stream is
        // the decrypting wrapper around the file stream.
        if (!ensureRoot()) {
            return null;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = buildFileName(fileName, null, null);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(config.moduleName, file);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return config.encrypted ? new DecryptingInputStream(fis, secretKey, ivParaKey) : fis;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            StorageUtils.closeQuietly(fis);
        }

        return null;
    }

    @Nullable
    @Override
    public InputStream openInput(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Same flow as the single-name overload, but it addresses the variant built from suffix
        // and secondExp.
        if (!ensureRoot()) {
            return null;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = buildFileName(fileName, suffix, secondExp);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(config.moduleName, file);
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            return config.encrypted ? new DecryptingInputStream(fis, secretKey, ivParaKey) : fis;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            StorageUtils.closeQuietly(fis);
        }

        return null;
    }
    //----------------------------------------End 读-----------------------------------------------------

    //------------------------------------------------------写-----------------------------------------------------------

    @Nullable
    @Override
    public OutputStream openOutput(@NonNull String name) {
        // FileOutputStream creates the file or truncates an existing one. No FileCleaner notice is
        // sent here: writeStream records the access after writing, so callers that use openOutput
        // directly report nothing.
        if (!ensureRoot()) {
            return null;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = buildFileName(fileName, null, null);
        File file = new File(parentDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return config.encrypted ? new EncryptingOutputStream(fos, secretKey, ivParaKey) : fos;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            StorageUtils.closeQuietly(fos);
        }

        return null;
    }

    @Nullable
    @Override
    public OutputStream openOutput(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Same as the single-name overload for the variant file; the returned stream is the
        // caller's to close.
        if (!ensureRoot()) {
            return null;
        }
        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }
        fileName = buildFileName(fileName, suffix, secondExp);
        File file = new File(parentDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            return config.encrypted ? new EncryptingOutputStream(fos, secretKey, ivParaKey) : fos;
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
            StorageUtils.closeQuietly(fos);
        }

        return null;
    }

    @Override
    public void deleteDir(@NonNull String name) {
        // Only records an access for the resolved file with FileCleaner. Nothing on disk is
        // removed or changed.
        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return;
        }

        fileName = buildFileName(fileName, null, null);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(config.moduleName, file);
    }

    @Override
    public void deleteDir(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Like the single-name overload, this marks the variant file as accessed with FileCleaner
        // and touches nothing on disk.
        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return;
        }

        fileName = buildFileName(fileName, suffix, secondExp);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(config.moduleName, file);
    }

    @Override
    public boolean writeStream(@NonNull String name, @NonNull InputStream inputStream) {
        // The path is resolved here only to reject bad names early; openOutput resolves it again
        // and checks the root. The output is always closed in finally, while the input stream is
        // left open for the caller. Access is recorded even when the copy failed, in which case
        // the result is false.
        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        OutputStream outputStream = openOutput(name, null, null);
        if (outputStream == null) {
            return false;
        }
        // read fills at most the pooled buffer's length per pass, and only the bytes actually read
        // are written. A short final chunk is therefore copied exactly.
        byte[] buffer = ByteArrayPool.getInstance().getBuffer(4096);
        boolean isSuccess = true;
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            isSuccess = false;
            CunLogger.logStackTrace(e);
        } finally {
            StorageUtils.closeQuietly(outputStream);
        }

        // fileName still holds the bare base name from resolvePath, so the full name is rebuilt
        // here for the FileCleaner record.
        fileName = buildFileName(fileName, null, null);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(this.config.moduleName, file);
        return isSuccess;
    }

    @Override
    public boolean writeStream(@NonNull String name, @Nullable String suffix, @Nullable String secondExp, @NonNull InputStream inputStream) {
        // Variant form of writeStream: suffix and secondExp select the target both for openOutput
        // and for the access record.
        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        OutputStream outputStream = openOutput(name, suffix, secondExp);
        if (outputStream == null) {
            return false;
        }
        byte[] buffer = ByteArrayPool.getInstance().getBuffer(4096);
        boolean isSuccess = true;
        try {
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } catch (Exception e) {
            isSuccess = false;
            CunLogger.logStackTrace(e);
        } finally {
            StorageUtils.closeQuietly(outputStream);
        }

        fileName = buildFileName(fileName, suffix, secondExp);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(config.moduleName, file);
        return isSuccess;
    }

    //----------------------------------------End 写-----------------------------------------------------

    //------------------------------------------------------其他-----------------------------------------------------------

    @Nullable
    @Override
    public String readText(@NonNull String name) {
        // Returns the absolute path of the stored file, not its contents, or null when the file
        // does not exist. getSize builds on this. The access is recorded even when the file is
        // missing.
        if (!ensureRoot()) {
            return null;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = buildFileName(fileName, null, null);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(this.config.moduleName, file);

        return file.exists() ? file.getAbsolutePath() : null;
    }

    @Nullable
    @Override
    public String readText(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Variant form: it yields the path of the file built from suffix and secondExp, or null.
        if (!ensureRoot()) {
            return null;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return null;
        }

        fileName = buildFileName(fileName, suffix, secondExp);
        File file = new File(parentDir, fileName);
        FileCleaner.onFileAccessed(this.config.moduleName, file);

        return file.exists() ? file.getAbsolutePath() : null;
    }

    @Override
    public long getSize(@NonNull String name) {
        // Returns -1 both for an unresolvable name and for a missing file. Otherwise it returns
        // the byte count on disk, which for encrypted modules is the length of the processed bytes
        // as stored.
        String dataPath = readText(name);
        if (TextUtils.isEmpty(dataPath)) {
            return -1;
        }

        File file = new File(dataPath);
        return file.exists() ? file.length() : -1;
    }

    @Override
    public long getSize(@NonNull String name, @Nullable String suffix, @Nullable String secondExp) {
        // Same result rules as the single-name overload, applied to the variant file.
        String dataPath = readText(name, suffix, secondExp);
        if (TextUtils.isEmpty(dataPath)) {
            return -1;
        }

        File file = new File(dataPath);
        return file.exists() ? file.length() : -1;
    }

    @Override
    public boolean copy(@NonNull String name, @Nullable String originSuffix, @Nullable String originSecondExp, @Nullable String destSecondExp) {
        // Equal extensions mean the source and destination are the same file. The method then
        // returns true at once, before the root is checked and without looking at whether the file
        // exists.
        if (StringUtils.isEqual(originSecondExp, destSecondExp)) {
            return true;
        }

        if (!ensureRoot()) {
            return false;
        }

        Pair<File, String> pathInfo = resolvePath(name);
        File parentDir = pathInfo.first;
        String fileName = pathInfo.second;
        if (parentDir == null || TextUtils.isEmpty(fileName)) {
            return false;
        }

        fileName = buildFileName(fileName, originSuffix, originSecondExp);
        File src = new File(parentDir, fileName);
        fileName = buildFileName(pathInfo.second, originSuffix, destSecondExp);
        File dest = new File(parentDir, fileName);
        // Moves rather than duplicates: after a successful renameTo only dest exists. Example with
        // prefix "u1", name "photo", originSuffix "thumb", jpg to png: "u1_photo_thumb.jpg"
        // becomes "u1_photo_thumb.png". FileCleaner is updated only when the rename succeeds.
        boolean result = src.renameTo(dest);
        if (result) {
            FileCleaner.onFileDeleted(config.moduleName, src);
            FileCleaner.onFileAccessed(config.moduleName, dest);
        }

        return result;
    }

    @Override
    public void listAsync(@StorageScope String type, @NonNull StorageCallback<String> onPickListener) {
        // An empty type throws in debug builds and is reported as error 10001 otherwise; a missing
        // Application is reported as 10002. Results arrive later through the listeners, not as a
        // return value.
        if (TextUtils.isEmpty(type)) {
            if (RuntimeConfig.isDebug()) {
                throw new IllegalArgumentException();
            } else {
                onPickListener.onError(10001, "类型参数不可为空");
                return;
            }
        }

        final Application context = RuntimeConfig.getApplication();
        if (context == null) {
            onPickListener.onError(10002, "Application不可为空");
            return;
        }

        /**
         * 外部存储读写权限组危险权限申请
         * @see android.Manifest.permission_group#STORAGE
         */
        String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        // The grant listener receives this storage, the type and the callback. The deny listener
        // receives the Application context and the callback.
        com.taobao.runtimepermission.d.a(context, permissions)
            .a("保存文件需要使用您的存储访问权限")
            .a(new PermissionGrantListener(this, type, onPickListener))
            .b(new PermissionDenyVariantListener(this, context, onPickListener))
            .b();
    }

    @Override
    public void listAsyncIn(String type, String name, @NonNull StorageCallback<String> onPickListener) {
        // Same validation and error codes as listAsync; the only difference is that name is also
        // handed to the grant listener.
        if (TextUtils.isEmpty(type)) {
            if (RuntimeConfig.isDebug()) {
                throw new IllegalArgumentException();
            } else {
                onPickListener.onError(10001, "类型参数不可为空");
                return;
            }
        }

        final Application context = RuntimeConfig.getApplication();
        if (context == null) {
            onPickListener.onError(10002, "Application不可为空");
            return;
        }

        // 外部存储读写权限申请
        String[] permissions = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        com.taobao.runtimepermission.d.a(context, permissions)
            .a("保存文件需要使用您的存储访问权限")
            .a(new FilePermissionGrantListener(this, type, name, onPickListener))
            .b(new FilePermissionDenyListener(this, context, onPickListener))
            .b();
    }

    @Nullable
    @Override
    public String getPath(String type) {
        // Returns null when the type is empty, there is no Application, storage permission is
        // missing, or the directory cannot be created. For example, Environment.DIRECTORY_PICTURES
        // gives the public Pictures directory plus an app-name subfolder, created with mkdirs if
        // absent.
        if (TextUtils.isEmpty(type)) {
            return null;
        }

        Application context = RuntimeConfig.getApplication();
        if (context == null) {
            return null;
        }
        boolean v = StorageUtils.hasStoragePermission(context);
        if (!v) {
            return null;
        }
        File file = Environment.getExternalStoragePublicDirectory(type);
        if (file != null) {
            file = new File(file, StorageConfig.getInstance().getAppName());
        }
        if (file != null && (file.exists() || file.mkdirs())) {
            return file.getAbsolutePath();
        }
        return null;
    }

    @Override
    public void importFile(@Nullable final File fromFile, @NonNull final String type, final boolean broadcast) {
        // A missing file, a directory, or a type that is not a key of mimeTypeToMediaType is
        // silently ignored, with nothing reported to the caller.
        if (fromFile == null || !fromFile.exists() || fromFile.isDirectory()) {
            return;
        }

        if (TextUtils.isEmpty(type) || !mimeTypeToMediaType.containsKey(type)) {
            return;
        }

        final Context context = RuntimeConfig.getApplication();
        if (context == null) {
            return;
        }

        // The MediaStore row is inserted first, then the media scanner is asked to scan the same
        // absolute path. broadcast selects the external table rather than the internal one.
        insertMediaRecord(context.getContentResolver(), fromFile.getName(), fromFile.getAbsolutePath(), type, broadcast);
        MediaScannerConnection.scanFile(context, new String[]{fromFile.getAbsolutePath()}, null, null);
    }

    private static void insertMediaRecord(
        ContentResolver contentResolver, String fileName, String dataPath, String mimeType, boolean broadcast) {

        // Builds a row holding the title, the data path and the MIME type. For example,
        // "video/mp4" with broadcast true goes to the Video external content URI. If no table
        // matches, uri stays null and nothing is inserted; insert failures are logged and
        // swallowed.
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.TITLE, fileName);
        contentValues.put(MediaStore.MediaColumns.DATA, dataPath);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        Uri uri = null;

        String mediaType = mimeTypeToMediaType.get(mimeType);
        if ("image".equals(mediaType)) {
            // 图片
            if (broadcast) {
                // 外部可见
                uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Images.Media.INTERNAL_CONTENT_URI;
            }
        } else if ("video".equals(mediaType)) {
            // 视频
            if (broadcast) {
                // 外部可见
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Video.Media.INTERNAL_CONTENT_URI;
            }
        } else if ("audio".equals(mediaType)) {
            // 音频
            if (broadcast) {
                // 外部可见
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            } else {
                uri = MediaStore.Audio.Media.INTERNAL_CONTENT_URI;
            }
        }

        if (uri != null) {
            try {
                contentResolver.insert(uri, contentValues);
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            }
        }
    }

    //----------------------------------------End 其他-----------------------------------------------------

    private boolean initRoot() {
        // For non-visible modules, resolveModuleDir is tried first. If the module is visible, or
        // that call yields no directory, resolveModuleDirWithFlags is used with the visible flag.
        // When the pair's Boolean is true, the root is registered with maxExternalSize, otherwise
        // with maxInternalSize. The method returns whether rootDir is now set.
        Pair<File, Boolean> dirPair = null;

        if (!this.config.visible) {
            dirPair = StorageUtils.resolveModuleDir(RuntimeConfig.getApplication(), config.moduleName, StorageConfig.getInstance().getAppName(), true);
        }

        if (dirPair == null || dirPair.first == null) {
            dirPair = StorageUtils.resolveModuleDirWithFlags(RuntimeConfig.getApplication(), config.moduleName, StorageConfig.getInstance().getAppName(), true
                , config.visible);
        }

        if (dirPair != null) {
            rootDir = dirPair.first;
            if (rootDir != null) {
                FileCleaner.registerRoot(config.moduleName, rootDir, dirPair.second ? this.config.maxExternalSize : this.config.maxInternalSize);
            }
        }

        return rootDir != null;
    }

    private boolean ensureRoot() {
        // Cheap after the first success; until then, every call repeats the full resolution.
        if (rootDir == null) {
            return initRoot();
        } else {
            return true;
        }
    }

    /**
     * Visible modules keep the caller's name unchanged, directly in rootDir. Hidden modules
     * replace the name with its Md5Utils digest and place the file in a subdirectory named by the
     * digest's first two characters, so a digest starting "ab" lives in rootDir/ab. If that
     * directory cannot be prepared, the result is (null, null), which every caller treats as
     * failure; note that even read-only calls prepare it.
     */
    @NonNull
    private Pair<File, String> resolvePath(@NonNull String name) {
        File dir = null;
        if (config.visible) {
            dir = rootDir;
        } else {
            String md5 = Md5Utils.md5(name);
            dir = new File(rootDir, md5.substring(0, 2));
            if (!StorageUtils.prepareDirectory(dir)) {
                return new Pair<>(null, null);
            } else {
                name = md5;
            }
        }
        return new Pair<>(dir, name);
    }

    /**
     * Parts are joined in a fixed order: prefix, '_', name, '_' suffix, '.' secondExp, and empty
     * or null parts are skipped. With prefix "u1", name "photo", suffix "thumb" and secondExp
     * "jpg", the result is "u1_photo_thumb.jpg"; without a suffix it is "u1_photo.jpg". The regex
     * in listFiles depends on exactly this layout.
     */
    private String buildFileName(String name, @Nullable String suffix, @Nullable String secondExp) {
        StringBuilder sb = new StringBuilder();
        if (config.isolation) {
            sb.append(namespacePrefix);
            sb.append('_');
        }
        sb.append(name);
        if (!TextUtils.isEmpty(suffix)) {
            sb.append('_');
            sb.append(suffix);
        }
        if (!TextUtils.isEmpty(secondExp)) {
            sb.append('.');
            sb.append(secondExp);
        }

        return sb.toString();
    }

}
