// Stand-in for the network SDK's finish event (anetwork.channel.aidl.DefaultFinishEvent): HTTP code and description.
package anetwork.channel.aidl;

public class DefaultFinishEvent implements anetwork.channel.NetworkEvent.FinishEvent {

    private final int httpCode;
    private final String desc;

    public DefaultFinishEvent(int httpCode, String desc) {
        this.httpCode = httpCode;
        this.desc = desc;
    }

    @Override
    public int getHttpCode() {
        return httpCode;
    }

    @Override
    public String getDesc() {
        return desc;
    }
}
