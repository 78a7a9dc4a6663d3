/*
 * A mutable record with public fields, filled through a Builder that writes straight into one
 * event instance. Several setters are aliases: setPoint, setMonitorPoint, setEventName and
 * setStage all write stage, setAppVersion and setVersion write deployVersion, and setType and
 * setEventType write eventType, so the last call of a group wins.
 */
package unnamed;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;

import java.util.Map;

/**
 * One mini-program monitor event (launch stage, JS API call, error page), built with builder()
 * and handed to ITriverAppMonitorProxy.
 */
public class AppMonitorEvent {
    public String appId;
    public String page;
    public String stage;
    public String eventType;
    /**
     * status is filled by the builder's setValue.
     */
    public Double status;
    public Double costTime;
    public String errorCode;
    public String errorMsg;
    public boolean isFirstPage;
    public String deployVersion;
    public String developVersion;
    public String templateId;
    /**
     * extraInfo and isFirstPage have no builder setter, so they are set on the event itself.
     */
    public Map<String, Object> extraInfo;
    public App app;

    /**
     * builder() and newBuilder() are the same, and each call starts a fresh event.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final AppMonitorEvent event = new AppMonitorEvent();

        public Builder setApp(App app) {
            // event.app is replaced even by null, but appId only by a non-null app's id, so an
            // earlier setAppId survives a null app and is lost to a real one.
            event.app = app;
            if (app != null) {
                event.appId = app.getAppId();
            }
            return this;
        }

        public Builder setPage(Page page) {
            // A null page changes nothing; otherwise its URI is stored and its app is set as in
            // setApp.
            if (page != null) {
                event.page = page.getPageURI();
                setApp(page.getApp());
            }
            return this;
        }

        public Builder setAppId(String appId) {
            event.appId = appId;
            return this;
        }

        public Builder setAppVersion(String appVersion) {
            event.deployVersion = appVersion;
            return this;
        }

        public Builder setVersion(String version) {
            event.deployVersion = version;
            return this;
        }

        public Builder setDeveloperVersion(String developerVersion) {
            event.developVersion = developerVersion;
            return this;
        }

        public Builder setTemplateId(String templateId) {
            event.templateId = templateId;
            return this;
        }

        public Builder setPoint(String point) {
            event.stage = point;
            return this;
        }

        public Builder setMonitorPoint(String point) {
            event.stage = point;
            return this;
        }

        public Builder setEventName(String name) {
            event.stage = name;
            return this;
        }

        public Builder setStage(String stage) {
            event.stage = stage;
            return this;
        }

        public Builder setType(String type) {
            event.eventType = type;
            return this;
        }

        public Builder setEventType(String eventType) {
            event.eventType = eventType;
            return this;
        }

        public Builder setValue(Double value) {
            event.status = value;
            return this;
        }

        public Builder setCostTime(Double costTime) {
            event.costTime = costTime;
            return this;
        }

        public Builder setErrorCode(String errorCode) {
            event.errorCode = errorCode;
            return this;
        }

        public Builder setErrorMsg(String errorMsg) {
            event.errorMsg = errorMsg;
            return this;
        }

        public AppMonitorEvent build() {
            // Returns the builder's own event, not a copy, so later setter calls still change an
            // event already built.
            return event;
        }
    }
}
