/*
 * Path constants: subdirectory names starting with File.separator, meant to be appended to a base
 * directory, plus a data root.
 */
package unnamed;

import android.os.Environment;

import java.io.File;

public class StorageDirs {
    public static final String appDir = File.separator + "cuntao_app";
    public static final String imagesDir = File.separator + "images";
    public static final String avatarDir = imagesDir + File.separator + "avatar";
    public static final String imgDir = imagesDir + File.separator + "img";
    public static final String photoAlbumDir = File.separator + "photoAlbum";
    public static final String updateDir = File.separator + "update";
    /**
     * Prefixes "/data" to the absolute data directory; when that directory is "/data", the result
     * is "/data/data".
     */
    public static final String dataRootDir = "/data" + Environment.getDataDirectory().getAbsolutePath();
}
