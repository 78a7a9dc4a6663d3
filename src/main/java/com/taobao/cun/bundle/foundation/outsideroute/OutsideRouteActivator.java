/*
 * On bundle start, copies string settings from the parameter map into the shared
 * OutsideRouteConfig singleton and the static OutsideRouteTrace page fields. It then registers the
 * OutsideRouteService implementation, and on stop it unregisters it. Config is written before the
 * service is registered.
 */
package com.taobao.cun.bundle.foundation.outsideroute;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.taobao.cun.bundle.extension.activator.IniBundleActivator;

import java.util.Map;

import unnamed.BundlePlatform;
import unnamed.OutsideRouteConfig;
import unnamed.OutsideRouteServiceImpl;
import unnamed.OutsideRouteProcessor;
import unnamed.OutsideRouteTrace;

@Keep
public final class OutsideRouteActivator extends IniBundleActivator {
    /**
     * Shared singleton, so the values set here are the ones OutsideRouteActivity later reads
     * through getInstance.
     */
    private final OutsideRouteConfig configManager = OutsideRouteConfig.getInstance();

    /**
     * Keys looked up in the start parameter map; a missing key yields null.
     */
    private static final String CHECK_LOGIN_TYPE = "check_login_type";
    private static final String OUTSIDE_ROUTE_PROCESSOR = "outside_route_processor";
    private static final String MIDDLE_PAGE_ROUTER = "middle_page_router";
    private static final String TRACE_PAGE_NAME = "trace_page_name";
    private static final String IGNORE_ROUTE_SET = "ignore_route_set";
    private static final String PAGE_OUTSIDEROUTE = "page_outsideroute";
    private static final String SPM_OUTSIDEROUTE = "spm_outsideroute";

    @Override
    public void selfStart(Map<String, Object> params) {
        // The base class starts first, then settings are applied, then the service becomes
        // available.
        super.selfStart(params);
        this.setActivatorParams(params);
        BundlePlatform.registerService(OutsideRouteService.class, new OutsideRouteServiceImpl());
    }

    @Override
    public void selfStop() {
        super.selfStop();
        BundlePlatform.unregisterService(OutsideRouteService.class);
    }

    private void setActivatorParams(Map<String, Object> params) {
        // Each value is cast to String, so a non-String entry under any of these keys throws
        // ClassCastException and aborts the start.
        initCheckLoginFlag((String) params.get(CHECK_LOGIN_TYPE));

        initOutsideRouteProcessor((String) params.get(OUTSIDE_ROUTE_PROCESSOR));

        configManager.setMiddlePageRouter((String) params.get(MIDDLE_PAGE_ROUTER));
        configManager.setTracePageName((String) params.get(TRACE_PAGE_NAME));
        // Static fields, so each start overwrites what the previous one set.
        OutsideRouteTrace.Page.name = (String) params.get(PAGE_OUTSIDEROUTE);
        OutsideRouteTrace.Page.spm = (String) params.get(SPM_OUTSIDEROUTE);

        String ignoreRoutes = (String) params.get(IGNORE_ROUTE_SET);
        if (!TextUtils.isEmpty(ignoreRoutes)) {
            // Routes are semicolon-separated, for example "a;b;" adds "a" and "b", because split
            // drops trailing empty strings.
            String[] routeArray = ignoreRoutes.split(";");
            for (String route : routeArray) {
                configManager.addIgnoreRoute(route);
            }
        }
    }

    private void initCheckLoginFlag(@Nullable String checkLoginFlagStr) {
        // Matching is exact and case-sensitive; null, "Auto" or any other value falls through to
        // "none".
        if ("auto".equals(checkLoginFlagStr)) {
            configManager.setCheckLoginType("auto");
        } else if ("manual".equals(checkLoginFlagStr)) {
            configManager.setCheckLoginType("manual");
        } else {
            configManager.setCheckLoginType("none");
        }
    }

    private void initOutsideRouteProcessor(@Nullable String outsideRouteProcessCls) {
        // A null or empty class name returns early and leaves any earlier processor in place.
        if (TextUtils.isEmpty(outsideRouteProcessCls)) {
            return;
        }
        OutsideRouteProcessor processor = null;
        try {
            // The class must be on the classpath and have an accessible no-argument constructor,
            // or the catch below runs.
            Class<?> clazz = Class.forName(outsideRouteProcessCls);
            Object o = clazz.newInstance();
            // An instance that does not implement OutsideRouteProcessor is dropped, leaving the
            // processor null.
            if (o instanceof OutsideRouteProcessor) {
                processor = (OutsideRouteProcessor) o;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stored even when null, which clears any earlier processor.
        configManager.setOutsideRouteProcessor(processor);
    }

}
