/*
 * Request subclass owned by IndexAckReporter. b() serializes the owner's single IndexAckDO to JSON
 * with fastjson, while a() and b(String) both return null.
 */
package unnamed;

import java.util.Map;

class IndexAckRequest extends com.taobao.orange.sync.a {
  final IndexAckReporter owner;

  IndexAckRequest(IndexAckReporter indexAckReporter, String scheme, boolean httpsPrefer,
                  String urlSuffix) {
    super(scheme, httpsPrefer, urlSuffix);
    this.owner = indexAckReporter;
  }

  protected String b() {
    return com.alibaba.fastjson.JSON.toJSONString(owner.ack);
  }

  protected Map<String, String> a() {
    return null;
  }

  protected Object b(String object) {
    return null;
  }
}
