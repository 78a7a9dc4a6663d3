package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.tb4g.data.Taobao4gGetmsgResponse;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server for the message of a 4G code (the answer's data.result is the link it leads to).
 */
public class OpenRequest {

    static class GetMsgRequest implements IMTOPDataObject {
        /**
         * These fields are not read in this class; only url changes per request.
         */
        private String API_NAME = "mtop.taobao.scancode.tb4g.getmsg";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;
        String url;
    }

    public void send(String url, IRemoteBaseListener listener) {
        // A new request object for each send, so concurrent sends never share a url.
        GetMsgRequest request = new GetMsgRequest();
        request.url = url;
        // The listener gets the outcome, with Taobao4gGetmsgResponse as the response type.
        RemoteBusiness.build(request).registeListener(listener).startRequest(Taobao4gGetmsgResponse.class);
    }
}
