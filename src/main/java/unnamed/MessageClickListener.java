/*
 * Opens the message screen when the message icon is tapped. In the downgraded mini-app mode it
 * asks the render side of the bound app instance to navigate to a message sub-route; otherwise it
 * opens the message bundle directly with the view's context.
 */
package unnamed;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.miniProgram.MiniProgramUtil;
import com.taobao.cun.util.CunLogger;

public class MessageClickListener implements View.OnClickListener {

    private final SearchBarWidget owner;

    public MessageClickListener(SearchBarWidget owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (MiniProgramUtil.isMiniAppDowngraded()) {
            JSONObject jsParam = new JSONObject();
            jsParam.put("subRouter","cunsuperb://message?_miniapp_=true");
            CunLogger.debug("CunHomeSearchAction", "sendMsg");
            owner.pageRef().get().sendToRender("thNavigateTo",jsParam);
        } else {
            BundlePlatform.openBundle(v.getContext(),"message/main?_miniapp_page_=true",null);
        }
    }
}
