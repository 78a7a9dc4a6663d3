package unnamed;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.antifake.object.AntifakeCheckCompatibleResponse;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks the server to check an anti-fake code of a partner's site (the answer's data is an
 * AntiFakeCheckData, whose compatibleLink is the partner's page).
 */
public class AntiFakeRequest {

    static class CheckRequest implements IMTOPDataObject {
        /**
         * The API and version asked for; neither an ecode nor a session is needed.
         */
        private String API_NAME = "mtop.taobao.scancode.antifake.compatible.check";
        private String VERSION = "1.0";
        private boolean NEED_ECODE = false;
        private boolean NEED_SESSION = false;
        String code;
    }

    public void query(String code, IRemoteBaseListener listener) {
        CheckRequest request = new CheckRequest();
        request.code = code;
        // The answer is parsed into AntifakeCheckCompatibleResponse before it reaches listener.
        RemoteBusiness.build(request).registeListener(listener).startRequest(AntifakeCheckCompatibleResponse.class);
    }
}
