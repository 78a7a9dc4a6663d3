// Stand-in for the security gateway's RPC bean DeviceDataReportResult (static device data report result),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class DeviceDataReportResult {
}
