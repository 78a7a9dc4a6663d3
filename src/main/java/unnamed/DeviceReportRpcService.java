/*
 * Declares one RPC call that sends a device data report request and returns its result, bound to
 * the remote operation named in @OperationType.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

public interface DeviceReportRpcService {
  @OperationType(value = "alipay.security.device.data.report")
  DataReportResult reportDeviceData(DataReportRequest dataReportRequest);
}
