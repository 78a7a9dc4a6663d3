/*
 * Supplies the data source registered under "newDynamic". It parses a component's JSON into
 * NewDynamicComponentData with fastjson and wraps the result with the new-dynamic provider type
 * and the caller's scene.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.DataSource;
import android.support.annotation.NonNull;

/**
 * Reads a new-style dynamic component ("newDynamic" template type) from its JSON, for the new
 * dynamic provider.
 */
public class NewDynamicDataSource implements DataSource<NewDynamicComponentData> {

    @Override
    public String getName() {
        return "newDynamic";
    }

    @Override
    public ComponentDataWrapper<NewDynamicComponentData> loadData(String json, String scene) {
        NewDynamicComponentData data = JSON.parseObject(json, NewDynamicComponentData.class);
        // A null parse result is passed on as null instead of being wrapped, so callers must check
        // for it.
        return data == null ? null
                : new ComponentDataWrapper<NewDynamicComponentData>(data, DynamicViewHelper.PROVIDER_TYPE_NEW_DYNAMIC, scene);
    }
}
