/*
 * Binds one push-message row from a NormalMessage. The row shows a time, an icon, a title, info, a
 * description parsed from the extra JSON, and a detail marker when the message has a URL.
 * Subclasses call bindMessage first and then adjust the number slot. A tap routes to the message
 * URL or shows a toast. deleteMessage sends the delete API request for a message id and reports
 * the outcome only by toast.
 */
package com.alibaba.cun.superb.module.message.viewholder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import unnamed.BaseMessage;
import unnamed.NormalMessage;
import unnamed.R;
import unnamed.AbstractApiCallback;
import unnamed.ServiceRegistry;
import com.taobao.cun.util.StringUtils;
import com.taobao.cun.util.TimeUtils;

public class NormalMessageViewHolder extends MessageViewHolder  implements View.OnClickListener, View.OnLongClickListener {



    TextView titleTimeText;
    TUrlImageView iconImage;
    TextView titleText;
    TextView infoText;
    TextView numText;
    TextView detailText;

    View expressZone;

    /**
     * Last bound message; onClick reads it, and subclasses read it directly.
     */
    NormalMessage item;

    private View rootView;

    /**
     * Copied from the bound message on each bind.
     */
    private String messageId;
    public NormalMessageViewHolder(View v) {
        super(v);

        rootView = v;
        expressZone = v.findViewById(R.id.express_zone);

        titleTimeText = (TextView) v.findViewById(R.id.express_title_time);
        iconImage = (TUrlImageView) v.findViewById(R.id.express_item_icon);
        titleText = (TextView) v.findViewById(R.id.express_message_title);
        infoText = (TextView) v.findViewById(R.id.express_message_info);
        numText = (TextView) v.findViewById(R.id.express_num);
        detailText = (TextView) v.findViewById(R.id.express_message_detail);

        // Both listeners are attached to the whole row view passed to the constructor.
        rootView.setOnLongClickListener(this);
        rootView.setOnClickListener(this);
    }

    @Override
    public void bindMessage(ArrayList<BaseMessage> items, Context context, int position) {
        // A null list returns before item is replaced, so every view and a later onClick still
        // reflect the earlier message.
        if (items == null) {
            return;
        }
        // The cast requires the entry to be a NormalMessage or a subclass of it.
        item = (NormalMessage) items.get(position);
        messageId = item.messageId;

        // extra is parsed as JSON only to read "description"; parse errors are swallowed and the
        // number text stays empty.
        numText.setText(null);
        if (StringUtils.isNotEmpty(item.extra)) {
            try {
                // Example: extra {"description":"ab"} shows "ab". Malformed JSON throws, and the
                // empty catch leaves the number text cleared.
                String description = JSONObject.parseObject(item.extra).getString("description");
                if (StringUtils.isNotEmpty(description)) {
                    numText.setText(description);
                }
            } catch (Exception e) {

            }
        }

        // Tries imageUrl first, then fallbackImageUrl, then the bundled avatar drawable. The
        // avatar branch does not change visibility.
        if (StringUtils.isNotEmpty(item.imageUrl)) {
            iconImage.setImageUrl(item.imageUrl);
            iconImage.setVisibility(View.VISIBLE);
        } else if(StringUtils.isNotEmpty(item.fallbackImageUrl)) {
            iconImage.setImageUrl(item.fallbackImageUrl);
            iconImage.setVisibility(View.VISIBLE);
        } else {
            iconImage.setImageResource(R.drawable.message_banner_avatar);

        }

        String timeText = item.timeText;
        // timeText holds a numeric timestamp string; a value that parses to zero or less hides the
        // time view.
        if (StringUtils.parseLong(timeText) > 0) {
            titleTimeText.setVisibility(View.VISIBLE);
            titleTimeText.setText(TimeUtils.formatTimestamp(StringUtils.parseLong(timeText)));

        } else {
            titleTimeText.setVisibility(View.GONE);
        }


        titleText.setText(item.title);
        infoText.setText(item.info);
        // The marker is shown exactly when onClick will route rather than show a toast.
        if ((item != null) && StringUtils.isNotEmpty(item.url)) {
            detailText.setVisibility(View.VISIBLE);
        } else {
            detailText.setVisibility(View.GONE);
        }

    }

    private void deleteMessage(String messageId) {
        Map<String, String> param = new HashMap<>();
        param.put("msgId", messageId);
        // Calls the commonpush delete API, version 1.0, with msgId as its only parameter. The
        // callbacks only show toasts and do not change the list.
        ServiceRegistry.getService(NetworkClient.class).sendApiRequestWithParams("mtop.cuntao.wireless.commonpush.msg.delete", "1.0", new AbstractApiCallback() {
            @Override
            public void onSuccess(int requestId, @NonNull Object body, Object... args) {
                super.onSuccess(requestId, body, args);

                // Only byte-array bodies are examined; any other body type ends without a toast.
                // The bytes are decoded with the platform default charset.
                if (body instanceof byte[]) {

                    String jsonString = new String((byte[]) body);

                    try {
                        JSONObject object = JSONObject.parseObject(jsonString);
                        JSONObject data = object.getJSONObject("data");
                        if (data != null) {
                            // Success requires data.success to equal the string "true". A missing
                            // data object shows no toast at all.
                            if ("true".equals(data.getString("success"))) {
                                Toast.makeText(ServiceRegistry.getContext(), "删除成功", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ServiceRegistry.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(ServiceRegistry.getContext(), "删除失败", Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(int requestId, ResponseMessage response) {
                super.onFailure(requestId, response);
                Toast.makeText(ServiceRegistry.getContext(), "删除失败，请检查网络后重试", Toast.LENGTH_SHORT).show();

            }
        }, (Map) param, null);

    }
    @Override
    public void onClick(View v) {
        if ((item != null) && StringUtils.isNotEmpty(item.url)) {
            ServiceRegistry.route(v.getContext(), item.url);
        } else {
            Toast.makeText(v.getContext(), "无进一步跳转内容", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so no click follows it.
        return true;
    }
}
