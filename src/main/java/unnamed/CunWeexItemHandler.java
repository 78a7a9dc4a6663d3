/*
 * Plugs Weex-backed items into ComponentEngine's DynamicItemData list under the template type
 * "weex". createView supplies a CunWeexViewHolder, and bindData casts the view back to that holder
 * and passes it to bindHolder. bindHolder gives the holder its list position and section height as
 * strings, then loads the item's targetUrl and deletes it from the content. Every method first
 * checks the static $ipChange field: when it holds an IpChange, the call and its arguments go to
 * ipc$dispatch, and that result is returned instead of the body running.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.cunweex.R;
import com.taobao.cun.bundle.foundation.cunweex.bean.OptionData;
import com.taobao.cun.bundle.foundation.cunweex.view.CunWeexViewHolder;
import com.taobao.cun.ui.dynamic.ComponentEngine;
import com.taobao.cun.ui.dynamic.data.DynamicItemData;
import com.taobao.cun.util.StringUtils;

public class CunWeexItemHandler implements ComponentEngine.ComponentHolder {
    public static transient volatile IpChange $ipChange;

    @Override
    public void bindData(View view, DynamicItemData dynamicItemData, String scene, int position, String title) {
        bindHolder((CunWeexViewHolder) view, dynamicItemData, scene, position, title);
    }

    @Override
    public String getTemplateType() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this}) : "weex";
    }

    public CunWeexViewHolder newViewHolder(Context context) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (CunWeexViewHolder) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/taobao/cun/bundle/foundation/cunweex/view/CunWeexViewHolder;", new Object[]{this, context}) : new CunWeexViewHolder(context);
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

    public void bindHolder(CunWeexViewHolder cunWeexViewHolder, DynamicItemData dynamicItemData, String scene, int position, String title) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/foundation/cunweex/view/CunWeexViewHolder;Lcom/taobao/cun/ui/dynamic/data/DynamicItemData;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, cunWeexViewHolder, dynamicItemData, scene, new Integer(position), title});
            return;
        }
        // Runs only when the holder carries an Integer under the dynamic_component_view_position
        // tag; otherwise the holder's OptionData is not touched. For a tag of 3 and a style height
        // that prints as 120, row becomes "3" and sectionHeight becomes "120".
        if (cunWeexViewHolder.getTag(R.id.dynamic_component_view_position) != null && (cunWeexViewHolder.getTag(R.id.dynamic_component_view_position) instanceof Integer)) {
            OptionData optionData = new OptionData();
            StringBuilder rowBuilder = new StringBuilder();
            rowBuilder.append("");
            rowBuilder.append(cunWeexViewHolder.getTag(R.id.dynamic_component_view_position));
            optionData.row = rowBuilder.toString();
            StringBuilder heightBuilder = new StringBuilder();
            heightBuilder.append("");
            heightBuilder.append(dynamicItemData.style.height());
            optionData.sectionHeight = heightBuilder.toString();
            cunWeexViewHolder.setOptionData(optionData);
        }
        // Removing targetUrl after loading means a later bind of the same data object finds no
        // URL, so it does not load the page again.
        if (dynamicItemData.content != null && !StringUtils.isEmpty(dynamicItemData.content.getString("targetUrl"))) {
            cunWeexViewHolder.loadUrl(dynamicItemData.content.getString("targetUrl"));
            dynamicItemData.content.remove("targetUrl");
        }
    }
}
