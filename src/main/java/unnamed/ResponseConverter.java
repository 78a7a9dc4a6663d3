package unnamed;

import anetwork.channel.Response;

import com.alibaba.ariver.kernel.common.network.http.RVHttpResponse;

import java.io.ByteArrayInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns a network response into the kernel's http response: the status code, the headers (the
 * first value of each) and the body as a stream.
 */
public class ResponseConverter {

    /**
     * The response must not be null. Headers with a null key or no values are dropped, and of
     * repeated values only the first is kept: two Set-Cookie values keep the first.
     */
    public static RVHttpResponse convert(Response response) {
        RVHttpResponse result = new RVHttpResponse();
        result.setStatusCode(response.getStatusCode());
        Map<String, String> headers = new HashMap<>();
        if (response.getConnHeadFields() != null) {
            for (Map.Entry<String, List<String>> entry : response.getConnHeadFields().entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null && !entry.getValue().isEmpty()) {
                    headers.put(entry.getKey(), entry.getValue().get(0));
                }
            }
        }
        result.setHeaders(headers);
        // Without a body no stream is set, so readers must allow for a missing stream.
        if (response.getBytedata() != null) {
            result.setResStream(new ByteArrayInputStream(response.getBytedata()));
        }
        return result;
    }
}
