/*
 * Serves calls arriving as a MethodCall with named arguments and answers each through a
 * ResultCallback, either with a fixed success string or with an error message. reportFlutterError
 * fills a BizErrorModule and sends it through BizErrorReporter, while reportPageTime and
 * reportPageScroll each record one trace span: create, begin, stamp one stage with the current
 * uptime, add properties, end. Arguments are read before each try block, so only failures in the
 * reporting steps are turned into onError replies. The companion constants give the span and
 * property names.
 */
package com.taobao.cun.bundle.foundation.trace.flutter

import android.os.SystemClock
import android.support.annotation.Keep

import com.alibaba.ha.bizerrorreporter.BizErrorReporter
import com.alibaba.ha.bizerrorreporter.module.AggregationType
import com.alibaba.ha.bizerrorreporter.module.BizErrorModule
import com.taobao.cun.bundle.foundation.cunflutter.ResultCallback
import com.taobao.cun.bundle.foundation.cunflutter.MethodCall

import unnamed.TraceSpanFactory

/**
 * Keep marks the class so code shrinking does not remove or rename it.
 */
@Keep
class CrashReportCallHandler{
    @Throws(Throwable::class)
    fun reportFlutterError(call : MethodCall, resultCallback : ResultCallback) {
        // Any exception from these argument reads is outside the try block and propagates to the
        // caller, as the @Throws declaration allows.
        val businessType : String? =  call.getArgument<String?>("businessType")
        val pageName : String? = call.getArgument<String?>("pageName")
        val errType : String? =  call.getArgument<String?>("errType")
        val errCode : String? = call.getArgument<String?>("errCode")
        val errMsg : String? =  call.getArgument<String?>("errMsg")
        // Only businessType and errMsg must be non-blank; errCode, pageName and errType may be
        // null and are stored as received.
        if(businessType.isNullOrBlank()) {
            resultCallback.onError(null, "errMsg is nullOrBlank", null)
            return
        } else if(errMsg.isNullOrBlank()) {
            resultCallback.onError(null, "errMsg is nullOrBlank", null)
            return
        }

        try{
            val module = BizErrorModule()
            module.aggregationType = AggregationType.CONTENT
            module.businessType = businessType
            module.exceptionCode = errCode
            module.exceptionDetail = errMsg
            // The module records the thread that runs this handler, not a thread from the caller's
            // side.
            module.thread = Thread.currentThread()
            module.exceptionArg1 = pageName
            module.exceptionArg2 = errType
            // The report uses the context carried by the incoming call.
            BizErrorReporter.getInstance().send(call.context, module)
            resultCallback.onSuccess("Call is success, return nothing")
        }catch (e : Exception){
            // If the exception has no message, toString on the null message yields the string
            // "null" as the error text.
            resultCallback.onError(null, e.message.toString(), null)
        }
    }

    @Throws(Throwable::class)
    fun reportPageTime(call: MethodCall, resultCallback: ResultCallback) {
        val pageName : String? = call.getArgument<String?>("pageName")
        // These values are nullable; a missing one is sent below as the string "null", since
        // toString on a null Kotlin value returns "null".
        val isFirstPage : Boolean? = call.getArgument<Boolean?>("isFirstPage")
        val pageCount : Int? = call.getArgument<Int?>("pageCount")
        val interactionTime : Int? = call.getArgument<Int?>("interactionTime")
        val firstFrameTime : Int? = call.getArgument<Int?>("firstFrameTime")
        // Only pageName is checked here; the timing values are not required.
        if(pageName.isNullOrBlank()) {
            resultCallback.onError(null, "errMsg is nullOrBlank", null)
            return
        }
        try{
            // The span is created and begun under the same "pageLoad" name used for scroll
            // reports, so the two kinds are told apart only by their stage name.
            val loadTraceSpan = TraceSpanFactory.getInstance().createSpan(kAPMPageLoadProcedure)
            loadTraceSpan.begin(kAPMPageLoadProcedure)
            // The stage time is SystemClock.uptimeMillis, milliseconds since boot excluding deep
            // sleep, while the timing properties below are the caller's own figures.
            loadTraceSpan.stage(kAPMPageTimeStates, SystemClock.uptimeMillis())
            loadTraceSpan.addProperty(kAPMPageName , pageName)
            loadTraceSpan.addProperty(kAPMPageTimeIsFirstLoad , isFirstPage.toString())
            loadTraceSpan.addProperty(kAPMPageTimeCount, pageCount.toString())
            loadTraceSpan.addProperty(kAPMPageTimeInteraction, interactionTime.toString())
            loadTraceSpan.addProperty(kAPMPageTimeFirstFrame, firstFrameTime.toString())
            // end is called only after all properties are added, so they belong to the finished
            // span.
            loadTraceSpan.end()
            resultCallback.onSuccess("Call is success, return nothing")
        }catch (e : Exception){
            resultCallback.onError(null, e.message.toString(), null)
        }
    }
    @Throws(Throwable::class)
    fun reportPageScroll(call: MethodCall, resultCallback: ResultCallback) {
        // Unlike the other two methods, nothing is validated here, so a missing pageName is passed
        // to addProperty as null.
        val pageName : String? = call.getArgument<String?>("pageName")
        val fps : String? = call.getArgument<String?>("fps")
        val slowTime : Int? = call.getArgument<Int?>("slowTime")
        val scrollTime : Int? = call.getArgument<Int?>("scrollTime")
        try{
            val loadTraceSpan = TraceSpanFactory.getInstance().createSpan(kAPMPageLoadProcedure)
            loadTraceSpan.begin(kAPMPageLoadProcedure)
            loadTraceSpan.stage(kAPMPageScrollStates, SystemClock.uptimeMillis())
            loadTraceSpan.addProperty(kAPMPageName , pageName)
            // fps is already a string and is added as received, without conversion.
            loadTraceSpan.addProperty(kAPMPageScrollFPSAVG, fps)
            loadTraceSpan.addProperty(kAPMPageScrollSlowTime, slowTime.toString())
            loadTraceSpan.addProperty(kAPMPageScrollScrollTime, scrollTime.toString())
            loadTraceSpan.end()
            resultCallback.onSuccess("Call is success, return nothing")
        }catch (e : Exception){
            resultCallback.onError(null, e.message.toString(), null)
        }

    }
    companion object {
        private const val kAPMPageLoadProcedure = "pageLoad"
        private const val kAPMPageTimeStates = "flutter_pageTimeStages"
        private const val kAPMPageTimeInteraction = "flutter_interactionTime"
        private const val kAPMPageTimeFirstFrame = "flutter_firstFrameTime"
        private const val kAPMPageTimeCount = "flutter_pageCount"
        private const val kAPMPageTimeIsFirstLoad = "flutter_isFirstLoad"
        private const val kAPMPageName = "flutter_pageName"
        private const val kAPMPageScrollStates = "flutter_scrollInfoStages"
        private const val kAPMPageScrollFPSAVG = "flutter_fpsAverage"
        private const val kAPMPageScrollScrollTime = "flutter_scrollTime"
        private const val kAPMPageScrollSlowTime = "flutter_slowTime"
    }
}
