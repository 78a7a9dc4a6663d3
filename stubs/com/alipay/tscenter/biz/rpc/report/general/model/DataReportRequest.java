// Stand-in for the security gateway's RPC bean DataReportRequest (device data report request),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportRequest {
}
