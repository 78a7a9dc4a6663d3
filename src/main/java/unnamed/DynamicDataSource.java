package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.DynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.DataSource;

/**
 * Reads components of the dynamic template: the JSON becomes a DynamicComponentData shown by the
 * dynamic provider.
 */
public class DynamicDataSource implements DataSource<DynamicComponentData> {

    @NonNull
    @Override
    public String getName() {
        return "TEMPLATE_DYNAMIC";
    }

    @Override
    public ComponentDataWrapper<DynamicComponentData> loadData(String json, String scene) {
        DynamicComponentData data = JSON.parseObject(json, DynamicComponentData.class);
        return data == null ? null : new ComponentDataWrapper<DynamicComponentData>(data,
                DynamicViewHelper.PROVIDER_TYPE_DYNAMIC, scene);
    }
}
