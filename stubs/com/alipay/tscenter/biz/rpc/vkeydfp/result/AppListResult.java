// Stand-in for the security gateway's RPC bean AppListResult (app-list result),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListResult {
}
