/*
 * Builds one container module when constructed. It looks up the module's data source by the
 * configured name, registers a data listener on it if one exists, then creates a ContainerAdapter
 * and a RecyclerView from the environment's factory and hands both to the adapter. Binding and
 * model updates are forwarded to that adapter. release destroys the adapter and clears the engine
 * cache only while the engine is enabled.
 */
package com.taobao.android.dxcontainer;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;

import unnamed.DataBinder;
import unnamed.DataSource;

/**
 * 持有数据源和布局适配器
 */
class ContainerController extends EngineHolder {
  String moduleName;
  private DataSource dataSource;
  ContainerAdapter layoutAdapter;

  ContainerController(ContainerEnvironment environment) {
    super(environment);
    moduleName = getConfig().getName();

    //init dataSource
    dataSource = environment.getDataSource(moduleName);

    //subscribe data
    subscribeData();

    //init layout adapter
    layoutAdapter = new ContainerAdapter(environment);

    //init recyclerview
    RecyclerViewFactory factory = environment.getRecyclerViewFactory();
    DXContainerFlags flags = new DXContainerFlags();
    flags.setForceRefresh(false);
    RecyclerView recyclerView = factory.createRecyclerView(environment.getContext(), flags);
    // The data source may be null here, since subscribeData skips it in that case; the adapter
    // still receives it.
    layoutAdapter.init(environment.getContext(), recyclerView, getConfig().getName(), dataSource, null);
  }

  //订阅数据监听
  private void subscribeData() {
    if (dataSource != null) {
      dataSource.addListener(new DataListener(this));
    }
  }

  final void release(){
    layoutAdapter.destroy();
    if(getEngine().isEnabled()){
      getEngine().getCache().clear();
    }
  }
  //绑定数据
  void bindData(DataBinder dataBinder,SparseArray<String> values) {
    layoutAdapter.bindData(dataBinder,values);
  }

  //分发数据变化
  boolean dispatchModel(ContainerModel model) {
    // The root model is told about the change before the adapter applies it, and the adapter's
    // result is returned.
    getEngine().getRootModel().onModelChanged();
    return layoutAdapter.updateModel(model);
  }
  ContainerAdapter getLayoutAdapter() {
    return layoutAdapter;
  }

}
