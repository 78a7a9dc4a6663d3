// Stand-in for the MTOP gateway SDK's call builder: holds the request and its options; the call
// goes to the business-server stand-in (MtopAnswers), never to the network.
package mtopsdk.mtop.intf;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;

/**
 * Keeps the request and its options, but only the request affects the answer.
 */
public class MtopBuilder {
    public MtopRequest request;
    protected String ttid;
    protected MethodEnum method = MethodEnum.GET;
    protected ProtocolEnum protocol = ProtocolEnum.HTTP;
    protected final Map<String, String> headers = new HashMap<String, String>();

    public MtopBuilder(MtopRequest request, String ttid) {
        this.request = request;
        this.ttid = ttid;
    }

    public MtopBuilder reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public MtopBuilder protocol(ProtocolEnum protocol) {
        this.protocol = protocol;
        return this;
    }

    public MtopBuilder headers(Map<String, String> headers) {
        this.headers.putAll(headers);
        return this;
    }

    /**
     * Timeouts are ignored here, and useWua changes nothing either.
     */
    public MtopBuilder setConnectionTimeoutMilliSecond(int timeout) {
        return this;
    }

    public MtopBuilder setSocketTimeoutMilliSecond(int timeout) {
        return this;
    }

    public MtopBuilder useWua() {
        return this;
    }

    /**
     * Method, protocol, headers and ttid are never passed on to MtopAnswers.
     */
    public MtopResponse syncRequest() {
        return MtopAnswers.call(request);
    }
}
