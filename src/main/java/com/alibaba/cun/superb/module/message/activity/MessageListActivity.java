/*
 * onCreate builds the toolbar, an empty adapter and the list, then calls refresh. Both refresh and
 * load-more go through load, which sends one request with this activity as callback and the
 * request itself as the extra argument. onSuccess reads that request back to decide between
 * replacing and appending rows. messageClass picks the bean each row is parsed into.
 */
package com.alibaba.cun.superb.module.message.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Toast;

import com.alibaba.cun.superb.module.message.mtop.WmcMessageListData;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageListRequest;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageListResponse;
import com.alibaba.cun.superb.module.message.util.MessageListAdapter;
import com.alibaba.fastjson.JSON;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.toolbar.data.CunTitleGravity;
import com.taobao.cun.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApiDescriptor;
import unnamed.BaseMessage;
import unnamed.BundlePlatform;
import unnamed.ExpressMessage;
import unnamed.NormalMessage;
import unnamed.R;
import unnamed.RequestCallback;
import unnamed.SystemMessage;
import unnamed.ToolbarProxy;

/**
 * The messages of one message type (route message/list, messageId the type, messageTitle the
 * title). A pull reloads the first page; the end of the list asks for the older messages after
 * the last row. A page shorter than asked is the last one.
 */
@ApiDescriptor(key = "message/list")
public class MessageListActivity extends Activity implements XRecyclerView.LoadingListener, RequestCallback {

    private XRecyclerView listView;
    private MessageListAdapter adapter;
    /**
     * The messageId extra; it sets both the request's message type and the row class chosen by
     * messageClass.
     */
    private String messageType;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarProxy toolbar = new ToolbarProxy(this);
        setContentView(toolbar.inflate(R.layout.message_list_activity));
        toolbar.setTitle(getIntent().getStringExtra("messageTitle"), CunTitleGravity.Center);
        messageType = getIntent().getStringExtra("messageId");

        adapter = new MessageListAdapter(this, messageType);
        adapter.setItems(new ArrayList<BaseMessage>());
        listView = (XRecyclerView) findViewById(R.id.message_list);
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);
        listView.setLoadingListener(this);
        // Starts the first load through the pull-to-refresh path instead of calling load directly.
        listView.refresh();
    }

    @Override
    public void onRefresh() {
        load(null);
    }

    @Override
    public void onLoadMore() {
        List<BaseMessage> items = adapter.getItems();
        // The last row's messageId is the cursor for older messages, and an empty list asks for
        // the first page. The cast holds for rows added by onSuccess, since messageClass only
        // returns NormalMessage or its subclasses.
        load(items.isEmpty() ? null : ((NormalMessage) items.get(items.size() - 1)).messageId);
    }

    private void load(String fromId) {
        WmcMessageListRequest request = new WmcMessageListRequest();
        request.messageTypeId = messageType;
        request.fromId = fromId;
        // isOld tells onSuccess whether to append this page or replace the list.
        request.isOld = fromId != null;
        // The request is passed as the last argument, which onSuccess reads back as args[0].
        BundlePlatform.getService(NetworkClient.class).sendApiRequest(request.API_NAME, request.VERSION, this,
                request, WmcMessageListResponse.class, request);
    }

    @Override
    public void onSuccess(int requestType, Object data, Object... args) {
        WmcMessageListRequest request = (WmcMessageListRequest) args[0];
        WmcMessageListData result = ((WmcMessageListResponse) data).getData();
        // The page is parsed from the model's list string into messageClass. Missing data or model
        // counts as no page, yet a refresh still clears the list.
        List<? extends NormalMessage> page = (result == null || result.model == null) ? null
                : JSON.parseArray(result.model.list, messageClass());
        if (!request.isOld) {
            adapter.getItems().clear();
        }
        if (page != null) {
            adapter.getItems().addAll(page);
        }
        // With a pageSize of 20, a page of 20 rows keeps load-more on, while 12 rows or no page
        // turns it off.
        listView.setLoadingMoreEnabled(page != null && page.size() >= request.pageSize);
        // Both indicators are ended whichever one started this load; onFailure does the same.
        listView.refreshComplete();
        listView.loadMoreComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
        listView.refreshComplete();
        listView.loadMoreComplete();
        // A failure leaves the current rows and the load-more setting as they were.
        Toast.makeText(this, "系统开小差，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    // the bean that the adapter's holder for this message type casts its rows to
    private Class<? extends NormalMessage> messageClass() {
        if ("cunpartnerExpress".equals(messageType)) {
            return ExpressMessage.class;
        }
        if ("cunpartnerSystem".equals(messageType)) {
            return SystemMessage.class;
        }
        return NormalMessage.class;
    }
}
