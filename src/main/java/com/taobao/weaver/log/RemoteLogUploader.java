/*
 * Uploads structured log entries to a remote server that is unlocked by a QR-code handshake.
 * verify parses the QR JSON, sends a random client id to the server, and checks the RSA-signed
 * reply against a SHA-256 hash of the current GMT minute, client id and id. On success it stores
 * the write URL in memory and in SharedPreferences. Once that URL exists, enqueueLog adds entries
 * to a shared list under lock and starts a one-second timer, and flushLogs POSTs the list as one
 * JSON array and empties it. A non-200 reply to the POST clears the address, which stops any
 * further logs from being queued.
 */
package com.taobao.weaver.log;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;
import java.util.Timer;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONObject;

public class RemoteLogUploader {

    private static String publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEArlNJx85tVyR+jWmjFhwT7CAc2o0Fu8NGEhX/yHyJcJSrRgCdXiheAwaE6Nhex8y8uw4U1gIplq8tKqowMFcF7v67AXA4oS68yI6ci7wCSOSI58OsvW1ACD10mG7gmO/8/zphiSDYLZbQLzH29YSutnc5nAabSGZcZ4PG2JwcqefwWK9ei6RJKa10XcZ5e4qU0fQqBlOFSdy4MaBoDBJiGbvrkVfPuic2ApmbwP0vVLcml0WmP+vECpA18xoUAFpvjGgTUdZ9swTjzoQuO4adeWiZNO3lpG5/pZmVuUlufPb9rA8EZW/Tp9/10DCVu0wcga6IROtAiD8O/5xRBOXKDQIDAQAB";
    /**
     * Base64 X.509 certificate; loadPublicKey extracts its public key to check the server's reply
     * in verifySignature.
     */
    private static String certificate = "MIIDBjCCAe4CCQC9oohSmwbeRzANBgkqhkiG9w0BAQUFADBFMQswCQYDVQQGEwJBVTETMBEGA1UECBMKU29tZS1TdGF0ZTEhMB8GA1UEChMYSW50ZXJuZXQgV2lkZ2l0cyBQdHkgTHRkMB4XDTE3MDcxMTA4MzM0NVoXDTI3MDcwOTA4MzM0NVowRTELMAkGA1UEBhMCQVUxEzARBgNVBAgTClNvbWUtU3RhdGUxITAfBgNVBAoTGEludGVybmV0IFdpZGdpdHMgUHR5IEx0ZDCCASIwDQYJKoZIhvcNAQEBBQADggEPADCCAQoCggEBAK5TScfObVckfo1poxYcE+wgHNqNBbvDRhIV/8h8iXCUq0YAnV4oXgMGhOjYXsfMvLsOFNYCKZavLSqqMDBXBe7+uwFwOKEuvMiOnIu8AkjkiOfDrL1tQAg9dJhu4Jjv/P86YYkg2C2W0C8x9vWErrZ3OZwGm0hmXGeDxticHKnn8FivXoukSSmtdF3GeXuKlNH0KgZThUncuDGgaAwSYhm765FXz7onNgKZm8D9L1S3JpdFpj/rxAqQNfMaFABab4xoE1HWfbME486ELjuGnXlomTTt5aRuf6WZlblJbnz2/awPBGVv06ff9dAwlbtMHIGuiETrQIg/Dv+cUQTlyg0CAwEAATANBgkqhkiG9w0BAQUFAAOCAQEAfHHWTBWxiH2pQz2qZLBThlXAjhoaCGbFVcmiEEmAG52GMgh5TZ23ZOD1Chi0+6mXq/eKzJYLAEtZT2CsVRrBVPdqzbPU0phh8dz5RDHEywkfcLIZ8H1v6Kp3nA48URFCtL1PgUaihpoFmoo0phjTpMQH+eYycAwyhRGGFY0XNbfEJO62I93BaybDpSGM9hHWBVTlad/0gG55UkVIeFzCIIWsDm1qiVG9+KeSU418/JHprSJYeKvkghgk/Oz/mznWQvIWsncRY1D0MneusIrKHVIj17/hPqCXncaUkXkBJsQjYSy9Qk3zdeHx1u9EAmsAQzR+EO/oK70sgvBkuFITUA==";

