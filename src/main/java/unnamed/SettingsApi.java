/*
 * Wraps the settings.put API, version 1.0, in two forms: putSettings sends the given group string
 * as the kvMap parameter, and putEmptySettings sends no parameters. Both return the NetworkTask
 * from NetworkClient.sendRawRequest, deliver results through the RequestCallback, and parse
 * replies as IDcardGetResponse.
 */
package unnamed;

import com.alibaba.cun.profile.mtop.response.IDcardGetResponse;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.NetworkTask;

import java.util.HashMap;
import java.util.Map;

public class SettingsApi {
    public static transient volatile IpChange $ipChange;

    public static NetworkTask putSettings(int seqNo, String group, RequestCallback callback) {
        IpChange ipChange$ = SettingsApi.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (NetworkTask)ipChange$.ipc$dispatch("a.(ILjava/lang/String;Lcpm;)Lcom/taobao/cun/bundle/foundation/network/c;", new Object[]{new Integer(seqNo), group, callback});
        } else if (group == null) {
            return null;
        } else {
            NetworkClient client = BundlePlatform.getService(NetworkClient.class);
            Map entity = new HashMap();
            // The caller's string is sent unchanged as the kvMap value, with no encoding or
            // validation here.
            entity.put("kvMap", group);
            return client.sendRawRequest(seqNo, "mtop.cuntao.tao.settings.put","1.0", callback, entity, IDcardGetResponse.class);
        }
    }

    public static NetworkTask putEmptySettings(int seqNo, RequestCallback callback) {
        IpChange $ipChange = SettingsApi.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (NetworkTask)$ipChange.ipc$dispatch("a.(ILcpm;)Lcom/taobao/cun/bundle/foundation/network/c;", new Object[]{new Integer(seqNo), callback});
        } else {
            NetworkClient client = BundlePlatform.getService(NetworkClient.class);
            return client.sendRawRequest(seqNo, "mtop.cuntao.tao.settings.put", "1.0", callback, new HashMap(), IDcardGetResponse.class);
        }
    }
}
