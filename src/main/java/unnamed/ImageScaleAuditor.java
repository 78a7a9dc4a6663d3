package unnamed;

import android.content.Context;

import com.alibaba.ariver.tracedebug.bean.ImageResource;
import com.alibaba.ariver.tracedebug.executor.AuditExecutor;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the page's images that are larger than shown: the natural size is more than the shown size (CSS
 * pixels) times the screen's density, in width or height.
 */
public class ImageScaleAuditor {

    /**
     * Lists every image of the document with its source, shown size and natural size, returned as
     * JSON text.
     */
    private static final String SCRIPT = "(function(){var r=[],m=document.images;for(var i=0;i<m.length;i++){"
            + "r.push({src:m[i].currentSrc||m[i].src,clientWidth:m[i].clientWidth,clientHeight:m[i].clientHeight,"
            + "naturalWidth:m[i].naturalWidth,naturalHeight:m[i].naturalHeight});}return JSON.stringify(r);})()";

    private final float density;

    public ImageScaleAuditor(Context context) {
        // Read once, so a later change of display density is not seen.
        density = context.getResources().getDisplayMetrics().density;
    }

    /** The oversized images of the page; empty when there are none or the page answers nothing. */
    public List<ImageResource> audit(AuditExecutor executor) {
        List<ImageResource> oversized = new ArrayList<>();
        String answer = executor.execute(SCRIPT);
        // A null or empty answer counts as no images.
        JSONArray images = answer == null || answer.isEmpty() ? null : JSONArray.parseArray(answer);
        if (images == null) {
            return oversized;
        }
        for (int i = 0; i < images.size(); i++) {
            JSONObject image = images.getJSONObject(i);
            // Missing keys read as 0.
            int clientWidth = image.getIntValue("clientWidth");
            int clientHeight = image.getIntValue("clientHeight");
            int naturalWidth = image.getIntValue("naturalWidth");
            int naturalHeight = image.getIntValue("naturalHeight");
            // E.g. shown at 100x50 with density 3, up to 300x150 is allowed, so a 400x150 image is
            // oversized. An image shown at size 0 counts whenever it has any natural size.
            if (naturalWidth > clientWidth * density || naturalHeight > clientHeight * density) {
                oversized.add(new ImageResource(image.getString("src"), clientWidth, clientHeight, naturalWidth,
                        naturalHeight));
            }
        }
        return oversized;
    }
}
