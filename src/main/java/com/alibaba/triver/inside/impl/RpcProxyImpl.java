/*
 * Adapts the kernel's RPC proxy interface to an mPaaS RPC service fetched from RpcServiceHolder on
 * every call. Each entry point gets a typed proxy or a SimpleRpcService from that service and
 * passes the proxy's invoke context and an optional RVRpcConfig through applyConfig. It then
 * returns the proxy or runs the call. RpcException failures are rethrown as RVRpcException with
 * the same code, and any other Throwable becomes code -1.
 */
package com.alibaba.triver.inside.impl;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcConfig;
import com.alibaba.ariver.kernel.common.rpc.RVRpcException;
import com.alibaba.ariver.kernel.common.rpc.RVRpcProxy;
import com.alibaba.ariver.kernel.common.rpc.RVRpcResponse;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.ariver.rpc.RpcServiceHolder;
import com.alibaba.triver.kit.api.proxy.IEnvProxy;
import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.MiscUtils;
import com.alipay.mobile.common.transport.utils.TransportEnvUtil;
import com.alipay.mobile.framework.service.common.MpaasRpcService;
import com.alipay.mobile.framework.service.ext.SimpleRpcService;

import java.util.HashMap;
import java.util.Map;

public class RpcProxyImpl implements RVRpcProxy {
    private static final String logTag = "NXRpcImpl";

    @Override
    public <T> T getRpcProxy(Class<T> rpcProxyClazz) throws RVRpcException {
        // Delegates with a null config, so applyConfig can only apply the debug-environment
        // gateway override.
        return getRpcProxy(rpcProxyClazz, null);
    }

    @Override
    public <T> T getPBRpcProxy(Class<T> rpcProxyClazz) throws RVRpcException {
        return getPBRpcProxy(rpcProxyClazz, null);
    }

    @Override
    public <T> T getRpcProxy(Class<T> rpcProxyClazz, RVRpcConfig config) throws RVRpcException {
        if (rpcProxyClazz == null) {
            RVLogger.e(logTag,"getRpcProxy rpcProxyClazz is null");
        }
        try {
            MpaasRpcService rpcService = RpcServiceHolder.get();
            T rpcProxy = rpcService.getRpcProxy(rpcProxyClazz);
            // Settings go on the invoke context that the service returns for this particular proxy
            // object.
            applyConfig(rpcService.getRpcInvokeContext(rpcProxy), config);
            return rpcProxy;
        } catch (RpcException e) {
            // Keeps the gateway's error code, but only the cause is passed on, not the
            // RpcException itself.
            throw new RVRpcException(e.getCause(), e.getCode());
        } catch (Throwable t) {
            // Non-RPC failures, such as a NullPointerException from a missing service, map to code
            // -1.
            throw new RVRpcException(t.getCause(), -1);
        }
    }

    @Override
    public <T> T getPBRpcProxy(Class<T> rpcProxyClazz, RVRpcConfig config) throws RVRpcException {
        if (rpcProxyClazz == null) {
            RVLogger.e(logTag,"getPBRpcProxy rpcProxyClazz is null");
        }
        try {
            MpaasRpcService rpcService = RpcServiceHolder.get();
            // The PB variant obtains its proxy through the same getRpcProxy call as the plain
            // variant; the two methods differ only in their log text.
            T rpcProxy = rpcService.getRpcProxy(rpcProxyClazz);
            applyConfig(rpcService.getRpcInvokeContext(rpcProxy), config);
            return rpcProxy;
        } catch (RpcException e) {
            throw new RVRpcException(e.getCause(), e.getCode());
        } catch (Throwable t) {
            throw new RVRpcException(t.getCause(), -1);
        }
    }

    @Override
    public RVRpcResponse sendSimpleRpcJsapi(@Nullable Node node, boolean b, String s, RVRpcConfig config, Object data, Map<String, String> map) throws RVRpcException {
        return null;
    }

    @Override
    public RVRpcResponse sendSimpleRpc(@Nullable Node node, boolean isBigData, String operationType, RVRpcConfig config,
                                       Object data, Map<String, String> dataParams) throws RVRpcException {
        if (TextUtils.isEmpty(operationType)) {
            RVLogger.e(logTag,"sendSimpleRpc operationType is empty");
        }
        try {
            MpaasRpcService rpcService = RpcServiceHolder.get();

            SimpleRpcService simpleRpcService = rpcService.getRpcProxy(SimpleRpcService.class);
            RpcInvokeContext invokeContext = rpcService.getRpcInvokeContext(simpleRpcService);
            // These ext params are set before applyConfig runs, and applyConfig never touches ext
            // params, so a config cannot override them.
            Map<String, String> paramsMap = new HashMap<>();
            paramsMap.put("OpenAuthLogin", "YES");
            paramsMap.put("bizSource", "tinyapp");
            invokeContext.setExtParams(paramsMap);
            applyConfig(invokeContext, config);

            String response = null;
            // In big-data mode data must be a Base64 String. It is decoded to bytes and sent
            // through the byte[] overload, and the byte reply is Base64-encoded back; for example,
            // "e30=" is sent as the two bytes of "{}".
            if (isBigData) {
                try {
                    byte[] request = Base64.decode((String) data, Base64.DEFAULT);
                    response = Base64.encodeToString(
                            simpleRpcService.executeRPC(operationType, request, null),
                            Base64.DEFAULT);
                } catch (IllegalArgumentException e) {
                    // Malformed Base64 is logged, not thrown, so response stays null and the
                    // caller gets an RVRpcResponse with a null body plus the context's headers.
                    RVLogger.e(logTag, e);
                }
            } else {
                // A non-String data fails the cast with ClassCastException, which the Throwable
                // catch turns into code -1. Null or empty data is sent as "[{}]".
                if (TextUtils.isEmpty((String) data)) {
                    data = "[{}]";
                }
                response = simpleRpcService.executeRPC(operationType, (String)data, null);
            }
            // Headers are read from the same invoke context after the call returns.
            Map<String, String> rpcResponseHeaders = invokeContext.getResponseHeaders();
            return new RVRpcResponse(rpcResponseHeaders, response, "");
        } catch (RpcException e) {
            throw new RVRpcException(e.getCause(), e.getCode());
        } catch (Throwable t) {
            throw new RVRpcException(t.getCause(), -1);
        }
    }

