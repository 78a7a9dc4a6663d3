/*
 * Base web event handler that routes numeric event codes from onEvent to overridable hooks for
 * page start, page finish, URL override, errors and request interception. Each hook defaults to
 * doing nothing, returning false or returning null. A subclass overrides only the hooks it needs,
 * and onEvent reports their results in an EventResult.
 */
package unnamed;

import android.taobao.windvane.webview.c;
import android.taobao.windvane.webview.v;

public abstract class AbstractWebEventHandler implements EventHandler {
    @Override
    public EventResult onEvent(int event, WebViewParams params, Object... data) {
        // Starts as unsuccessful; only the URL-override and interception cases can set success.
        EventResult result = new EventResult(false);
        switch (event) {
            case 1001:
                onPageStarted(params.webView, params.url);
                break;
            case 1002:
                onPageFinished(params.webView, params.url);
                break;
            case 1003: {
                boolean handled = shouldOverrideUrlLoading(params.webView, params.url);
                result.isSuccess = handled;
                break;
            }
            case 1005: {
                // Event 1005 expects data to hold an Integer code, a description string and a
                // failing URL string, in that order; a shorter array or other types throw.
                int errorCode = (int) data[0];
                String description = (String) data[1];
                String failingUrl = (String) data[2];
                onReceivedError(params.webView, errorCode, description, failingUrl);
                break;
            }

            // Codes 1004 and 1008 share the interception hook; a non-null v marks success and is
            // passed back in the result.
            case 1004:
            case 1008: {
                v response = interceptRequest(params.webView, params.url);
                if (response != null) {
                    result.isSuccess = true;
                    result.response = response;
                }
                break;
            }
            default:
                // Unrecognised codes yield null rather than a failed result, letting callers tell
                // them apart.
                result = null;
                break;
        }
        return result;
    }

    public void onReceivedError(c webView, int errorCode, String description, String failingUrl) {
    }

    public void onPageFinished(c webView, String url) {
    }

    public v interceptRequest(c webView, String url) {
        return null;
    }

    public boolean shouldOverrideUrlLoading(c webView, String url) {
        return false;
    }

    public void onPageStarted(c webView, String url) {
    }
}
