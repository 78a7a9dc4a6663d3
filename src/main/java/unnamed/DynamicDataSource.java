/*
 * Registers under the name "dynamic" and turns a component's JSON into DynamicComponentData. The
 * data is wrapped with the dynamic provider type and the caller's scene.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.DynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.DataSource;
import android.support.annotation.NonNull;

/**
 * Reads a dynamic component ("dynamic" template type) from its JSON, for the dynamic provider.
 */
public class DynamicDataSource implements DataSource<DynamicComponentData> {

    @Override
    public String getName() {
        return "dynamic";
    }

    @Override
    public ComponentDataWrapper<DynamicComponentData> loadData(String json, String scene) {
        DynamicComponentData data = JSON.parseObject(json, DynamicComponentData.class);
        // When parsing yields null, the caller gets null rather than a wrapper around null data.
        return data == null ? null
                : new ComponentDataWrapper<DynamicComponentData>(data, DynamicViewHelper.PROVIDER_TYPE_DYNAMIC, scene);
    }
}
