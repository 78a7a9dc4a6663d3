/*
 * Receives the search placeholder config requested by SearchBarWidget and flattens it into a JSON
 * object keyed by section name. If present and not blank, the first placeholder item's text is
 * then put into the widget's hint view.
 */
package unnamed;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfig;
import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.Map;

public class SearchHintCallback implements PeiPeiConfigLoader.Callback {

    private final SearchBarWidget owner;

    public SearchHintCallback(SearchBarWidget owner) {
        this.owner = owner;
    }

    /** The page config's sections, each as the array of its items. */
    @Override
    public void onSuccess(PeiPeiConfig config, boolean fromCache) {
        JSONObject result = new JSONObject();
        // A null config or null section map yields an empty object, so onHintLoaded still runs and
        // leaves the hint unchanged.
        if (config != null && config.sections != null) {
            for (Map.Entry<String, PeiPeiConfig.SectionItems> section : config.sections.entrySet()) {
                result.put(section.getKey(), section.getValue() != null ? section.getValue().items : null);
            }
        }
        onHintLoaded(result);
    }

    public void onHintLoaded(JSONObject result) {
        CunLogger.debug("loadSearchKey",result.toJSONString());
        try {
            // Each step is checked, so a missing section, a null first item or blank text keeps
            // the layout's default hint. An empty array makes getJSONObject(0) throw, and the
            // catch absorbs that.
            if(owner.getHintText() != null && result.containsKey("Search_placeHodler") && result.getJSONArray("Search_placeHodler") != null
                    && result.getJSONArray("Search_placeHodler").getJSONObject(0) != null
                    && StringUtils.isNotBlank(result.getJSONArray("Search_placeHodler").getJSONObject(0).getString("placeHodler"))){
                owner.getHintText().setText(result.getJSONArray("Search_placeHodler").getJSONObject(0).getString("placeHodler"));
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onError(String err) {
        CunLogger.debug("loadSearchKey",err);
    }
}
