/*
 * Wraps a ContainerEngine built from a "homepage" config and forwards model edits, event actions
 * and widget factories to it. The constructor looks up the NetworkClient service, creates the
 * engine and registers its page listeners, actions and factories, then adds a DinamicxContainer
 * and posts a ViewAttacher that moves the engine's root view into that container later. Both fetch
 * methods send one fixed network request and hand the response to a DataRequestCallback. Each
 * public engine method checks that the engine is non-null and returns false or null when it is
 * not.
 */
package com.alibaba.cun.thdinamicx.core;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.android.dinamicx.widget.ae;
import com.taobao.android.dxcontainer.ContainerConfig;
import com.taobao.android.dxcontainer.ContainerEngine;
import com.taobao.android.dxcontainer.ContainerModel;
import com.taobao.cun.bundle.foundation.network.NetworkClient;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseAction;
import unnamed.LoadMoreListener;
import unnamed.BundlePlatform;
import unnamed.ToastAction;
import unnamed.TraceEventAction;
import unnamed.TraceRouteEventAction;
import unnamed.ImageTextWidget;
import com.alibaba.cun.thdinamicx.dxview.tab.TabIndicatorWidgetNode;

public class DinamicxView extends FrameLayout {

  private ContainerEngine engine;
  private NetworkClient networkClient;
  private LoadMoreListener loadMoreListener;

  /**
   * Static accessor that lets ViewAttacher reach the private engine from outside this view.
   */
  public static ContainerEngine getEngine(DinamicxView container) {
    return container.engine;
  }

  public DinamicxView(@NonNull Context context) {
    this(context, null);
  }

  public DinamicxView(@NonNull Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The engine must exist before addContainer, because the posted ViewAttacher reads it when it
   * runs.
   */
  public DinamicxView(@NonNull Context context, @Nullable AttributeSet attrs,
      int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    networkClient = BundlePlatform.getService(NetworkClient.class);
    initEngine("homepage");
    addContainer();
  }

  /**
   * Posting defers the attach through this view's message queue, so the engine's root view is
   * moved only after construction has finished.
   */
  private void addContainer() {
    DinamicxContainer container = new DinamicxContainer(getContext());
    container.setFocusable(true);
    container.setFocusableInTouchMode(true);
    addView(container);
    post(new ViewAttacher(this, container));
  }

  /**
   * All listeners, actions and widget factories are registered right after the engine is created,
   * before any model can be added.
   */
  private void initEngine(String s) {
    engine = new ContainerEngine(getContext(),
        new ContainerConfig.Builder(s).build());
    bindListeners();
    registerEventHandlers();
    registerViewTypes();
  }

  private void bindListeners() {
    engine.addPageListener(new ChildListener(this));
    engine.setPageListener(new DinamicxPageChangeListener(this));
  }

  /**
   * Each action is registered under a fixed long key through addEventHandler.
   */
  private void registerEventHandlers() {
    addEventHandler(5361459590779157742L, new ToastAction());
    addEventHandler(-6341539128197906211L, new TraceRouteEventAction());
    addEventHandler(8060315641994730407L, new TraceEventAction());
  }

  public void addEventHandler(long type, BaseAction action) {
    if (engine != null) {
      engine.attachEvent(type, action);
    }
  }

  public void addEventCallback(long type, ae factory) {
    if (engine != null) {
      engine.attachWidget(type, factory);
    }
  }

  /**
   * A null listener is ignored and leaves any earlier one in place; otherwise it is kept in a
   * field and also passed to the engine.
   */
  public void setPreLoadMoreListener(LoadMoreListener loadMoreListener) {
    if (engine != null && loadMoreListener != null) {
      this.loadMoreListener = loadMoreListener;
      engine.setLoadMoreListener(loadMoreListener);
    }
  }

  /**
   * Widget factories are registered under fixed long keys through addEventCallback, which calls
   * engine.attachWidget.
   */
  private void registerViewTypes() {
    addEventCallback(4426883189730910656L, new TabIndicatorWidgetNode.TabIndicatorNodeFactory());
    addEventCallback(9147483225667178611L, new ImageTextWidget.Factory());
  }

  /**
   * Builds the request map from bizType, name and args, while fetchDataWithParams sends the
   * caller's map as it is.
   */
  public void fetchData(String bizType, String name, @Nullable Map<String, String> args,
      ResultCallback callback) {
    requestData(buildParams(bizType, name, args), callback);
  }

  public void fetchDataWithParams(Map<String, Object> params,
      ResultCallback callback) {
    requestData(params, callback);
  }

  /**
   * Both fetch paths end here; the response goes to a DataRequestCallback built from this view and
   * the caller's callback.
   */
  private void requestData(Map<String, Object> params, ResultCallback callback) {
    networkClient.sendRawRequest(-1, "mtop.superb.taohua.dinamicx.data", "1.0",
        new DataRequestCallback(this, callback), params, null);
  }

  /**
   * Example: bizType "home", name "feed" and null args give a map with five keys and no "args"
   * entry; non-null args are stored as one nested map, not spread into the top level.
   */
  private Map<String, Object> buildParams(String bizType, String name,
      Map<String, String> args) {
    Map<String, Object> params = new HashMap<>();
    params.put("bizType", bizType);
    params.put("name", name);
    params.put("appId", "superb");
    params.put("appVersion", "1.7.0");
    params.put("platform", "android");
    if (args != null) {
      params.put("args", args);
    }
    return params;
  }

  /**
   * Returns null when there is no engine or when its root view is not a RecyclerView.
   */
  public RecyclerView getContentView() {
    if (engine != null) {
      ViewGroup viewGroup = engine.getRootView();
      if (viewGroup instanceof RecyclerView) {
        return (RecyclerView) viewGroup;
      }
    }
    return null;
  }

  public boolean dispatchEvent(ContainerModel model) {
    if (engine != null) {
      return engine.addModel(model);
    }
    return false;
  }

  /**
   * Forwards to engine.appendModels along with the extra argument and returns its result.
   */
  public boolean dispatchEventWithArg(ContainerModel model, String extraArg) {
    if (engine != null) {
      return engine.appendModels(model, extraArg);
    }
    return false;
  }

  /**
   * Forwards to engine.insertModel with target, index and content, and returns its result.
   */
  public boolean replaceChild(ContainerModel target, int index, ContainerModel content) {
    if (engine != null) {
      return engine.insertModel(target, index, content);
    }
    return false;
  }

  public boolean removeChild(ContainerModel content) {
    if (engine != null) {
      return engine.removeModel(content);
    }
    return false;
  }

  /**
   * True only when the engine finds at least one model with this tag; a null list counts as none.
   */
  public boolean containsTag(String tag) {
    if (engine != null) {
      List<ContainerModel> models = engine.findModelsByTag(tag);
      return models != null && !models.isEmpty();
    }
    return false;
  }

  /**
   * Returns the result of engine.updateModel for the model.
   */
  public boolean containsChild(ContainerModel model) {
    if (engine != null) {
      return engine.updateModel(model);
    }
    return false;
  }
}
