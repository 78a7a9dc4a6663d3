package unnamed;

import android.content.Context;

import com.alibaba.ariver.tracedebug.bean.DomInfo;
import com.alibaba.ariver.tracedebug.executor.AuditExecutor;
import com.alibaba.fastjson.JSONObject;

/**
 * Measures the page's DOM: how many elements, the most children of one element and the deepest nesting.
 */
public class DomAuditor {

    /**
     * Each element counts once toward size. The root html element is at depth 1, and width is the
     * largest child count of any single element.
     */
    private static final String SCRIPT = "(function(){var size=0,width=0,depth=0;"
            + "function walk(n,d){size++;if(d>depth)depth=d;var c=n.children;if(c.length>width)width=c.length;"
            + "for(var i=0;i<c.length;i++)walk(c[i],d+1);}"
            + "walk(document.documentElement,1);return JSON.stringify({size:size,width:width,depth:depth});})()";

    public DomAuditor(Context context) {
    }

    /** The page's DOM figures, or null when the page answers none. */
    public DomInfo audit(AuditExecutor executor) {
        // The script returns a JSON string, so a null or empty answer means the page gave no
        // figures.
        String answer = executor.execute(SCRIPT);
        if (answer == null || answer.isEmpty()) {
            return null;
        }
        JSONObject result = JSONObject.parseObject(answer);
        if (result == null) {
            return null;
        }
        DomInfo info = new DomInfo();
        // getIntValue reads a missing key as 0, so a partial answer still gives an object.
        info.size = result.getIntValue("size");
        info.width = result.getIntValue("width");
        info.depth = result.getIntValue("depth");
        return info;
    }
}
