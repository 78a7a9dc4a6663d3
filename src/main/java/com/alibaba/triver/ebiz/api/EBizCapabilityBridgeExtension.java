/*
 * Exposes commerce actions to mini-app pages as bridge methods, in three styles. openCart,
 * openDetail and openMessage only build an https URL with Uri.Builder and hand it to the
 * registered IRouterProxy, returning a BridgeResponse directly. favorShop, addToCart, collectGoods
 * and subscribeMessage first show an AlertDialog and start their request only from the positive
 * button, while the status checks and the two removal methods start their request at once.
 * confirmOrder serializes its tokens into JSON for IEBizProxy. The class keeps no fields, so each
 * call stands alone and answers through its own return value or BridgeCallback.
 */
package com.alibaba.triver.ebiz.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IEBizProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;

import java.util.Map;

import unnamed.AppLightVO;
import unnamed.aom;
import unnamed.aon;
import unnamed.aoo;
import unnamed.aop;
import unnamed.aoq;
import unnamed.aor;
import unnamed.aos;
import unnamed.aot;
import unnamed.aow;
import unnamed.aox;
import unnamed.apk;
import unnamed.apl;
import unnamed.apm;
import unnamed.apn;
import unnamed.apo;
import unnamed.asz;
import unnamed.TrackUtils;

/**
 * Bridge extension whose public annotated methods are the callable actions; the ThreadType on each
 * decides where it runs, IDLE for the URL openers and UI for every method that shows a dialog or
 * replies through a callback.
 */
