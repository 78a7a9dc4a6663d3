/*
 * When j.m is true, run sends this single ack through an IndexAckRequest via c(), then commits a
 * count of 1 under the ack's indexId.
 */
package unnamed;

import com.taobao.orange.model.IndexAckDO;

final class IndexAckReporter implements Runnable {
  final IndexAckDO ack;

  IndexAckReporter(IndexAckDO ack) {
    this.ack = ack;
  }

  public void run() {
    if (!com.taobao.orange.j.m) {
      return ;
    }
    IndexAckRequest request = new IndexAckRequest(this,null, true, "/indexUpdateAck");
    request.c();

    AppMonitorBridge.commitCounter("private_orange","index_ack_counts",ack.indexId,1);
  }
}
