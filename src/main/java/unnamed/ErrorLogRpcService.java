/*
 * Declares one RPC call that sends a string to the error log collection operation and returns a
 * string.
 */
package unnamed;

public interface ErrorLogRpcService {
  @OperationType(value = "alipay.security.errorLog.collect")
  String collectErrorLog(String str);
}
