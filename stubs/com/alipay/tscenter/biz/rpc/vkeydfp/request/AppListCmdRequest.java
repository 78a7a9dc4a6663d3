// Stand-in for the security gateway's RPC bean AppListCmdRequest (app-list command request),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.vkeydfp.request;

public class AppListCmdRequest {
}
