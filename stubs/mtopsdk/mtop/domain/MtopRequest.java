// Stand-in for the MTOP gateway SDK's request: API name, version, and the parameters (dataParams)
// with their JSON text (data).
package mtopsdk.mtop.domain;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the API name, version and parameters; dataParams and data are set separately, and neither
 * is filled from the other.
 */
public class MtopRequest {
    public Map<String, String> dataParams = new HashMap<String, String>();
    private String apiName;
    private String version;
    private String data = "{}";
    private boolean needEcode;
    private boolean needSession;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isNeedEcode() {
        return needEcode;
    }

    public void setNeedEcode(boolean needEcode) {
        this.needEcode = needEcode;
    }

    public void setNeedSession(boolean needSession) {
        this.needSession = needSession;
    }
}
