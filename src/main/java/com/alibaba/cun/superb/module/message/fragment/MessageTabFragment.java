/*
 * Shows the message tab: a pull-to-refresh list driven by a MessageTabPresenter, and an error view
 * that replaces the list when there is nothing to show or loading failed. The presenter is built
 * in onCreate with this fragment, the view is inflated and wired in doCreateView, and the
 * presenter is told once the view exists. On each resume the list is reloaded and the page
 * lifecycle service is notified. The presenter calls back into the show methods and
 * refreshComplete to switch between the list and the error view.
 */
package com.alibaba.cun.superb.module.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.cun.superb.base.widget.SuperbErrorView;
import com.taobao.cun.ui.TabFragment;
import com.taobao.cun.ui.xrecyclerview.XRecyclerView;

import unnamed.MessageTabPresenter;
import unnamed.PageLifecycleService;
import unnamed.R;
import unnamed.ServiceRegistry;

public class MessageTabFragment extends TabFragment {

    private XRecyclerView mListView;
    private SuperbErrorView errorView;
    MessageTabPresenter     presenter;
    private boolean hasInit = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before doCreateView, because initView registers it as the list's loading
        // listener.
        presenter = new MessageTabPresenter(this);
        initData();
    }

    @Override
    public View doCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.message_tab_fragment, container, false);
        initView(view);

        presenter.onViewCreated();
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();

        ServiceRegistry.getService(PageLifecycleService.class).onPageDestroy(this);
    }

    @Override
    public void doActivityCreated(Bundle savedInstanceState) {

    }

    private void initData() {

    }

    private void initView(View view) {
        mListView = (XRecyclerView) view.findViewById(R.id.notice_list);
        // Only pull-to-refresh is used; loading more at the end of the list is switched off.
        mListView.setPullRefreshEnabled(true);
        mListView.setLoadingMoreEnabled(false);
        mListView.setLoadingListener(presenter);
        mListView.setVisibility(View.VISIBLE);
        errorView = (SuperbErrorView) view.findViewById(R.id.error_view);
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume starts a pull-refresh on the list itself, whose loading listener is the
        // presenter; every later resume asks the presenter to reload directly.
        if (hasInit) {
            presenter.reload();
        } else {
            mListView.refresh();
            hasInit = true;
        }
        ServiceRegistry.getService(PageLifecycleService.class).onPageResume(this);
    }


    @Override
    public void onStop() {
        super.onStop();
        ServiceRegistry.getService(PageLifecycleService.class).onPageStop(this);
    }

    public XRecyclerView getRecyclerView() {
        return mListView;
    }


    public void showEmptyView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setHits("暂时还没有消息哟");
        mListView.setVisibility(View.GONE);
    }

    public void showErrorView() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setHits("系统开小差，请稍后重试");
        errorView.setFeedbackBtnVisible(View.VISIBLE);
        mListView.setVisibility(View.GONE);
    }

    public void showListView(){
        errorView.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }


    public void refreshComplete() {

        mListView.refreshComplete();
    }

}
