/*
 * Sends one raw request to the idcard.get API, version 1.1, with an empty parameter map and
 * IDcardGetResponse as the response type. It returns the NetworkTask from
 * NetworkClient.sendRawRequest so the caller can track the request, while the result arrives
 * through the given callback.
 */
package unnamed;

import com.alibaba.cun.profile.mtop.response.IDcardGetResponse;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

import java.util.HashMap;

public class IdCardApi {
    public static transient volatile IpChange $ipChange;

    public static NetworkTask getIdCard(int seqNo, MtopResponseCallback callback) {
        IpChange ipChange$ = IdCardApi.$ipChange;
        return ipChange$ instanceof IpChange ? (NetworkTask)ipChange$.ipc$dispatch("a.(ILcpm;)Lcom/taobao/cun/bundle/foundation/network/c;", new Object[]{new Integer(seqNo), callback}) : BundlePlatform.getService(NetworkClient.class).sendRawRequest(seqNo, "mtop.cuntao.superb.user.idcard.get", "1.1", callback, new HashMap(), IDcardGetResponse.class);
    }
}
