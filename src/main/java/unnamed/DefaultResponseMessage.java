/*
 * Holds a fixed return message and return code and serves them as a ResponseMessage. Each getter
 * first reads the static $ipChange field. When that field is set, the getter hands the call to
 * ipc$dispatch with a method key and the receiver, and returns that result in place of the stored
 * field.
 */
package unnamed;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;

public class DefaultResponseMessage implements ResponseMessage {

    public static transient volatile IpChange $ipChange;

    private String retCode;
    private String retMsg;

    /**
     * Takes the message before the code, the reverse of the getter order, so callers must pass the
     * arguments in that order.
     */
    public DefaultResponseMessage(String retMsg,String retCode){
        this.retMsg = retMsg;
        this.retCode = retCode;
    }

    @Override
    public String getRetCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getRetCode.()Ljava/lang/String;", new Object[]{this});
        }
        return retCode;
    }

    @Override
    public String getRetMsg() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getRetMsg.()Ljava/lang/String;", new Object[]{this});
        }
        return retMsg;
    }

    @Override
    public String genMessage() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("genMessage.()Ljava/lang/String;", new Object[]{this});
        }
        return retMsg;
    }

    @Override
    public String genMessage(boolean b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("genMessage.(Z)Ljava/lang/String;", new Object[]{this, new Boolean(b)});
        }
        return retMsg;
    }
}
