/*
 * The fragment creates the presenter and calls onViewCreated to set up the list. reload, or a
 * pull-to-refresh through onRefresh, sends one request, and its answer comes back through
 * onSuccess or onFailure. onViewCreated must run before any answer arrives, because onSuccess
 * fills the adapter it makes. onDestroy drops the fragment so that late answers are ignored.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.cun.superb.module.message.adapter.MsgListAdapter;
import com.alibaba.cun.superb.module.message.fragment.MessageTabFragment;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageTypeListData;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageTypeListRequest;
import com.alibaba.cun.superb.module.message.mtop.WmcMessageTypeListResponse;
import com.taobao.cun.bundle.foundation.network.NetworkClient;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.bundle.message.model.MessageMainItem;
import com.taobao.cun.ui.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the message types for the message tab and shows one row per type; an empty answer shows
 * the empty view and a failed one the error view.
 */
public class MessageTabPresenter implements XRecyclerView.LoadingListener, RequestCallback {
    private MessageTabFragment fragment;
    private MsgListAdapter adapter;

    public MessageTabPresenter(MessageTabFragment fragment) {
        this.fragment = fragment;
    }

    public void onViewCreated() {
        adapter = new MsgListAdapter(fragment.getActivity());
        fragment.getRecyclerView().setLayoutManager(new LinearLayoutManager(fragment.getActivity()));
        fragment.getRecyclerView().setAdapter(adapter);
    }

    public void reload() {
        WmcMessageTypeListRequest request = new WmcMessageTypeListRequest();
        // Uses request type 0 and no extra request data; this presenter is the callback for both
        // outcomes.
        BundlePlatform.getService(NetworkClient.class).sendRawRequest(0, request.API_NAME, request.VERSION,
                this, null, WmcMessageTypeListResponse.class);
    }

    public void onDestroy() {
        fragment = null;
    }

    @Override
    public void onRefresh() {
        reload();
    }

    /**
     * Loading more does nothing; each answer replaces the whole list.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onSuccess(int requestType, Object data, Object... args) {
        if (fragment == null) {
            return;
        }
        // Ends the refresh indicator before choosing which view to show.
        fragment.refreshComplete();
        WmcMessageTypeListData result = ((WmcMessageTypeListResponse) data).getData();
        List<MessageTabItem> items = new ArrayList<MessageTabItem>();
        // A missing data, model or list counts as an empty answer.
        if (result != null && result.model != null && result.model.list != null) {
            for (WmcMessageTypeListData.Message message : result.model.list) {
                MessageMainItem item = new MessageMainItem();
                item.msgType = message.id;
                item.msgTypeTitle = message.name;
                item.content = message.lastMessageSummary;
                // A time that is not a number becomes 0.
                item.msgCreateTime = toTime(message.lastMessageTime);
                item.unReadCnt = message.unReadMessageCount;
                // View type 1 is the message-type row.
                items.add(new MessageTabItem<MessageMainItem>(1, item));
            }
        }
        // Only a non-empty list reaches the adapter; an empty answer shows the empty view and
        // leaves the adapter's old rows in place.
        if (items.isEmpty()) {
            fragment.showEmptyView();
        } else {
            fragment.showListView();
            adapter.setItems(items);
        }
    }

    @Override
    public void onFailure(int requestType, ResponseMessage message) {
        if (fragment == null) {
            return;
        }
        fragment.refreshComplete();
        fragment.showErrorView();
    }

    /**
     * Long.parseLong also throws NumberFormatException for null, so "1234" gives 1234, while null
     * or "abc" give 0.
     */
    private static long toTime(String time) {
        try {
            return Long.parseLong(time);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
