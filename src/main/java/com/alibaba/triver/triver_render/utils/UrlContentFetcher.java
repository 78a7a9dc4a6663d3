/*
 * Fetches a URL's body with HttpURLConnection and returns it as one string; an IOException is
 * logged rather than thrown, so the caller gets whatever was read before the failure, possibly
 * nothing.
 */
package com.alibaba.triver.triver_render.utils;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlContentFetcher {
    public static String fetchUrlContent(String urlStr) {
        StringBuffer stringBuffer = new StringBuffer();
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL(urlStr);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String lineStr = null;
            // readLine drops line terminators, so a body of lines "a" and "b" comes back as "ab".
            while((lineStr = bufferedReader.readLine()) != null) {
                stringBuffer.append(lineStr);
            }
        }
        catch (IOException e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        finally {
            // Closing the reader also closes the connection's input stream; a failure here is only
            // logged.
            try {
                if(bufferedReader != null) {
                    bufferedReader.close();
                }
            }
            catch (IOException e) {
                RVLogger.w(Log.getStackTraceString(e));
            }
        }
        return stringBuffer.toString();
    }
}
