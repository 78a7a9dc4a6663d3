/*
 * Binds Weex-backed items for ComponentEngine's NewDynamicComponentData path under the template
 * type "TEMPLATE_WEEX". createView builds a CunWeexViewHolder through newViewHolder, and bindData
 * casts the view back and calls bindHolder. bindHolder passes the holder its position and a parsed
 * section height, then loads template.url and nulls it. As in the other methods, a non-null
 * IpChange in $ipChange sends each call through ipc$dispatch in place of the body.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.cunweex.R;
import com.taobao.cun.bundle.foundation.cunweex.bean.OptionData;
import com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.data.NewDynamicComponentData;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

public class CunWeexNewItemHandler implements ComponentEngine.NewComponentHolder {
    public static transient volatile IpChange $ipChange;

    @Override
    public void bindData(View view, NewDynamicComponentData newDynamicComponentData, String str) {
        // Views not created by createView here are not CunWeexViewHolder instances, and passing
        // one makes this cast throw.
        bindHolder((CunWeexViewHolder) view, newDynamicComponentData, str);
    }

    @Override
    public String getTemplateType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : "TEMPLATE_WEEX";
    }

    public CunWeexViewHolder newViewHolder(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CunWeexViewHolder) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/cun/bundle/foundation/cunweex/view/CunWeexViewHolder;", new Object[]{this, context});
        }
        // The log says "createView" because createView is the only caller of this method here.
        CunLogger.debug("CunWeexNewItemHandler", "createView");
        return new CunWeexViewHolder(context);
    }

    @Override
    public View createView(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("b.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context}) : newViewHolder(context);
    }

    @Override
    public Class<CunWeexViewHolder> getViewClass() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (Class) ipChange.ipc$dispatch("b.()Ljava/lang/Class;", new Object[]{this}) : CunWeexViewHolder.class;
    }

    public void bindHolder(CunWeexViewHolder cunWeexViewHolder, NewDynamicComponentData newDynamicComponentData, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/cunweex/view/CunWeexViewHolder;Lcom/taobao/cun/ui/dynamic/data/NewDynamicComponentData;Ljava/lang/String;)V", new Object[]{this, cunWeexViewHolder, newDynamicComponentData, str});
            return;
        }
        // Applies only when the position tag is an Integer. The height is not read raw: it is
        // converted by DimensionUtil.parseDimension with the holder's context, and sectionHeight
        // holds that result as text. row is the tag as text, for example "5".
        if (cunWeexViewHolder.getTag(R.id.dynamic_component_view_position) != null && (cunWeexViewHolder.getTag(R.id.dynamic_component_view_position) instanceof Integer)) {
            OptionData optionData = new OptionData();
            StringBuilder rowBuilder = new StringBuilder();
            rowBuilder.append("");
            rowBuilder.append(cunWeexViewHolder.getTag(R.id.dynamic_component_view_position));
            optionData.row = rowBuilder.toString();
            StringBuilder heightBuilder = new StringBuilder();
            heightBuilder.append("");
            heightBuilder.append(DimensionUtil.parseDimension(cunWeexViewHolder.getContext(), newDynamicComponentData.styles.height, 0));
            optionData.sectionHeight = heightBuilder.toString();
            cunWeexViewHolder.setOptionData(optionData);
        }
        // A missing template or an empty url returns before loadUrl, so the holder keeps whatever
        // it already showed. After a first successful bind the url is null, so every later bind of
        // the same data ends here and logs.
        if (newDynamicComponentData.template == null || StringUtils.isEmpty(newDynamicComponentData.template.url)) {
            CunLogger.debug("CunWeexNewItemHandler", "jsBundleUrl==null");
            return;
        }
        cunWeexViewHolder.loadUrl(newDynamicComponentData.template.url);
        CunLogger.debug("CunWeexNewItemHandler", "loadByUrl");
        // Cleared so the bundle is loaded only once.
        newDynamicComponentData.template.url = null;
    }
}