    /**
     * Created by the first accepted enqueueLog; no shown code cancels or replaces it.
     */
    private static Timer uploadTimer;
    /**
     * Created lazily by enqueueLog; enqueueLog and the write loop in flushLogs both touch it while
     * holding lock.
     */
    private static ArrayList<JSONObject> pendingLogs;
    private static Object lock = new Object();
    /**
     * Set by verify; until it is set, getPrefs returns null and the server address lives only in
     * the static field.
     */
    private static Application application;

    private static String prefKey = "remoteServerAddress";
    private static String serverAddress;
    /**
     * The preferences file name and the stored key are both prefKey.
     */
    public static SharedPreferences getPrefs() {
        if (application != null) {
            return application.getSharedPreferences(prefKey, Context.MODE_PRIVATE);
        }
        return null;
    }
    
    /**
     * A null address clears both the field and the stored preference, so getServerAddress then
     * returns null. commit writes the preference synchronously.
     */
    public static void setServerAddress(String address) {
        serverAddress = address;
        if (address == null) {
            if (getPrefs() != null)
                getPrefs().edit().remove(prefKey).commit();
            return;
        }
        if (getPrefs() != null)
            getPrefs().edit().putString(prefKey, address).commit();
    }
    
    /**
     * The in-memory value wins, and the stored preference is used only when the field is null, for
     * example after a process restart once verify has set application again.
     */
    public static String getServerAddress() {
        if (serverAddress != null) {
            return serverAddress;
        }
        if (getPrefs() != null) {
            return getPrefs().getString(prefKey, null);
        }
        return null;
    }
    
    /**
     * Called exactly once per verify call on the normal paths, with false and a message on any
     * failure.
     */
    public interface VerifyCallback {
        public void onResult(boolean successful, String message);
    }
    
