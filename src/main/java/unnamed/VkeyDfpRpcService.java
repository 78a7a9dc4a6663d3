/*
 * Declares two RPC calls, each bound by @OperationType to a remote operation. One sends a string
 * and returns an AppListResult; the other sends a DeviceDataReportRequest as a static data report.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;

public interface VkeyDfpRpcService {
  @OperationType(value = "alipay.security.vkeyDFP.appList.get")
  AppListResult getAppList(String str);

  @OperationType(value = "alipay.security.vkeyDFP.staticData.report")
  DeviceDataReportResult reportStaticData(DeviceDataReportRequest deviceDataReportRequest);
}
