/*
 * Binds one chat-group message row and, on tap, opens that group's chat through
 * ServiceRegistry.route. The row shows an icon, a title with a sequence suffix and a member count.
 * The constructor reads two URL prefixes from ConfigService, each with a built-in default. onClick
 * chooses between them by comparing the installed com.taobao.taobao version with 8.0.0, and one
 * branch first passes the group id through encodeGroupId. bindData must run before a click because
 * onClick reads the item it stores.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.cun.superb.base.widget.CunBaseViewHolder;
import com.alibaba.cun.superb.base.widget.RedTipImageView;
import com.alibaba.cun.superb.module.message.model.bean.GroupChatResponse;

import java.net.URLEncoder;
import java.util.HashMap;

import unnamed.CommonUtils;
import unnamed.ConfigService;
import unnamed.DataItem;
import unnamed.ImageLoader;
import unnamed.Logger;
import unnamed.R;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import unnamed.Tracker;

public class ChatGroupMessageViewHolder extends CunBaseViewHolder<DataItem<GroupChatResponse.GroupChatData.ChatGroup.ChatGroupMessage>> implements View.OnClickListener {


    /**
     * Set by bindData and read by onClick; it stays null until the first bind.
     */
    private DataItem<GroupChatResponse.GroupChatData.ChatGroup.ChatGroupMessage> item;

    private RedTipImageView topMsgImage;

    private TextView topMsgText;

    private TextView peopleCountText;

    private String newChatUrlPrefix;
    private String chatUrlPrefix;
    private String taobaoVersion;

    public ChatGroupMessageViewHolder(ViewGroup parent) {
        super(parent, R.layout.message_tab_item_chat_group_content);
        // Prefix for the branch where compareVersion returns -1; the raw content value is appended
        // to it without encoding.
        newChatUrlPrefix  = ServiceRegistry.getService(ConfigService.class).getString("taobaoSubChatGroup2", "taobao://tb.cn/n/im/group/newchat?sessionid=");
        // Prefix for every other compareVersion result; it is completed with the encodeGroupId
        // output.
        chatUrlPrefix  = ServiceRegistry.getService(ConfigService.class).getString("taobaoSubChatGroup1", "taobao://tb.cn/n/im/dynamic/chat.html?targetType=-1&bizType=17&targetId=");

        topMsgImage = (RedTipImageView) findView(R.id.message_tab_item_top__msg_img);
        peopleCountText = (TextView) findView(R.id.message_tab_item_chat_group__people_count_tv);
        topMsgText = (TextView) findView(R.id.message_tab_item_top__msg_tv);

        itemView.setOnClickListener(this);

    }

    @Override
    public void bindData(DataItem<GroupChatResponse.GroupChatData.ChatGroup.ChatGroupMessage> item) {
        this.item = item;
        // With no data, nothing below runs, so every view keeps what the previous bind put there.
        if (this.item.getData() == null) {
            return;
        }
        if (StringUtils.isNotEmpty(this.item.getData().sendTime)) {
            // The sendTime field is loaded as the image URL for the icon. Clearing the drawable
            // otherwise keeps a recycled row from showing an earlier icon.
            ServiceRegistry.getService(ImageLoader.class).load(this.item.getData().sendTime, topMsgImage);
        } else {
            topMsgImage.setImageDrawable(null);
        }

        // Joins title and sequence with an underscore: title "A" and sequence 2 give "A_2". An
        // empty title leaves the text unchanged, so a recycled row keeps its earlier title.
        if (StringUtils.isNotEmpty(this.item.getData().title)) {
            topMsgText.setText(String.format("%s_%s", this.item.getData().title, this.item.getData().sequence));
        }

        if (StringUtils.isNotEmpty(this.item.getData().url)) {
            // The url field fills the member-count label, and an empty value clears it.
            peopleCountText.setText(String.format("群人数：%s", this.item.getData().url));
        } else {
            peopleCountText.setText("");
        }

    }


    @Override
    public void onClick(View view) {
        // content holds the group id used to build the route; without it, the click ends at a
        // toast.
        if (item == null || item.getData() == null || !StringUtils.isNotEmpty(item.getData().content)) {

            Toast.makeText(view.getContext(), "未获取到groupId", Toast.LENGTH_SHORT).show();
            return;
        }
        // The version name is read fresh on every click rather than once in the constructor.
        taobaoVersion = CommonUtils.getVersionName(view.getContext(), "com.taobao.taobao");
        Logger.debug("CunGroupChat", "taobaoVersionName: " + taobaoVersion);
        // The event name carries the message sequence, e.g. MessageSubGroup_2 for sequence 2.
        Tracker.track("MessageSubGroup_" + item.getData().sequence, (HashMap) null);
        // Only a result of -1 takes the else branch; any other result routes with chatUrlPrefix
        // plus the encoded id.
        if (CommonUtils.compareVersion(taobaoVersion, "8.0.0") != -1) {
            Logger.debug("CunGroupChat", "手淘版本>=8.0.0");
            ServiceRegistry.route(view.getContext(), chatUrlPrefix + encodeGroupId(item.getData().content));
        } else {
            Logger.debug("CunGroupChat", "手淘版本<8.0.0");
            ServiceRegistry.route(view.getContext(), newChatUrlPrefix + item.getData().content);
        }
    }

    // Inserts "#3" before the third underscore, appends "_0" and URL-encodes the result
    @Nullable
    public static String encodeGroupId(String groupId){
        try{
            // Nested searches find the third underscore. For "a_b_c_d" they find 1, then 3, then
            // 5; inserting at 5 gives "a_b_c#3_d_0", which URL-encodes to "a_b_c%233_d_0".
            int index =groupId.indexOf("_",groupId.indexOf("_",groupId.indexOf("_")+1)+1);
            // With fewer than three underscores the last search yields -1, so null is returned. A
            // null groupId throws NullPointerException, which the catch turns into null as well.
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
}
