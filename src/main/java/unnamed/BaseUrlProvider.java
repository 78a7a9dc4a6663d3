package unnamed;

/**
 * Address of the app's own mini program, whose pages fill the main tabs.
 */
public class BaseUrlProvider {

    public static String getBaseUrl() {
        // The same constant address on every call.
        return "https://m.duanqu.com?_ariver_appid=YOUR_APP_ID";
    }
}
