// Stand-in for the security gateway's RPC bean DataReportResult (device data report result),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.report.general.model;

public class DataReportResult {
}
