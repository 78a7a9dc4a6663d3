/*
 * When j.m is true, run builds a BatchAckRequest over the shared ack set, calls its c(), then
 * commits acks.size() as a counter.
 */
package unnamed;

import java.util.Set;

final class AckCountReporter implements Runnable {
  final Set acks;

  AckCountReporter(Set acks) {
    this.acks = acks;
  }

  public void run() {
    if (!com.taobao.orange.j.m) {
      return ;
    }
    BatchAckRequest request = new BatchAckRequest(this, null, true,"/batchNamespaceUpdateAck");
    request.c();

    AppMonitorBridge.commitCounter("private_orange","config_ack_counts","",this.acks.size());
  }
}
