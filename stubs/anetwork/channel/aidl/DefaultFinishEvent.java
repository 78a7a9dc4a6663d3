// Stand-in for the network SDK's finish event (anetwork.channel.aidl.DefaultFinishEvent): HTTP code and description.
package anetwork.channel.aidl;

public class DefaultFinishEvent {

    private final int httpCode;
    private final String desc;

    public DefaultFinishEvent(int httpCode, String desc) {
        this.httpCode = httpCode;
        this.desc = desc;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getDesc() {
        return desc;
    }
}
