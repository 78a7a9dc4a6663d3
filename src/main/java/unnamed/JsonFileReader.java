/*
 * Reads a whole file into a string, parses it as a JSON object and looks up one string value in
 * it. Every failure is reported only by printing its stack trace, so nothing is thrown to the
 * caller.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonFileReader {

    public static void readJsonFile(String path) {
        // Declared outside the try so the finally block can close it; it stays null when opening
        // the file fails, which the null check below relies on.
        BufferedInputStream inputStream = null;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(path));
            byte[] buffer = new byte[1024];
            StringBuilder sb = new StringBuilder();
            int readLen;
            while ((readLen = inputStream.read(buffer)) != -1) {
                // Each chunk is decoded with the platform default charset, using only the readLen
                // bytes this read filled.
                sb.append(new String(buffer, 0, readLen));
            }
            String json = sb.toString();
            JSONObject jsonObject = new JSONObject(json);
            jsonObject.getString("");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
