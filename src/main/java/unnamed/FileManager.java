/*
 * Contract for path-based file operations, plus the names used to build an app's directory tree: a
 * root dir, doc, tmp and share subdirs, and a "local" path prefix.
 */
package unnamed;

public interface FileManager {
	public static final String DOC_DIR = "doc";
	public static final String LOCAL_PREFIX = "local";
	public static final String ROOT_DIR = "windmill";
	public static final String SHARE_DIR = "share";
	public static final String TMP_DIR = "tmp";

	boolean copyFile(String src, String dst);

	boolean deleteAppEntry(String path);

	boolean deleteFile(String path);

	boolean ensureDirectory(String path);

	String getAppDir();

	String getDocDir();

	long getDirSize(String path);

	long getFileSize(String path);

	String getShareDir();

	String getTmpDir();

	boolean isDirectory(String path);

	boolean isFile(String path);

	boolean isRemoteFile(String path);

	boolean moveFile(String src, String dst);
}
