/*
 * Declares two RPC calls that share one request type and one result type. The @OperationType
 * string on each method binds it to a remote operation: one for get and one for reGet.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;

public interface AppListCmdRpcService {
  @OperationType(value = "alipay.security.vkeyDFP.appListCmd.get")
  AppListCmdResult getAppListCmd(AppListCmdRequest appListCmdRequest);

  @OperationType(value = "alipay.security.vkeyDFP.appListCmd.reGet")
  AppListCmdResult reGetAppListCmd(AppListCmdRequest appListCmdRequest);
}
