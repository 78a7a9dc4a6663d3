// Part of the MTOP gateway stand-in: the business server. Every business API answers
// "unavailable" (FAIL_SYS_SERVICE_UNAVAILABLE) unless a test's own call has set an answer for its
// name and version; the requests sent are kept so a test can read what was asked.
package mtopsdk.mtop.intf;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public final class MtopAnswers {
    public static final String UNAVAILABLE = "FAIL_SYS_SERVICE_UNAVAILABLE";

    private static final Map<String, String[]> answers = new HashMap<String, String[]>();
    private static final List<MtopRequest> requests = new ArrayList<MtopRequest>();

    private MtopAnswers() {
    }

    /** The API answers SUCCESS with this JSON as its "data". */
    public static synchronized void answer(String api, String version, String dataJson) {
        answers.put(api + "$" + version, new String[]{MtopResponse.SUCCESS, "ok", dataJson});
    }

    /** The API answers this error code and message. */
    public static synchronized void fail(String api, String version, String retCode, String retMsg) {
        answers.put(api + "$" + version, new String[]{retCode, retMsg, null});
    }

    public static synchronized void clear() {
        answers.clear();
        requests.clear();
    }

    public static synchronized List<MtopRequest> requests() {
        return new ArrayList<MtopRequest>(requests);
    }

    static synchronized MtopResponse call(MtopRequest request) {
        requests.add(request);
        // a request without a name or version is answered under its own name: the empty one
        String api = request.getApiName() == null ? "" : request.getApiName();
        String version = request.getVersion() == null ? "" : request.getVersion();
        String[] answer = answers.get(api + "$" + version);
        if (answer == null) {
            answer = new String[]{UNAVAILABLE, "unavailable", null};
        }
        MtopResponse response = new MtopResponse(api, version, answer[0], answer[1]);
        String body = "{\"api\":\"" + api + "\",\"v\":\"" + version + "\",\"ret\":[\"" + answer[0] + "::" + answer[1] + "\"]"
                + (answer[2] != null ? ",\"data\":" + answer[2] : "") + "}";
        try {
            response.setBytedata(body.getBytes("UTF-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return response;
    }
}
