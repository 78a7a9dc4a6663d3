/*
 * Shows a create-group prompt row. When the bound item has no group or an empty groupKey, the row
 * offers to create one; otherwise it names the existing group and offers to open it. onClick
 * repeats the same test to choose a route: the fixed create-group page, or a chat URL. That URL is
 * the config prefix plus two values derived from groupKey, the encoded group id and the
 * identifier. bindData must run first because onClick reads the stored item.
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
import unnamed.CreateGroupItem;
import unnamed.DataItem;
import unnamed.Logger;
import unnamed.R;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import unnamed.Tracker;

public class MessageTabCreateChatGroupViewHolder extends CunBaseViewHolder<DataItem<CreateGroupItem>> implements View.OnClickListener {


   private DataItem<CreateGroupItem> item;
   private TextView actionButton;
   private TextView tipText;

   private String chatUrlPrefix;
   private String createGroupUrl;



    public MessageTabCreateChatGroupViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_create_chat_group_holder);
        // Read from the taobaoChatGroup config key, with a default; the group values are appended
        // after targetId=.
        chatUrlPrefix  = ServiceRegistry.getService(ConfigService.class).getString("taobaoChatGroup", "taobao://tb.cn/message/tnode?layerType=VGroup&targetType=-1&bizType=0&targetId=");
        createGroupUrl = "https://market.m.taobao.com/app/ctm/cunpartner_message_group/create-group?wh_weex=true";

        actionButton = (TextView) findView(R.id.message_tab_create_chat_group_btn);
        tipText = (TextView) findView(R.id.message_tab_create_chat_group_tip);
        actionButton.setOnClickListener(this);

    }

    @Override
    public void bindData(DataItem<CreateGroupItem> item) {
        this.item = item;
        if (this.item.getData() == null) {
            return;
        }
        // Same condition as onClick, so the label and the action taken on tap match for the same
        // bound item.
        if (this.item.getData().group == null || StringUtils.isEmpty(this.item.getData().group.groupKey)) {
            tipText.setText("你还未创建群聊");
            actionButton.setText("立即创建");
        } else {
            // The member count in this text is the literal 0, not a value read from the item.
            tipText.setText(String.format("已创建群组：%s,群成员人数为：0", this.item.getData().group.groupName));
            actionButton.setText("查看群组");
        }
    }


    @Override
    public void onClick(View view) {
        // item itself is dereferenced here, so bindData must have run before any click.
        if (item.getData() == null) {
            return;
        }
        if (this.item.getData().group == null || StringUtils.isEmpty(this.item.getData().group.groupKey)) {
            Tracker.track("CreateGroup", (HashMap) null);

            ServiceRegistry.route(view.getContext(), createGroupUrl);
        } else {

            // The condition above already excludes a null group, so this branch never returns
            // here.
            if (item.getData().group == null) {
                return;
            }

            Tracker.track("ViewNoDataGroup", (HashMap) null);
            // For groupKey "a_b_c_d", the route ends with targetId=a_b_c%233_d_0&identifier=c.
            ServiceRegistry.route(view.getContext(), chatUrlPrefix + encodeGroupId(item.getData().group.groupKey)+"&identifier="+encodeIdentifier(item.getData().group.groupKey));

        }
    }

    // Inserts "#3" before the third underscore, appends "_0" and URL-encodes the result
    @Nullable
    public static String encodeGroupId(String groupId){
        try{
            // Nested searches find the third underscore. For "a_b_c_d" they find 1, then 3, then
            // 5, giving "a_b_c#3_d_0" before encoding. Fewer than three underscores give -1 and a
            // null return.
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
            // Takes the text from just after the second underscore up to the third: "a_b_c_d"
            // gives "c". With fewer than three underscores, the end index is -1 and substring
            // throws StringIndexOutOfBoundsException, which this catch does not handle.
            String str=groupId.substring(groupId.indexOf("_",groupId.indexOf("_")+1)+1,groupId.indexOf("_",groupId.indexOf("_",groupId.indexOf("_")+1)+1));
            Logger.debug("GroupChat","Identifier: "+str);
            return URLEncoder.encode(str,"utf-8");
        }catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        // Reached only when UTF-8 encoding is reported unsupported.
        return "";
    }
}
