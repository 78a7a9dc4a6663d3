/*
 * Writes a bitmap as a full-quality JPEG into a fixed app cache folder and asks the media scanner
 * to index the new file. It returns that file, or null when an input is missing or the write
 * fails.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.taobao.cun.util.CunLogger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BitmapSaver2 {
  private static final String LOG_TAG = "CunFileUtil";

  /**
   * Built once when the class loads, from the downloader's cache root and app folder name.
   */
  public static final String SAVE_DIR = ImageDownloader.getCacheRoot() +
      "/" + ImageDownloader.getAppFolderName();

  public static File saveBitmap(Context context, Bitmap bitmap) {
    if (context == null || bitmap == null) {
      CunLogger.error(LOG_TAG, "params is null");
      return null;
    }
    File dir = new File(SAVE_DIR);
    if (!dir.exists()) {
      CunLogger.error(LOG_TAG, "dir not exists");
      dir.mkdir();
    }
    // Names the file after the current time in milliseconds, so successive saves land in separate
    // files.
    String fileName = System.currentTimeMillis() + ".jpg";
    File file = new File(dir, fileName);
    try {
      FileOutputStream fos = new FileOutputStream(file);
      boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
      fos.flush();
      fos.close();
      if (!written) {
        return null;
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
      return null;
    } catch (IOException e) {
      e.printStackTrace();
      return null;
    }
    // Only reached after a successful write; the broadcast lets the system media index pick up the
    // new image.
    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
    context.sendBroadcast(intent);
    return file;
  }
}
