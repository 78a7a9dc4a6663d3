package unnamed;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.taobao.cun.ui.dynamic.DynamicViewHelper;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.ui.dynamic.framework.DataSource;

/**
 * Reads components of the newer dynamic template: the JSON becomes a NewDynamicComponentData shown by
 * the new dynamic provider.
 */
public class NewDynamicDataSource implements DataSource<NewDynamicComponentData> {

    @NonNull
    @Override
    public String getName() {
        return "TEMPLATE_NEW_DYNAMIC";
    }

    @Override
    public ComponentDataWrapper<NewDynamicComponentData> loadData(String json, String scene) {
        NewDynamicComponentData data = JSON.parseObject(json, NewDynamicComponentData.class);
        return data == null ? null : new ComponentDataWrapper<NewDynamicComponentData>(data,
                DynamicViewHelper.PROVIDER_TYPE_NEW_DYNAMIC, scene);
    }
}
