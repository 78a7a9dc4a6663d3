/*
 * Intercepts network requests and builds a JSON log entry for those whose "f-refer" header equals
 * "mtop" and whose host is in the allowed list. The entry records the method, the API name taken
 * from the URL path, and the request parameters. The request then proceeds with a Mtop*LogCallback
 * that fills in the response and forwards to the original callback. Other hosts, methods other
 * than GET and POST, and any exception while building the entry all proceed with the original
 * callback and log nothing.
 */
package unnamed;

import android.net.Uri;

import anet.channel.request.Request;

import anetwork.channel.interceptor.Callback;
import anetwork.channel.interceptor.Interceptor;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.StringUtils;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

public class MtopRequestInterceptor implements Interceptor {

    private static final String MTOP_REFER = "mtop";
    private List<String> allowedHosts;

    public MtopRequestInterceptor() {
        // Matched by exact string equality through List.contains.
        allowedHosts = new ArrayList<String>(4);
        allowedHosts.add("acs.m.taobao.com");
        allowedHosts.add("acs.wapa.taobao.com");
        allowedHosts.add("guide-acs.wapa.taobao.com");
        allowedHosts.add("acs4miniapp-inner.m.taobao.com");
    }

    @Override
    public Future intercept(Chain chain) {
        Request request = chain.request();
        Callback callback = chain.callback();
        StringBuilder sb = new StringBuilder();
        Callback logCallback;
        try {
            // Both the header and the host must match, otherwise the request passes through
            // untouched.
            if (!MTOP_REFER.equals(request.getHeaders().get("f-refer")) || !allowedHosts.contains(request.getHost())) {
                return chain.proceed(request, callback);
            }
            String url;
            JSONObject datas = new JSONObject();
            if ("POST".equals(request.getMethod())) {
                url = request.getUrlString();
                // The whole URL is URL-decoded before parsing, and its path becomes the API name.
                Uri uri = Uri.parse(URLDecoder.decode(url));
                String path = uri.getPath();
                if (StringUtils.isNotEmpty(path) && path.startsWith("/gw/")) {
                    // Every "/gw/" occurrence is removed, e.g. "/gw/mtop.a.b/1.0/" becomes
                    // "mtop.a.b/1.0/".
                    path = path.replace("/gw/", "");
                }
                datas.put("method", "POST");
                // The body is treated as URL-encoded UTF-8 form text.
                String response = URLDecoder.decode(new String(request.getBodyBytes(), "UTF-8"), "UTF-8");
                if (response.startsWith("data={")) {
                    // Keeps the text from the first "{" to the last "}", e.g. data={"x":1}&t=2
                    // gives {"x":1}.
                    response = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                    datas.put("requestParams", JSONObject.parseObject(response));
                } else {
                    // A body not in data={...} form is kept raw under "originRequest".
                    JSONObject params = new JSONObject();
                    params.put("originRequest", response);
                    datas.put("requestParams", params);
                }
                // The callback fills sb with response chunks and parses it at finish.
                logCallback = new MtopPostLogCallback(this, chain, sb, datas, path);
            } else if ("GET".equals(request.getMethod())) {
                url = request.getUrlString();
                datas.put("method", "GET");
                Uri uri = Uri.parse(URLDecoder.decode(url));
                String path = uri.getPath();
                if (StringUtils.isNotEmpty(path) && path.startsWith("/gw/")) {
                    path = path.replace("/gw/", "");
                }
                // Parameters come from the decoded "data" query value; without it, "requestParams"
                // is left out.
                String data = uri.getQueryParameter("data");
                if (StringUtils.isNotEmpty(data)) {
                    JSONObject params = JSONObject.parseObject(data);
                    datas.put("requestParams", params);
                }
                logCallback = new MtopGetLogCallback(this, chain, datas, path);
            } else {
                return chain.proceed(request, callback);
            }
        } catch (Exception e) {
            // Covers invalid JSON, bad encoding or a null body; the request then goes out without
            // logging.
            return chain.proceed(request, callback);
        }
        // on failure, proceed once more with the logging callback
        try {
            return chain.proceed(request, logCallback);
        } catch (Exception e) {
            return chain.proceed(request, logCallback);
        }
    }

}