    /**
     * With a null config, only the debug-environment gateway step below can change the context.
     */
    private void applyConfig(RpcInvokeContext rpcInvokeContext, RVRpcConfig config) {
        if (rpcInvokeContext == null) {
            return;
        }
        // The caller's gateway is set first, so a debug environment chosen below still wins.
        if (config != null && !TextUtils.isEmpty(config.getGwUrl())) {
            rpcInvokeContext.setGwUrl(config.getGwUrl());
        }
        // Only when MiscUtils.isDebugger is true can envIndex replace the gateway. "1" picks one
        // of two gateways depending on whether appName equals "QN", and "2" picks a third; both
        // also enable the multiplex link. Any other value keeps the gateway from config.
        if (MiscUtils.isDebugger(TransportEnvUtil.getContext())) {
            String envIndex = RVProxy.get(IEnvProxy.class).getEnvValue("envIndex");
            LogCatUtil.debug(logTag, "envIndex:" + envIndex + ",configGw:" + (config != null ? config.getGwUrl() : null));
            if (TextUtils.equals(envIndex, "1")) {
                rpcInvokeContext.setUseMultiplexLink(true);
                rpcInvokeContext.setGwUrl("QN".equals(RVProxy.get(IEnvProxy.class).getEnvValue("appName")) ? "https://rpc-pre-one.example/mgw.htm" : "https://rpc-pre-two.example/mgw.htm");
                LogCatUtil.debug(logTag, "taobao pre env,use pre gw");
            } else if (TextUtils.equals(envIndex, "2")) {
                rpcInvokeContext.setUseMultiplexLink(true);
                rpcInvokeContext.setGwUrl("http://rpc-dev.example/mgw.htm");
            }
        }
        if (config == null) {
            return;
        }
        // The timeout is copied only when positive, so 0 or a negative value keeps the context's
        // current timeout. Every other field below is copied whenever it is non-null, and unset
        // fields keep the context's values.
        if (config.getTimeout()!=null && config.getTimeout()>0) {
            rpcInvokeContext.setTimeout(config.getTimeout());
        }
        if (config.getAppId()!=null) {
            rpcInvokeContext.setAppId(config.getAppId());
        }
        if (config.getRequestHeader()!=null) {
            rpcInvokeContext.setRequestHeaders(config.getRequestHeader());
        }
        if (config.isCompress()!=null) {
            rpcInvokeContext.setCompress(config.isCompress());
        }
        if (config.getAppKey()!=null) {
            rpcInvokeContext.setAppKey(config.getAppKey());
        }
        if (config.isResetCookie()!=null) {
            rpcInvokeContext.setResetCookie(config.isResetCookie());
        }
        if (config.isBgRpc()!=null) {
            rpcInvokeContext.setBgRpc(config.isBgRpc());
        }
        if (config.isAllowRetry()!=null) {
            rpcInvokeContext.setAllowRetry(config.isAllowRetry());
        }
        if (config.isUrgent()!=null) {
            rpcInvokeContext.setUrgent(config.isUrgent());
        }
        if (config.isRpcV2()!=null) {
            rpcInvokeContext.setRpcV2(config.isRpcV2());
        }
        if (config.isAllowBgLogin()!=null) {
            rpcInvokeContext.setAllowBgLogin(config.isAllowBgLogin());
        }
        if (config.isAllowNonNet()!=null) {
            rpcInvokeContext.setAllowNonNet(config.isAllowNonNet());
        }
        if (config.isSwitchUserLoginRpc()!=null) {
            rpcInvokeContext.setSwitchUserLoginRpc(config.isSwitchUserLoginRpc());
        }
        if (config.isGetMethod()!=null) {
            rpcInvokeContext.setGetMethod(config.isGetMethod());
        }
        // Both encryption flags write the same setting, and the disable flag is applied last. With
        // enableEncrypt=true and disableEncrypt=true, the first sets disableEncrypt to false and
        // the second sets it to true, so encryption ends up disabled.
        if (config.isEnableEncrypt()!=null) {
            rpcInvokeContext.setDisableEncrypt(!config.isEnableEncrypt());
        }
        if (config.isDisableEncrypt()!=null) {
            rpcInvokeContext.setDisableEncrypt(config.isDisableEncrypt());
        }
    }
}
