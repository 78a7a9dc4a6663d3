/*
 * Singleton that lays out an app's sandbox as <filesDir>/ROOT_DIR/<appId>/ with doc, tmp and share
 * under it, and copies, moves, deletes, sizes and lists files by path. init must run first: it
 * sets the Context and appId that every directory getter concatenates, then creates doc and tmp.
 * Each public path passes through toFile, so a blank path becomes null and the operation returns
 * false, -1 or null. importToTmp and resolveFilePath copy files into tmp, and resolveLocalPath
 * maps "local" paths through an optional resolver.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.windmill.rt.runtime.AppInstance;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class WmlFileManager implements FileManager {
	private static final String TAG = "WMLFileManager";
	/**
	 * This replaces the leading "local" of a path before the path goes to the resolver.
	 */
	private static final String WINDMILL_SCHEME = "http://windmill";
	/**
	 * Created by getInstance; appId and context are stored on it, so every caller shares one app's
	 * directory layout.
	 */
	private static WmlFileManager instance;
	private String appId;
	/**
	 * Last files-dir path resolved, used when context is null; it stays empty until a non-null
	 * context has been resolved once.
	 */
	private String cachedRootDir = "";
	private Context context;
	private AppInstance.LocalResResolver resourceResolver;

	private WmlFileManager() {
	}

	public static WmlFileManager getInstance() {
		if (instance == null) {
			synchronized (WmlFileManager.class) {
				// The second check runs inside the lock, so two threads that both saw null cannot
				// both construct an instance.
				if (instance == null) {
					instance = new WmlFileManager();
				}
			}
		}
		return instance;
	}

	public void init(Context context, String str) {
		setContext(context);
		setAppId(str);
		// Runs after setContext and setAppId because the directory getters read both; only doc and
		// tmp are created here, share is not.
		createDefaultDirs();
	}

	public void setResourceResolver(AppInstance.LocalResResolver localResResolver) {
		this.resourceResolver = localResResolver;
	}

	@Override
	public boolean isRemoteFile(String path) {
		// Always false, so no path is ever treated as remote.
		return false;
	}

	@Override
	public String getTmpDir() {
		// With appId "a1" and files dir /data/files this yields /data/files/<ROOT_DIR>/a1/tmp.
		// With a null context and an empty cache the result starts at the separator, and a null
		// appId appears as "null".
		return resolveRootDir(this.context) + File.separator + ROOT_DIR + File.separator + getAppId() + File.separator + TMP_DIR;
	}

	@Override
	public String getDocDir() {
		return resolveRootDir(this.context) + File.separator + ROOT_DIR + File.separator + getAppId() + File.separator + DOC_DIR;
	}

	@Override
	public String getShareDir() {
		return resolveRootDir(this.context) + File.separator + ROOT_DIR + File.separator + getAppId() + File.separator + SHARE_DIR;
	}

	@Override
	public String getAppDir() {
		// This prefix is stripped by importToTmp and prepended by resolveFilePath.
		return resolveRootDir(this.context) + File.separator + ROOT_DIR + File.separator + getAppId();
	}

	public void createDefaultDirs() {
		ensureDirectory(getDocDir());
		ensureDirectory(getTmpDir());
	}

	@Override
	public boolean isFile(String path) {
		return isFile(toFile(path));
	}

	private boolean isFile(File file) {
		return file != null && file.exists() && file.isFile();
	}

	@Override
	public boolean isDirectory(String path) {
		return isDirectory(toFile(path));
	}

	private boolean isDirectory(File file) {
		return file != null && file.exists() && file.isDirectory();
	}

	@Override
	public boolean ensureDirectory(String path) {
		return ensureDirectory(toFile(path));
	}

	private boolean ensureDirectory(File file) {
		// An existing path succeeds only if it is a directory; otherwise mkdirs creates it along
		// with any missing parents. A null file fails.
		return file != null && (file.exists() ? file.isDirectory() : file.mkdirs());
	}

	@Override
	public boolean copyFile(String src, String dst) {
		return copyItem(toFile(src), toFile(dst));
	}

	private boolean copyItem(File src, File dst) {
		if (src != null && dst != null) {
			// A file copied onto itself is refused before any stream opens, because opening the
			// destination for writing would truncate the source.
			if (src.equals(dst)) {
				return false;
			}
		}
		// The source must be an existing regular file, and the destination's parent is created
		// when missing. A bare name such as "x.txt" has a null parent, so the copy fails.
		if (src == null || !src.exists() || !src.isFile() || dst == null || !ensureDirectory(dst.getParentFile())) {
			return false;
		}
		boolean writeStream = false;
		try {
			// writeStream closes the input stream, and an exception while opening the source is
			// caught here and leaves false.
			writeStream = this.writeStream(dst, new FileInputStream(src)) ? true : false;
		} catch (Exception e) {
			Log.e(TAG, "copyItem: " + e.getMessage());
		}
		return writeStream;
	}


	@Override
	public boolean moveFile(String src, String dst) {
		return moveItem(toFile(src), toFile(dst));
	}

	private boolean moveItem(File src, File dst) {
		if (src != null && dst != null) {
			if (src.equals(dst)) {
				return false;
			}
		}
		if (src == null || !src.exists() || !src.isFile() || dst == null || !ensureDirectory(dst.getParentFile())) {
			return false;
		}

		try {
			// The source is deleted only after a complete write, so a failed write leaves it in
			// place. The method's result is the outcome of that delete.
			boolean writeStream = this.writeStream(dst, new FileInputStream(src)) ? true : false;
			boolean deleteFile = false;
			if (writeStream) {
				deleteFile = deleteFile(src);
			}
			writeStream = deleteFile;
			return writeStream;
		} catch (Exception e) {
			Log.e(TAG, "moveItem: " + e.getMessage());
			return false;
		}
	}

	@Override
	public boolean deleteFile(String path) {
		return deleteFile(toFile(path));
	}

	@Override
	public boolean deleteAppEntry(String path) {
		// Clearing the resolver makes resolveLocalPath return "" until setResourceResolver is
		// called again.
		if (this.resourceResolver != null) {
			this.resourceResolver = null;
		}
		// Only the contents of <appDir>/<path> are removed and the directory itself stays. A
		// missing or non-directory target returns false.
		if (deleteDirectory(getAppDir() + File.separator + path)) {
			return true;
		}
		return false;
	}

	private boolean deleteFile(File file) {
		// A missing file counts as deleted and returns true, while an existing directory is
		// refused and returns false.
		return file != null && (!file.exists() || (file.isFile() && file.delete()));
	}

	@Override
	public long getFileSize(String path) {
		if (isFile(path)) {
			// Returns the byte length of a regular file; a directory, a missing path or a blank
			// path gives -1.
			return toFile(path).length();
		}
		return -1;
	}

	@Override
	public long getDirSize(String path) {
		return getSize(toFile(path));
	}

	private long getSize(File file) {
		// Recursively sums the file lengths below the directory, so a dir holding a 10-byte file
		// and a subdir with a 5-byte file gives 15. An empty dir gives 0 and a non-directory gives
		// -1.
		if (isDirectory(file)) {
			long newTotal;
			long total = 0;
			File[] listFiles = file.listFiles();
			if (listFiles != null && listFiles.length != 0) {
				int length = listFiles.length;
				int i = 0;
				while (i < length) {
					File child = listFiles[i];
					if (child.isDirectory()) {
						newTotal = getSize(child) + total;
					} else {
						newTotal = child.length() + total;
					}
					i++;
					total = newTotal;
				}
			}
			return total;
		}
		return -1;
	}

	public List<File> listFiles(String str) {
		if (isDirectory(str)) {
			// Returns a flat list of regular files at any depth, leaving directories out; a path
			// that is not a directory gives null.
			return collectFiles(toFile(str));
		}
		return null;
	}

	private List<File> collectFiles(File file) {
		List<File> arrayList = new ArrayList();
		if (file.isDirectory()) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (File child : listFiles) {
					if (isDirectory(child)) {
						arrayList.addAll(collectFiles(child));
					} else if (isFile(child)) {
						arrayList.add(child);
					}
				}
			}
		}
		return arrayList;
	}

	public boolean deleteDirectory(String str) {
		return deleteDirectory(toFile(str));
	}

	// Empties the directory; the directory itself is kept.
	private boolean deleteDirectory(File file) {
		if (file == null) {
			return false;
		}
		if (!file.exists()) {
			return false;
		}
		if (!file.isDirectory()) {
			return false;
		}
		File[] listFiles = file.listFiles();
		// The first file or subdirectory that cannot be cleared ends the call with false, and
		// whatever was deleted before it stays deleted.
		if (listFiles != null && listFiles.length != 0) {
			for (File child : listFiles) {
				if (child.isFile()) {
					if (!child.delete()) {
						return false;
					}
				} else if (child.isDirectory() && !deleteDirectory(child)) {
					return false;
				}
			}
		}
		// removes the subdirectories emptied above
		File[] remaining = file.listFiles();
		if (remaining != null && remaining.length != 0) {
			for (File child : remaining) {
				if (!child.delete()) {
					return false;
				}
			}
		}
		return true;
	}

	public String getFileName(String str) {
		if (isBlank(str)) {
			return "";
		}
		// Keeps the text after the last separator, so "/a/b/c.txt" gives "c.txt". A name without a
		// separator is returned whole, and a trailing separator gives "".
		int lastIndexOf = str.lastIndexOf(File.separator);
		if (lastIndexOf != -1) {
			str = str.substring(lastIndexOf + 1);
		}
		return str;
	}

	private String normalizePath(File file) {
		if (file == null) {
			return "";
		}
		return normalizePath(file.getAbsoluteFile());
	}

	public File toFile(String path) {
		// null for a null, empty or whitespace-only path, so every public method treats such
		// paths as missing.
		return isBlank(path) ? null : new File(path);
	}

	// A path that is null, empty or only whitespace counts as blank.
	private boolean isBlank(String s) {
		if (s == null) {
			return true;
		}
		int strLen = s.length();
		for (int i = 0; i < strLen; i++) {
			if (!Character.isWhitespace(s.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	private String resolveRootDir(Context context) {
		// Without a context this falls back to the last resolved files dir, or to "" if none has
		// ever been resolved.
		if (context == null) {
			if (!TextUtils.isEmpty(this.cachedRootDir)) {
				return this.cachedRootDir;
			}
			return "";
		}
		// Every call that has a context refreshes the cache.
		this.cachedRootDir = context.getFilesDir().getAbsolutePath();
		return this.cachedRootDir;
	}

	public String importToTmp(String path) {
		if (!TextUtils.isEmpty(path)) {
			String fileName = getFileName(path);
			String destFilePath = getTmpDir() + File.separator + fileName;
			// The file is copied into tmp under its own name, and the path relative to the app dir
			// is returned, so "/x/pic.png" gives "tmp/pic.png". An empty path or a failed copy
			// gives "".
			if (copyFile(path, destFilePath)) {
				return destFilePath.replaceFirst(getAppDir() + File.separator, "");
			}
		}
		return "";
	}

	public String resolveFilePath(String path) {
		if (TextUtils.isEmpty(path)) {
			return "";
		}
		// First case: an existing file whose canonical path lies under doc, tmp or share is copied
		// into tmp, and the absolute path of the copy is returned.
		if (isFile(path) && isInsideSandbox(path)) {
			String fileName = getFileName(path);
			String destFilePath = getTmpDir() + File.separator + fileName;
			if (copyFile(path, destFilePath)) {
				return destFilePath;
			}
			return "";
		} else if (!isSandboxPath(path)) {
			return "";
		} else {
			path = getAppDir() + File.separator + path;
			// After joining, the canonical check rejects paths that climb out, such as
			// "tmp/../../x", and a missing file also gives "".
			if (isInsideSandbox(path) && isFile(path)) {
				return path;
			}
			return "";
		}
	}

	private boolean isInsideSandbox(String path) {
		return isInsideDir(getDocDir(), path) || isInsideDir(getTmpDir(), path) || isInsideDir(getShareDir(), path);
	}

	private boolean isInsideDir(String base, String path) {
		try {
			String basePath = new File(base).getCanonicalPath();
			String targetPath = new File(path).getCanonicalPath();
			// Canonical paths resolve ".." and symlinks first. The added separator stops a sibling
			// like "tmpx" from matching "tmp", and the base directory itself does not count as
			// inside.
			return targetPath.startsWith(basePath + File.separator);
		} catch (IOException e) {
			Log.e(TAG, "isInsideDir: " + e.getMessage());
			return false;
		}
	}

	public boolean isSandboxPath(String str) {
		// A plain prefix test on the relative form, such as "tmp/a.png", so an absolute path fails
		// it.
		return !TextUtils.isEmpty(str) && (str.startsWith(DOC_DIR) || str.startsWith(TMP_DIR) || str.startsWith(SHARE_DIR));
	}

	public String resolveLocalPath(String path, AppInstance.WMLocalResType type) {
		if (this.resourceResolver == null || !path.startsWith(LOCAL_PREFIX)) {
			return "";
		}
		// "local" contains no regex metacharacters, so replaceFirst swaps only the leading prefix
		// for the scheme string.
		path = path.replaceFirst(LOCAL_PREFIX, WINDMILL_SCHEME);
		// The resolver is called twice with the same arguments: once to test for an empty result
		// and once to build the File.
		if (TextUtils.isEmpty(this.resourceResolver.resolveLocalRes(path, type))) {
			return "";
		}
		File file = new File(this.resourceResolver.resolveLocalRes(path, type));
		// The resolved path must name an existing regular file; its absolute path is returned,
		// otherwise "".
		if (!isFile(file)) {
			return "";
		}

		return file.getAbsolutePath();
	}

	public String getAppId() {
		return this.appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	private boolean writeStream(File file, InputStream inputStream) {
		OutputStream outputStream = null;
		try {
			outputStream = new BufferedOutputStream(new FileOutputStream(file));
			// Copies in 8192-byte chunks until read returns -1.
			byte[] buffer = new byte[8192];
			while (true) {
				int read = inputStream.read(buffer, 0, 8192);
				if (read == -1) {
					break;
				}
				outputStream.write(buffer, 0, read);
			}
			// Both streams are closed here on success and again in finally, which also covers the
			// failure path; errors from those later closes are only logged.
			if (inputStream != null) {
				inputStream.close();
			}
			outputStream.close();
			return true;
		} catch (IOException e) {
			Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
			return false;
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
				}
			}
			if (outputStream != null) {
				try {
					outputStream.close();
				} catch (IOException e) {
					Log.e(TAG, "writeFileFromInputStream: " + e.getMessage());
				}
			}
		}
	}
}
