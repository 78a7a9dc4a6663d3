/*
 * Starts the two password requests behind sharing. genGoodPassword asks for an item's spread URL,
 * and its callback then calls genSharePassword, which requests the share password itself. Results
 * reach the caller only through the PasswordCreateListener, and both callbacks record traces under
 * TRACE_PAGE.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.share.pattern.sharepassword.mtop.GenPasswordResponse;
import com.taobao.cun.bundle.share.pattern.sharepassword.mtop.GoodPasswordResponse;

import java.util.HashMap;
import java.util.Map;

public class TaoPasswordCreator {

  public static final String TRACE_PAGE = "CUN_PARTNER_HOME";

  /**
   * Receives the password and its link on success; the callbacks shown always pass an empty
   * message on failure.
   */
  public interface PasswordCreateListener {
    void onSuccess(String password, String link);

    void onFailure(String errorCodeMsg);
  }

  public static void genSharePassword(String url, String text, String title, String logo, String from,
      PasswordCreateListener callback) {
    Map<String, Object> mtopParams = new HashMap<>();
    mtopParams.put("targetUrl", url);
    mtopParams.put("sourceType", text);
    mtopParams.put("title", title);
    mtopParams.put("", logo);
    mtopParams.put("", from);
    BundlePlatform
        .getService(NetworkClient.class)
        .sendApiRequest("mtop.taobao.sharepassword.genpassword", "1.0", new GenPasswordCallback(callback),
            mtopParams, GenPasswordResponse.class);
  }

  public static void genGoodPassword(final long poiId, String clickUrl, String title, String imgUrl, String bizType,
      int hours, final String description,
      PasswordCreateListener callback) {
    // Values are sent under the server's field names: bizType as scene, clickUrl as itemId and
    // hours as expireDays.
    Map<String, Object> requests = new HashMap<String, Object>();
    requests.put("scene", bizType);
    requests.put("itemId", clickUrl);
    requests.put("expireDays", hours);
    BundlePlatform
        .getService(NetworkClient.class).sendApiRequest("mtop.com.taobao.cun.trace.service" +
        ".ItemSpreadUrlService", "1.0", new GoodPasswordCallback(title, description, imgUrl, callback), requests, GoodPasswordResponse.class);
  }

}
