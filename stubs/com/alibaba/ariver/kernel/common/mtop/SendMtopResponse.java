// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.mtop.SendMtopResponse): the
// answer of one MTOP call (success, error code and message, the body).
package com.alibaba.ariver.kernel.common.mtop;

public class SendMtopResponse {
    public boolean success;
    public String errorCode;
    public String errorMsg;
    public byte[] data;
}
