package unnamed;

/**
 * File access for one app; paths live under the files root, then ROOT_DIR, then the app id.
 */
public interface FileManager {
	public static final String DOC_DIR = "doc";
	/**
	 * Prefix marking local resource paths; resolveLocalPath swaps it for the windmill scheme.
	 */
	public static final String LOCAL_PREFIX = "local";
	public static final String ROOT_DIR = "windmill";
	public static final String SHARE_DIR = "share";
	public static final String TMP_DIR = "tmp";

	boolean copyFile(String str, String str2);

	boolean deleteAppEntry(String str);

	boolean deleteFile(String str);

	boolean ensureDirectory(String str);

	String getAppDir();

	String getDocDir();

	long getDirSize(String str);

	long getFileSize(String str);

	String getShareDir();

	String getTmpDir();

	boolean isDirectory(String str);

	boolean isFile(String str);

	boolean isRemoteFile(String str);

	boolean moveFile(String str, String str2);
}