    /**
     * Does blocking HTTP I/O on the calling thread. Success needs the server to answer 200 with a
     * body that verifySignature accepts; any exception, including a bad signature or a missing
     * JSON key, is reported as a network error.
     */
    public static void verify(String qrContent, Application application, String appVersion, VerifyCallback callback) {
        try {
            JSONObject jsonObject = new JSONObject(qrContent);
            RemoteLogUploader.application = application;
            String server = jsonObject.getString("server");
            String id = jsonObject.getString("id");
            if (server == null || id == null) {
                if (callback != null) {
                    callback.onResult(false, "Invalid parameter");
                }
            }
            // Builds 32 random characters, each from 32 + [0,1) * 95, so codes 32 to 126
            // (printable ASCII including space); the same value must be used again in
            // verifySignature.
            char[] data = new char[32];
            for (int i = 0; i < 32; i++) {
                data[i] = (char)(32 + Math.random() * 95);
            }
            String clientId = String.valueOf(data);
            String appName = application.getPackageName();
            // clientId and appName are URL-encoded because the random id can contain spaces, '&'
            // or '='.
            String verifyUrl = server + "/remoteLog/verify?v=1.0&id=" + id
                    + "&clientId=" + URLEncoder.encode(clientId, "UTF-8")
                    + "&os=Android&appName=" + URLEncoder.encode(appName, "UTF-8")
                    + "&appVersion=" + appVersion;
            
            URL url = new URL(verifyUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // A failed status reads the error stream, which can be null, so an empty stream stands
            // in to keep the read loop uniform.
            InputStream raw = responseCode == HttpURLConnection.HTTP_OK ? conn.getInputStream() : conn.getErrorStream();
            InputStream is = new BufferedInputStream(raw != null ? raw : new ByteArrayInputStream(new byte[0]));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readed = 0;
            // Reads the whole body into memory, 1024 bytes at a time, until read returns -1.
            while ((readed = is.read(buffer)) > 0) {
                baos.write(buffer, 0, readed);
            }
            conn.disconnect();
            is.close();
            boolean result = false;
            String errorMessage = "";
            // Outcomes: 200 with a valid signature gives true and an empty message; 200 with a bad
            // signature gives "try again"; 400 gives false with an empty message; any other code
            // gives the network error text.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                byte[] signature = baos.toByteArray();
                
                result = verifySignature(signature, clientId, id);
                if (result) {
                    // This URL becomes the POST target that flushLogs uses later.
                    setServerAddress(server + "/remoteLog/write?id=" + id);
                } else {
                    errorMessage = "Server connect failed, try again";
                }
            } else if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                // 400 leaves the error message empty
            } else {
                errorMessage = "Server connect failed: network error";
            } 
            if (callback != null) {
                callback.onResult(result, errorMessage);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onResult(false, "Server connect failed: network error");
            }
            return;
        }
    }
    
    /**
     * Silently drops the entry when any argument is null or no server address is set, so nothing
     * queues before a successful verify.
     */
    public static void enqueueLog(String module, String log, String level) {
        if (log == null || module == null || level == null || getServerAddress() == null) {
            return;
        }
        try {
            synchronized(lock) {
                if (pendingLogs == null) {
                    pendingLogs = new ArrayList<>();
                }
                // Each entry is an object such as {"level":..., "module":..., "time":<epoch ms>,
                // "log":...}.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("level", level)
                        .put("module", module)
                        .put("time", System.currentTimeMillis())
                        .put("log", log);
                pendingLogs.add(jsonObject);
                // Starts the timer only once; it runs UploadTask immediately and then every 1000
                // ms.
                if (uploadTimer == null) {
                    uploadTimer = new Timer();
                    uploadTimer.schedule(new UploadTask(), 0, 1000);
                }
            }
        } catch (Exception e) {
            return;
        }
    }
    
    /**
     * Sends every queued entry in one POST, for example two entries become [{...},{...}].
     * Exceptions are swallowed.
     */
    static void flushLogs() {
        try {
            String serverAddress = getServerAddress();
            if (serverAddress == null || pendingLogs.size() == 0) {
                return;
            }
            URL url = new URL(serverAddress);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            BufferedWriter writer;
            // The queue is serialized and cleared under the same lock that enqueueLog uses, so
            // entries added meanwhile wait for the next call instead of being lost mid-write.
            synchronized(lock) {
                writer = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream()));
                writer.write("[");
                for (int i = 0; i < pendingLogs.size(); i++) {
                    writer.write(pendingLogs.get(i).toString());
                    if (i != pendingLogs.size() - 1) {
                        writer.write(",");
                    }
                }
                writer.write("]");
                // Entries are removed once written to the stream, before the response code is
                // known.
                pendingLogs.clear();
            }
            writer.flush();
            writer.close();
            
            int responseCode = conn.getResponseCode();
            // Any non-200 reply clears the stored address, which makes enqueueLog and later
            // flushLogs return early.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                setServerAddress(null);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Recomputes the value the server is expected to have signed and compares it with the
     * RSA-decrypted response. Because the date is formatted to the minute, the reply only matches
     * if it is checked within the same GMT minute that the server used.
     */
    private static boolean verifySignature(byte[] signature, String clientId, String id) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = sdf.format(new Date());
        // For example, at minute "yyyy-MM-dd HH:mm" with clientId C and id 42, the hashed text is
        // "<date> C-42", which gives 32 bytes.
        byte[] hash = sha256(date + " " + clientId + "-" + id);
        PublicKey pemPublicKey = loadPublicKey(certificate);
        byte[] decrypted = rsaDecrypt(signature, pemPublicKey);
        // Skips the first 19 bytes of the decrypted block, so a match needs exactly 19 + 32 = 51
        // bytes whose tail equals the hash.
        byte[] items = Arrays.copyOfRange(decrypted, 19, decrypted.length);
        return Arrays.equals(items, hash);
    }

    // 计算sha256值
    private static byte[] sha256(String message) throws NoSuchAlgorithmException {
        // Returns null for null or empty input, and Arrays.equals then reports no match. getBytes
        // uses the platform default charset.
        if ( (message == null) || (message.length() <= 0) ) {
            return null;
        }
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        digest.update(message.getBytes());
        return digest.digest();
    }

    /**
     * Decodes the Base64 DER certificate, parses it as X.509 and returns only its public key,
     * without checking validity dates.
     */
    public static PublicKey loadPublicKey(String cert) throws java.security.cert.CertificateException {
        byte[] certBuf = Base64.decode(cert, Base64.DEFAULT);
        CertificateFactory cf = CertificateFactory.getInstance("X509");
        Certificate c = cf.generateCertificate(new ByteArrayInputStream(certBuf));
        return c.getPublicKey();
    }

    /*
     * 公钥解密数据
     */
    private static byte[] rsaDecrypt(byte[] signMsg, Key key) throws NoSuchAlgorithmException, NoSuchPaddingException,
                                                                    InvalidKeyException, IllegalBlockSizeException, BadPaddingException,
                                                                    IOException
    {
        // Decrypting with the public key recovers the signer's padded block; a mismatched key or
        // corrupt data throws BadPaddingException, which verify reports as a failure.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        return cipher.doFinal(signMsg);
    }
}
