// Stand-in for the mini-program kernel (com.alibaba.ariver.kernel.common.mtop.SendMtopResponse); only what the app calls.
package com.alibaba.ariver.kernel.common.mtop;

public class SendMtopResponse {
}
