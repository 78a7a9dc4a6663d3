/*
 * Sends the code-generation and middle-page requests through the network client. Both replies are
 * parsed as ParseCuntaoCodeResponse, and each call returns its network task.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;
import com.taobao.cun.bundle.share.pattern.mtop.ParseCuntaoCodeResponse;

import java.util.Map;

public class ShareRequestHelper {

  /**
   * 生成口令
   */
  public static NetworkTask generateCode(int type, Map<String, Object> params, RequestCallback callback){
    // The callback must also be an MtopResponseCallback, or the cast throws ClassCastException
    // before any request is sent.
    return BundlePlatform.getService(NetworkClient.class).sendRawRequest(type, MtopApiNames.GENERATE_CODE_API, "4.0", (MtopResponseCallback) callback, params, ParseCuntaoCodeResponse.class);
  }

  /**
   * 获取中间页
   */
  public static NetworkTask getMiddlePageContent(int type, Map<String, Object> params, RequestCallback callback){
    return BundlePlatform.getService(NetworkClient.class).sendRawRequest(type, MtopApiNames.MIDDLEPAGE_CONTENT_API, "1.0", (MtopResponseCallback) callback, params, ParseCuntaoCodeResponse.class);
  }
}
