/*
 * Shows a chat-group section title with a right-side button that is visible only when the bound
 * item carries a group. Tapping the button opens that group's chat. The chat URL is the
 * ConfigService prefix plus the encoded group id and the identifier, both derived from groupKey by
 * the two static helpers. onClick reads the item stored by bindData, so a bind must come first.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.ConfigService;
import unnamed.DataItem;
import unnamed.GroupTitleItem;
import unnamed.Logger;
import unnamed.R;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import unnamed.Tracker;

public class MessageTabGoupChatTitleViewHolder extends CunBaseViewHolder<DataItem<GroupTitleItem>> implements View.OnClickListener {


   private DataItem<GroupTitleItem> item;
   private TextView titleText;
   private TextView rightButton;

   private String chatUrlPrefix;


    public MessageTabGoupChatTitleViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_chat_group_title_view_holder);
        chatUrlPrefix  = ServiceRegistry.getService(ConfigService.class).getString("taobaoChatGroup", "taobao://tb.cn/message/tnode?layerType=VGroup&targetType=-1&bizType=0&targetId=");

        titleText = (TextView) findView(R.id.message_tab_title__msg_tv);
        rightButton = (TextView) findView(R.id.message_tab_right_btn_tv);
        rightButton.setOnClickListener(this);

    }

    @Override
    public void bindData(DataItem<GroupTitleItem> item) {
        this.item = item;
        // A GONE button receives no clicks, which keeps onClick from running here, since it calls
        // getData() without a null check.
        if (this.item.getData() == null) {
            rightButton.setVisibility(View.GONE);
            return;
        }
        if (StringUtils.isNotEmpty(this.item.getData().title)) {
            titleText.setText(this.item.getData().title);
        } else {
            // Cleared explicitly so a recycled row does not keep an earlier title.
            titleText.setText("");
        }
        if (item.getData().group == null) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onClick(View view) {
        // Only a null group stops here; groupKey is not checked, and both helpers expect at least
        // three underscores in it.
        if (item.getData().group == null) {
            return;
        }
           Tracker.track("ViewNoDataGroup", (HashMap) null);
           // For groupKey "a_b_c_d", the route ends with targetId=a_b_c%233_d_0&identifier=c.
           ServiceRegistry.route(view.getContext(), chatUrlPrefix + encodeGroupId(item.getData().group.groupKey)+"&identifier="+encodeIdentifier(item.getData().group.groupKey));


    }

    // Inserts "#3" before the third underscore, appends "_0" and URL-encodes the result
    @Nullable
    public static String encodeGroupId(String groupId){
        try{
            // For "a_b_c_d" the three searches find 1, 3 and 5, so "#3" goes in at index 5. With
            // fewer than three underscores the result is -1 and null is returned.
            int index =groupId.indexOf("_",groupId.indexOf("_",groupId.indexOf("_")+1)+1);
            if(index>0){
                StringBuilder sb=new StringBuilder(groupId);
                sb.insert(index,"#3").append("_0");
                return URLEncoder.encode(sb.toString(),"utf-8");
            }
            Logger.error("CunGroupChat", "index invalid");

            return null;
        }catch (Exception e){
            Logger.error("CunGroupChat", e.toString());
        }
        return null;
    }

    // URL-encodes the part between the second and third underscores
    @Nullable
    public static String encodeIdentifier(String groupId){
        try{
            // Takes the text between the second and third underscores: "a_b_c_d" gives "c". With
            // fewer than three underscores the end index is -1, and the resulting
            // StringIndexOutOfBoundsException is not caught here.
            String str=groupId.substring(groupId.indexOf("_",groupId.indexOf("_")+1)+1,groupId.indexOf("_",groupId.indexOf("_",groupId.indexOf("_")+1)+1));
            Logger.debug("GroupChat","Identifier: "+str);
            return URLEncoder.encode(str,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return "";
    }
}
