// Stand-in for the security gateway's RPC bean AppListCmdResult (app-list command result),
// which the RPC interfaces in unnamed name as a type only.
package com.alipay.tscenter.biz.rpc.vkeydfp.result;

public class AppListCmdResult {
}
