/*
 * Holds the timing data of one native page and serializes it in toString as a JSON object with
 * type, url, pageName and four stages: onCreate, visible, usable and interactive. Each stage's
 * duration is measured from createdTime, and its end is placed on beginTime's clock by adding that
 * duration to beginTime. A stage whose time is still 0 or negative reports -1 for these values.
 * Each stage after onCreate begins where the previous one ends.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

public class PageRecord {

    /**
     * Fixed to "native"; toString writes the same literal.
     */
    private final String type = "native";
    /**
     * url stays "NULL" and pageName stays empty until they are set.
     */
    private String url = "NULL";
    private long beginTime = 0L;
    private long createdTime = 0L;
    private long visibleTime = 0L;
    private long usableTime = 0L;
    private long interactiveTime = 0L;

    private String pageName = "";

    public PageRecord() {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setCreatedTime(long createdTime) {
        this.createdTime = createdTime;
    }

    public void setVisibleTime(long visibleTime) {
        this.visibleTime = visibleTime;
    }

    public void setUsableTime(long usableTime) {
        this.usableTime = usableTime;
    }

    public void setInteractiveTime(long interactiveTime) {
        this.interactiveTime = interactiveTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public String toString() {
        JSONObject pageLog = new JSONObject();
        try {
            // 页面类型
            pageLog.put("type", "native");
            // pageUrl(页面URL),
            pageLog.put("url", url);
            // 页面别名(页面名称)
            pageLog.put("pageName", pageName);

            // 各阶段时间
            JSONArray stages = new JSONArray();
            JSONObject onCreate = new JSONObject();
            onCreate.put("stageName", "onCreate");
            onCreate.put("beginTime", beginTime);
            onCreate.put("createdTime", createdTime);
            onCreate.put("endTime", beginTime);
            stages.put(onCreate);

            JSONObject visible = new JSONObject();
            visible.put("stageName", "visible");
            visible.put("beginTime", beginTime);
            // Example: beginTime 5000, createdTime 100 and visibleTime 400 give visibleDuration
            // 300 and endTime 5300; with visibleTime 0 both are -1.
            visible.put("visibleDuration", visibleTime <= 0 ? -1 : (visibleTime - createdTime));
            visible.put("endTime", visibleTime <= 0 ? -1 : (beginTime + (visibleTime - createdTime)));
            stages.put(visible);

            JSONObject usable = new JSONObject();
            usable.put("stageName", "usable");
            usable.put("beginTime", visibleTime <= 0 ? -1 : (beginTime + (visibleTime - createdTime)));
            // Continuing the example with usableTime 700: usableDuration is 600, and the stage
            // begins at 5300 and ends at 5600.
            usable.put("usableDuration", usableTime <= 0 ? -1 : (usableTime - createdTime));
            usable.put("endTime", usableTime <= 0 ? -1 : (beginTime + (usableTime - createdTime)));
            stages.put(usable);

            JSONObject interactive = new JSONObject();
            interactive.put("stageName", "interactive");
            interactive.put("beginTime", usableTime <= 0 ? -1 : (beginTime + (usableTime - createdTime)));
            interactive.put("interactiveDuration", interactiveTime <= 0 ? -1 : (interactiveTime - createdTime));
            interactive.put("endTime", interactiveTime <= 0 ? -1 : (beginTime + (interactiveTime - createdTime)));
            stages.put(interactive);

            pageLog.put("stages", stages);
        } catch (Exception e) {
            // ignore.
        }
        // Any exception while building is ignored, so the JSON built up to that point is returned.
        return pageLog.toString();
    }

    public String getType() {
        return type;
    }
}
