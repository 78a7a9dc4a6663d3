/*
 * Static facade over two process-wide caches: a persistent store taken from the cache manager
 * registered under TAO_SDK, and an in-memory LruCache holding up to 10 entries. init must run
 * first. Until the persistent cache is set, its put, delete and get calls return false or null;
 * likewise, the temporary calls return false or null before the LruCache exists. The first init
 * also deletes leftover files from older locations on external storage and in the app's files
 * directory.
 */
package android.taobao.cache;

import android.app.Application;
import android.content.Context;
import android.os.Environment;
import android.support.v4.util.LruCache;
import android.text.TextUtils;

import com.taobao.tao.Globals;
import com.taobao.tao.util.Constants;

import java.io.File;

import unnamed.CacheConfig;
import unnamed.CacheManager;
import unnamed.CacheRegistry;
import unnamed.PersistCache;

/**
 * 缓存
 * 
 */
@Deprecated
public class Cache {

	public static String TAO_SDK = "tao_sdk";
	private static String CACHENAME="cache1";
	private static String PERSIST_CACHE_FOLDER_NAME = "persist_images";

	/**
	 * Entry limit for the LruCache; sizeOf is not overridden, so each entry counts as one.
	 */
	private static int MAX_SIZE = 10;

	/* 持久化缓存 */
	private static PersistCache sPersistCache;
	private static boolean sPreviousCacheDeleted;

	/* 临时缓存 */
	private static LruCache<String, Object> sTmpCache;

	public static synchronized void init(Application application) {
		if (!sPreviousCacheDeleted) {
			// Set before the cleanup runs, so old locations are scanned at most once per process,
			// however often init is called.
			sPreviousCacheDeleted = true;
			removePreviousCacheDir();
		}
		
		// The manager may be absent; the persistent cache then stays null and only the temporary
		// cache works.
		CacheManager mainCacheManager = CacheRegistry.getInstance().getManager(TAO_SDK);
		if(mainCacheManager != null){
			mainCacheManager.setClassLoader(application.getClassLoader());
		}
		
		CacheConfig aCamera = new CacheConfig();
		aCamera.maxSize = 1024 * 1024; //1M
		// Each cache is assigned once; later init calls keep the existing instances.
		if (sPersistCache == null && mainCacheManager != null) {
			sPersistCache = mainCacheManager.getPersistCache();
		}
		if (sTmpCache == null) {
			sTmpCache = new LruCache<String, Object>(MAX_SIZE);

		}

	}

	/* 持久化缓存 */
	public static boolean putPersistedCache(String key, Object object) {
		if (sPersistCache != null) {
			return sPersistCache.put(key, object);
		} else {
			return false;
		}
	}
	
	public static boolean delPersistedCache(String key) {
		if (sPersistCache != null) {
			return sPersistCache.remove(key);
		} else {
			return false;
		}
	}

	public static Object getPersistedObj(String key) {
		if (sPersistCache != null) {
			return sPersistCache.get(key);
		} else {
			return null;
		}
	}

	public static boolean clearPersistedCache() {
		if (sPersistCache != null) {
			sPersistCache.clear();
		}
		return false;
	}

	/* 临时缓存 */

	public static boolean putTmpCache(String key, Object object) {
		if (sTmpCache != null) {
			// LruCache.put returns the value it replaced, so this is true only when the key
			// already held a value.
			return sTmpCache.put(key, object) != null;
		} else {
			return false;
		}
	}
	
	public static boolean deleteTmpCache(String key) {
		if (sTmpCache != null) {
			sTmpCache.remove(key);
		}
		return false;
	}

	public static Object getTmpObj(String key) {
		if (sTmpCache != null) {
			return sTmpCache.get(key);
		} else {
			return null;
		}

	}

	public static boolean clearTmpCache() {
		if (sTmpCache != null) {
			sTmpCache.evictAll();
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 删除上个版本需要废弃的一些custom本地文件
	 */
	private static void removePreviousCacheDir() {
		String customRootDir = Constants.SAVE_FILE_ROOT_DIR;
		Context context = Globals.getApplication();
		if (context == null) {
			return;
		}
		String packageName = context.getPackageName();
		String old3DM2Path = null;
		String old3DM1Path = null;
		// With a custom root dir, both old paths place it between the storage root and the package
		// name, as root/customRoot/package; otherwise the package folder sits directly under each
		// root.
		if (!TextUtils.isEmpty(customRootDir)) {
			old3DM2Path = Environment.getExternalStorageDirectory().toString() + "/" + customRootDir + "/" + packageName;
			old3DM1Path = context.getExternalCacheDir() + "/" + customRootDir + "/" + packageName;
		} else { //兼容没有设置custom根目录的情况
			old3DM2Path = Environment.getExternalStorageDirectory().toString() + "/" + packageName;
			old3DM1Path = context.getExternalCacheDir() + "/" + packageName;
		}
		
		removeFile(new File(old3DM2Path));
		removeFile(new File(old3DM1Path));
		removeFile(new File(context.getFilesDir(), CACHENAME));
		removeFile(new File(context.getFilesDir(), CACHENAME + ".dat"));
		removeFile(new File(context.getFilesDir(), PERSIST_CACHE_FOLDER_NAME));
	}

	/**
	 * Recurses into directories and deletes each plain file. A null or missing file is ignored,
	 * and a directory whose listFiles returns null or nothing is skipped.
	 */
	private static void removeFile(File file) {
		if (file == null || !file.exists()) {
			return;
		}
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			if (files != null && files.length > 0) {
				for (int i = 0; i < files.length; i++) {
					removeFile(files[i]);
				}
			}
		} else {
			file.delete();//no children, so file
		}
	}

}