public class EBizCapabilityBridgeExtension implements BridgeExtension {
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openCart(@BindingParam("cartType") String cartType,
                                   @BindingParam("forceH5") boolean forceH5,
                                   @BindingApiContext ApiContext apiContext) {
        // The base URL depends only on cartType: the exact literal compared below picks the first
        // address, and any other value, including null, picks the second, since equals is called
        // on the constant.
        Uri.Builder builder;
        if ("tmall".equals(cartType)) {
            builder = Uri.parse("https://cart.m.tmall.com/cart/myCart.htm?cartfrom=triver").buildUpon();
        } else {
            builder = Uri.parse("https://h5.m.taobao.com/awp/base/cart.htm?hasback=true&cartfrom=triver").buildUpon();
        }
        // appendQueryParameter adds to the query already in the base URL, so cartfrom stays and
        // fromAppId follows it; values are percent-encoded by the builder.
        builder.appendQueryParameter("fromAppId", apiContext.getAppId());
        // With forceH5 true the URL gains hybrid=true; with false the parameter is left out
        // entirely rather than set to false.
        if (forceH5) {
            builder.appendQueryParameter("hybrid", "true");
        }
        // If no IRouterProxy is registered nothing is opened, yet the call is still tracked and
        // SUCCESS is returned, so callers cannot tell the two cases apart.
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (null != routerProxy) {
            routerProxy.openURL(apiContext.getActivity(), null, builder.build().toString(), null);
        }
        TrackUtils.commit("TRVTbApiPage", "TRVopenCart", apiContext.getAppId());
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openDetail(@BindingParam("itemId") String itemId,
                                     @BindingParam("forceH5") boolean forceH5,
                                     @BindingApiContext ApiContext apiContext) {
        // An empty or null itemId is rejected before any URL is built or any tracking event is
        // sent.
        if (TextUtils.isEmpty(itemId)) {
            return BridgeResponse.INVALID_PARAM;
        }
        // Example: itemId "123" with forceH5 true yields
        // item.htm?id=123&fromAppId=<appId>&hybrid=true.
        Uri.Builder builder = Uri.parse("https://detail.m.tmall.com/item.htm").buildUpon();
        builder.appendQueryParameter("id", itemId);
        builder.appendQueryParameter("fromAppId", apiContext.getAppId());
        if (forceH5) {
            builder.appendQueryParameter("hybrid", "true");
        }
        // Tracking here happens before the router lookup, so the event is recorded even when no
        // router is registered.
        TrackUtils.commit("TRVTbApiPage", "TRVopenDetail", apiContext.getAppId(), itemId, "", "");

        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (null != routerProxy) {
            routerProxy.openURL(apiContext.getActivity(), null, builder.build().toString(), null);
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openMessage(@BindingParam("sellerNick") String sellerNick,
                                      @BindingParam("params") JSONObject params,
                                      @BindingParam("forceH5") boolean forceH5,
                                      @BindingApiContext ApiContext apiContext) {
        // An empty or null sellerNick returns INVALID_PARAM and opens nothing.
        if (TextUtils.isEmpty(sellerNick)) {
            return BridgeResponse.INVALID_PARAM;
        }
        Uri.Builder builder = Uri.parse("https://h5.m.taobao.com/wx/h5chat.html?targetType=7&bizType=11001").buildUpon();
        // The seller nick is sent with the literal prefix "cntaobao" in front, so "shopA" becomes
        // targetId=cntaobaoshopA.
        builder.appendQueryParameter("targetId", "cntaobao" + sellerNick);
        builder.appendQueryParameter("fromAppId", apiContext.getAppId());
        if (forceH5) {
            builder.appendQueryParameter("hybrid", "true");
        }
        // Each entry of the optional params object is appended after the fixed parameters, with
        // its value read through getString. Because appendQueryParameter appends rather than
        // replaces, a key such as fromAppId in params produces a second copy of that parameter
        // instead of overriding the first.
        if (null != params) {
            for (String key : params.keySet()) {
                builder.appendQueryParameter(key, params.getString(key));
            }
        }

        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (null != routerProxy) {
            routerProxy.openURL(apiContext.getActivity(), null, builder.build().toString(), null);
        }
        return BridgeResponse.SUCCESS;
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void subscribeMessage(@BindingParam(value = "scene")final String scene,
                                 @BindingNode(Page.class) Page page,
                                 @BindingApiContext ApiContext apiContext,
                                 @BindingCallback final BridgeCallback callback) {
        // A dialog needs an Activity, so a missing context or activity is answered with
        // FORBIDDEN_ERROR before anything is shown.
        if (null == apiContext || null == apiContext.getActivity()) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }
        // appId is read into a final local before the dialog is built so the click listener can
        // use it later, after this method has returned.
        final String appId = apiContext.getAppId();
        // Unlike the other dialogs in this class, this one is built from the ApiContext activity,
        // not from the page context; the page parameter is not used here.
        new AlertDialog.Builder(apiContext.getActivity())
            .setMessage("是否接受服务通知？")
            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Only the positive button builds the apo.a value from appId and scene and
                    // starts the apo request; no request is made until the user taps it.
                    apo.a uaRequest = new apo.a(appId, scene);
                    apo bSubscribeServiceNotice = new apo(uaRequest, new asz<JSONObject, JSONObject>() {
                        @Override
                        public void onRequestSuccess(JSONObject result) {
                            // A reply without a "data" object counts as a parse error (code 10);
                            // otherwise that "data" object alone becomes the bridge response body.
                            if (result == null || result.getJSONObject("data") == null) {
                                callback.sendBridgeResponse(BridgeResponse.newError(10, "数据解析错误"));
                            } else {
                                BridgeResponse bridgeResponse = new BridgeResponse(result.getJSONObject("data"));
                                callback.sendBridgeResponse(bridgeResponse);
                            }
                        }

                        @Override
                        public void onRequestFailure(String errorCode, String errorMessage, JSONObject response) {
                            // The failure reply starts as error 10 with the server message, adds
                            // errorCode, then merges every key of response.data. putAll runs last,
                            // so a data key also named errorCode would replace the one put just
                            // before.
                            BridgeResponse bridgeResponse = BridgeResponse.newError(10, errorMessage);
                            bridgeResponse.get().put("errorCode", errorCode);
                            if (response != null && response.getJSONObject("data") != null) {
                                bridgeResponse.get().putAll(response.getJSONObject("data"));
                            }
                            callback.sendBridgeResponse(bridgeResponse);
                        }
                    });
                    bSubscribeServiceNotice.a();
                }
            })
            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Declining sends error 11 and never starts a request.
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void favorShop(@BindingParam(value = "id") final String shopId,
                          @BindingNode(Page.class) Page page,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback final BridgeCallback callback) {
        // An empty shopId is answered with INVALID_PARAM before any dialog appears.
        if (TextUtils.isEmpty(shopId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // The dialog takes its Activity from page.getPageContext(), so this method expects a bound
        // Page with a live context.
        new AlertDialog.Builder(page.getPageContext().getActivity())
            .setMessage("是否关注该店铺？")
            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The favor event is tracked only after the user agrees, unlike unFavorShop,
                    // which tracks before its request.
                    TrackUtils.commit("TRVTbApiPage", "TRVfavorShop", apiContext.getAppId(), shopId);

                    aox uaRequest = new aox(shopId);
                    aow bShopFavor = new aow(uaRequest, new asz<String, String>() {
                        @Override
                        public void onRequestSuccess(String result) {
                            // Any non-null string result counts as success; its content is not
                            // inspected.
                            if (result != null) {
                                callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                            } else {
                                callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                            }
                        }

                        @Override
                        public void onRequestFailure(String errorCode, String errorMessage, String response) {
                            // Failures are reported through sendJSONResponse, not as an error
                            // BridgeResponse: the message goes under both "message" and
                            // "errorMessage" and the code under "error". The same shape is used by
                            // every asz failure handler below except the subscribeMessage one.
                            if (callback != null) {
                                JSONObject result = new JSONObject();
                                result.put("message", errorMessage);
                                result.put("errorMessage", errorMessage);
                                result.put("error", errorCode);
                                callback.sendJSONResponse(result);
                            }
                        }
                    });
                    bShopFavor.a();
                }
            })
            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void addToCart(@BindingParam(value = "itemIds") final String itemIds,
                          @BindingParam(value = "exts") String exts,
                          @BindingNode(Page.class) Page page,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback final BridgeCallback callback) {
        // An empty itemIds string is rejected with INVALID_PARAM; no dialog is shown.
        if (TextUtils.isEmpty(itemIds)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        new AlertDialog.Builder(page.getPageContext().getActivity())
            .setMessage("是否确认加入到购物车？")
            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tracking is wrapped in try/catch so any Throwable from reading launch info
                    // or committing events is only logged and never stops the add-to-cart request
                    // that follows.
                    try {
                        AppLightVO miscService = new AppLightVO(page.getApp());
                        // One tracking event is sent per comma-separated id: "1,2,3" gives three
                        // events. split keeps empty middle segments, so "1,,2" also gives three,
                        // one with an empty id, while trailing empty segments are dropped.
                        String[] itemIdsArray = itemIds.split(",");
                        for (String itemId : itemIdsArray) {
                            TrackUtils.commit("TRVTbApiPage", "TRVaddToCart", apiContext.getAppId(), itemId, TrackUtils.stringify(miscService.getLaunchInfo()), "/mapp.guide.pdp");
                        }
                    } catch (Throwable throwable) {
                        RVLogger.d("AriverTriver:AppStarter", throwable.getMessage());
                    }


                    // The aon request gets exts in b and the unsplit itemIds string in a, so the
                    // split above is used only for tracking.
                    aon uaRequest = new aon();
                    uaRequest.b = exts;
                    uaRequest.a = itemIds;
                    aom bBatchAddToCart = new aom(uaRequest, new asz<String, String>() {
                        @Override
                        public void onRequestSuccess(String result) {
                            // A non-null result is answered with a named value success=true
                            // instead of the SUCCESS constant that the other actions use.
                            if (result != null) {
                                callback.sendBridgeResponse(new BridgeResponse.NamedValue("success", true));
                            } else {
                                callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                            }
                        }

                        @Override
                        public void onRequestFailure(String errorCode, String errorMessage, String response) {
                            if (callback != null) {
                                JSONObject result = new JSONObject();
                                result.put("message", errorMessage);
                                result.put("errorMessage", errorMessage);
                                result.put("error", errorCode);
                                callback.sendJSONResponse(result);
                            }
                        }
                    });
                    bBatchAddToCart.a();
                }
            })
            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void collectGoods(@BindingParam(value = "id") final String itemId,
                             @BindingNode(Page.class) Page page,
                             @BindingApiContext ApiContext apiContext,
                             @BindingCallback final BridgeCallback callback) {
        // An empty itemId is answered with INVALID_PARAM before any dialog appears.
        if (TextUtils.isEmpty(itemId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        new AlertDialog.Builder(page.getPageContext().getActivity())
            .setMessage("是否收藏该商品？")
            .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Launch info is read inside the click handler, so it reflects the app's state
                    // when the user agrees, not when the method was called; unlike addToCart, no
                    // try/catch surrounds this.
                    AppLightVO miscService = new AppLightVO(page.getApp());
                    Map<String, String> mapp = miscService.getLaunchInfo();

                    TrackUtils.commit("TRVTbApiPage", "TRVcollectGoods", apiContext.getAppId(), itemId, TrackUtils.stringify(mapp), "/mapp.guide.pdp");
                    aot uaRequest = new aot(itemId);
                    aos bItemFavor = new aos(uaRequest, new asz<Boolean, Boolean>() {
                        @Override
                        public void onRequestSuccess(Boolean result) {
                            // The Boolean result maps to three cases: true gives SUCCESS, false
                            // gives UNKNOWN_ERROR, and null gives error 5.
                            if (callback != null) {
                                if (result != null && result) {
                                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                                } else if (result != null) {
                                    callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                                } else {
                                    callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                }
                            }
                        }

                        @Override
                        public void onRequestFailure(String errorCode, String errorMessage, Boolean response) {
                            if (callback != null) {
                                JSONObject result = new JSONObject();
                                result.put("message", errorMessage);
                                result.put("errorMessage", errorMessage);
                                result.put("error", errorCode);
                                callback.sendJSONResponse(result);
                            }
                        }
                    });
                    bItemFavor.a();
                }
            })
            .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (callback != null) {
                        callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                    }
                }
            }).create().show();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkShopFavoredStatus(@BindingParam(value = "id") final String shopId,
                          @BindingNode(Page.class) Page page,
                          @BindingCallback final BridgeCallback callback) {

        // No empty check or dialog comes before this request, so a null or empty shopId is passed
        // straight to aor.
        aor uaRequest = new aor(shopId);
        aoq bIsShopFavored = new aoq(uaRequest, new asz<Boolean, Boolean>() {
            @Override
            public void onRequestSuccess(Boolean result) {
                if (callback != null) {
                    // A non-null result replies with {"id": shopId, "isFavor": result}, for
                    // example {"id":"42","isFavor":false}; a null result gives error 5 instead.
                    if (result != null) {
                        if (result) {
                            JSONObject res = new JSONObject();
                            res.put("id", shopId);
                            res.put("isFavor", true);
                            callback.sendJSONResponse(res);
                        } else {
                            JSONObject res = new JSONObject();
                            res.put("id", shopId);
                            res.put("isFavor", false);
                            callback.sendJSONResponse(res);
                        }
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onRequestFailure(String errorCode, String errorMessage, Boolean response) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("message", errorMessage);
                    result.put("errorMessage", errorMessage);
                    result.put("error", errorCode);
                    callback.sendJSONResponse(result);
                }
            }
        });

        bIsShopFavored.a();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkGoodsCollectedStatus(@BindingParam(value = "id") final String itemId,
                                      @BindingNode(Page.class) Page page,
                                      @BindingCallback final BridgeCallback callback) {
        // An empty itemId is answered with INVALID_PARAM before any request is built.
        if (TextUtils.isEmpty(itemId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        aop uaRequest = new aop(itemId);

        aoo bIsItemFavored = new aoo(uaRequest, new asz<Boolean, Boolean>() {
            @Override
            public void onRequestSuccess(Boolean result) {
                if (callback != null) {
                    // Same pattern as the shop check, but the flag key is "isCollect" rather than
                    // "isFavor".
                    if (result != null) {
                        if (result) {
                            JSONObject res = new JSONObject();
                            res.put("id", itemId);
                            res.put("isCollect", true);
                            callback.sendJSONResponse(res);
                        } else {
                            JSONObject res = new JSONObject();
                            res.put("id", itemId);
                            res.put("isCollect", false);
                            callback.sendJSONResponse(res);
                        }
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onRequestFailure(String errorCode, String errorMessage, Boolean response) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("message", errorMessage);
                    result.put("errorMessage", errorMessage);
                    result.put("error", errorCode);
                    callback.sendJSONResponse(result);
                }
            }
        });

        bIsItemFavored.a();

    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unFavorShop(@BindingParam(value = "id") final String shopId,
                          @BindingNode(Page.class) Page page,
                          @BindingApiContext ApiContext apiContext,
                          @BindingCallback final BridgeCallback callback) {
        // An empty shopId is rejected; otherwise the removal starts at once, with no confirmation
        // dialog.
        if (TextUtils.isEmpty(shopId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // Tracking is committed before the request, so it records an attempt whether or not the
        // removal succeeds.
        TrackUtils.commit("TRVTbApiPage", "TRVunFavorShop", apiContext.getAppId(), shopId);

        apn uaRequest = new apn(shopId);
        apm bUnShopFavor = new apm(uaRequest, new asz<String, String>() {
            @Override
            public void onRequestSuccess(String result) {
                // As with favorShop, any non-null string counts as success.
                if (result != null) {
                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                } else {
                    callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                }
            }

            @Override
            public void onRequestFailure(String errorCode, String errorMessage, String response) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("message", errorMessage);
                    result.put("errorMessage", errorMessage);
                    result.put("error", errorCode);
                    callback.sendJSONResponse(result);
                }
            }
        });

        bUnShopFavor.a();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unCollectGoods(@BindingParam(value = "id") final String itemId,
                             @BindingNode(Page.class) Page page,
                             @BindingApiContext ApiContext apiContext,
                             @BindingCallback final BridgeCallback callback) {
        // An empty itemId is rejected; otherwise the removal starts with no confirmation dialog.
        if (TextUtils.isEmpty(itemId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        TrackUtils.commit("TRVTbApiPage", "TRVunCollectGoods", apiContext.getAppId(), itemId, "", "");
        apl uaRequest = new apl(itemId);
        apk bUnItemFavor = new apk(uaRequest, new asz<Boolean, Boolean>() {
            @Override
            public void onRequestSuccess(Boolean result) {
                if (callback != null) {
                    // Same three-way Boolean mapping as collectGoods: true gives SUCCESS, false
                    // gives UNKNOWN_ERROR, null gives error 5.
                    if (result != null && result) {
                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                    } else if (result != null) {
                        callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onRequestFailure(String errorCode, String errorMessage, Boolean response) {
                if (callback != null) {
                    JSONObject result = new JSONObject();
                    result.put("message", errorMessage);
                    result.put("errorMessage", errorMessage);
                    result.put("error", errorCode);
                    callback.sendJSONResponse(result);
                }
            }
        });

        bUnItemFavor.a();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void confirmOrder(@BindingParam(value = "tradeExToken") String tradeExToken,
                             @BindingParam(value = "tradeToken") String tradeToken,
                             @BindingParam(value = "customization") JSONObject customization,
                             @BindingApiContext ApiContext apiContext,
                             @BindingCallback final BridgeCallback callback) {
        // Both tokens are required; if either is empty the call ends with INVALID_PARAM and no
        // tracking event is sent.
        if (TextUtils.isEmpty(tradeExToken) || TextUtils.isEmpty(tradeToken)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }

        // A missing customization is replaced by an object holding only an empty "pic" array; a
        // supplied object is used as given, with no "pic" added.
        if (customization == null) {
            customization = new JSONObject();
            customization.put("pic", new JSONArray());
        }
        // The tokens are written into customization, overwriting any same-named keys the caller
        // sent. Example: {"a":1} with tokens x and y becomes
        // {"a":1,"tradeExToken":"x","tradeToken":"y"}.
        customization.put("tradeExToken", tradeExToken);
        customization.put("tradeToken", tradeToken);

        // The whole object is serialized once here, so changes made after this line would not
        // reach the trade service.
        String param = customization.toString();

        // The IEBizProxy comes from ExtensionPoint rather than RVProxy, and tracking runs before
        // its null check, so the event is recorded even when no service is available.
        IEBizProxy tradeService = ExtensionPoint.as(IEBizProxy.class).create();
        TrackUtils.commit("TRVTbApiPage", "TRVconfirmOrder", apiContext.getAppId());
        if (tradeService != null) {
            tradeService.confirmOrder(apiContext.getActivity(), null, param, new IEBizProxy.EBizCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                }

                @Override
                public void onFailure(String errorCode, String errorMessage, JSONObject response) {
                    // On failure only errorMessage is passed on, under error 3; the errorCode and
                    // response arguments are dropped.
                    callback.sendBridgeResponse(BridgeResponse.newError(3, errorMessage));
                }
            });
        } else {
            // With no IEBizProxy available the caller gets error 3 with this fixed message.
            callback.sendBridgeResponse(BridgeResponse.newError(3, "IRouterProxy is null"));
        }
    }

    @Override
    public void onInitialized() {

    }

    @Override
    public void onFinalized() {

    }

    @Override
    public Permission permit() {
        // Returns null, so no Permission object is supplied for this extension.
        return null;
    }
}
