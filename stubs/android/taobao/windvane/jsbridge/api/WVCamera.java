// Stand-in for the hybrid WebView container's camera plugin: it only keeps the upload service class it is given.
package android.taobao.windvane.jsbridge.api;

public class WVCamera {
    public static Class<?> uploadService;

    public static void registerUploadService(Class<?> service) {
        uploadService = service;
    }
}
