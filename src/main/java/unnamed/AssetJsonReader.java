/*
 * Reads a file from the app's assets into a byte array and parses it as a fastjson JSONObject. A
 * missing asset, a read error or empty text gives null rather than an exception, so callers must
 * check for null.
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class AssetJsonReader {
    public static JSONObject parseJsonAsset(Context context , String assetPath){
        byte[] bytes = readAssetBytes(context, assetPath);
        if(bytes != null){
            // Bytes are decoded with the platform's default charset.
            String configStr = new String(bytes);
            // Malformed JSON is not caught here, so fastjson's parse exception reaches the caller.
            return TextUtils.isEmpty(configStr)?null: com.alibaba.fastjson.JSON.parseObject(configStr);
        }
        return null;
    }

    public static byte[] readAssetBytes(Context context , String assetPath){
        try {
            AssetManager assets = context.getAssets();
            InputStream is = assets.open(assetPath);
            if(null == is){
                return null;
            }
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(is);
                byte[] buffer = new byte[bis.available()];
                bis.read(buffer);
                return buffer;
            } catch (IOException e) {
                return null;
            } finally{
                try {
                    if(null != bis){
                        // Closing the buffered stream also closes the asset stream it wraps.
                        bis.close();
                    }
                } catch (Exception ignore) {
                }
            }
        } catch (FileNotFoundException e) {
            // no such asset: the caller goes on to its next source
        } catch (IOException e) {
            // Other open errors are only printed; the method still returns null.
            e.printStackTrace();
        }
        return null;
    }
}
