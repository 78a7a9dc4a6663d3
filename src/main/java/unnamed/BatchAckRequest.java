/*
 * Request subclass owned by AckCountReporter. b() serializes the owner's ack set to JSON with
 * fastjson, reading it at call time, while a() and b(String) return null.
 */
package unnamed;

import java.util.Map;

class BatchAckRequest extends com.taobao.orange.sync.a {
  final AckCountReporter owner;

  BatchAckRequest(AckCountReporter ackCountReporter, String scheme, boolean httpsPrefer,
                  String urlSuffix) {
    super(scheme, httpsPrefer, urlSuffix);
    this.owner = ackCountReporter;
  }

  protected String b() {
    return com.alibaba.fastjson.JSON.toJSONString(owner.acks);
  }

  protected Map<String, String> a() {
    return null;
  }

  protected Object b(String object) {
    return null;
  }
}
