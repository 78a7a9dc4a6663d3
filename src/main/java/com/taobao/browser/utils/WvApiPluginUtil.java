/*
 * Builds the result payloads returned to JavaScript callers through WindVane bridge callbacks, all
 * sharing the keys "code", "memo" and "result". packJsResult does the real work, and the pack*
 * wrappers fix the code to success (1) or error (10000) with an empty memo. The toResult* methods
 * build the same keys as fastjson strings, and parseToFastJObj turns incoming parameter strings
 * into a fastjson object and never returns null.
 */
package com.taobao.browser.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.util.CunLogger;

/**
 * WvApiPlugin结果工具
 */
@SuppressWarnings("unused")
public class WvApiPluginUtil {

    public static final String RESULT_CODE = "code";
    public static final String RESULT_MEMO = "memo";
    public static final String RESULT_RESULT = "result";
    
    public static final int COMMON_SUCCESS = 1 ;
    public static final int COMMON_ERROR = 10000 ;//默认失败码

    /**
     * The fastjson data is serialized and re-parsed as an org.json object for addData, and the
     * code is stored as a string, e.g. "1". Only status 1 reaches success(); any other value, e.g.
     * 10000, goes to error() with "status":"ERROR". Any exception falls back to a bare error()
     * that carries no data.
     */
    public static void packJsResult(int status, String message, com.alibaba.fastjson.JSONObject resultData,WVCallBackContext wvCallBackContext){
        WVResult result = new WVResult();
        try {
            if(null != resultData){
                result.addData(RESULT_RESULT, new org.json.JSONObject(resultData.toJSONString()));
            }
            result.addData(RESULT_CODE,String.valueOf(status));
            result.addData(RESULT_MEMO,message);
            if(status == WvApiPluginUtil.COMMON_SUCCESS){
                result.setSuccess();
                result.addData("status","SUCCESS" );
                wvCallBackContext.success(result);
            }else{
                result.addData("status","ERROR" );
                wvCallBackContext.error(result);
            }
        } catch (Exception e) {
            wvCallBackContext.error();
        }
    }

    /**
     * 封装失败的返回参数
     * @param wvCallBackContext
     */
    public static void packFailResult(WVCallBackContext wvCallBackContext){
        // Passes an empty object so the payload carries an empty "result" rather than leaving the
        // key out.
        packJsResult(COMMON_ERROR, "", new com.alibaba.fastjson.JSONObject(), wvCallBackContext);
    }

    /**
     * A null resultData makes packJsResult leave the "result" key out entirely.
     */
    public static void packFailResultWithReason(com.alibaba.fastjson.JSONObject resultData,WVCallBackContext wvCallBackContext){
        packJsResult(COMMON_ERROR, "", resultData, wvCallBackContext);
    }

    /**
     * 封装成功的返回参数
     * @param resultData
     * @param wvCallBackContext
     */
    public static void packSuccessResult(com.alibaba.fastjson.JSONObject resultData,WVCallBackContext wvCallBackContext){
        packJsResult(COMMON_SUCCESS, "", resultData, wvCallBackContext);
    }

    /**
     * 构造jsBridge的执行入参,会转成通用化的执行结果
     * @param code
     * @param memo
     * @param resultData
     * @return
     */
    public static String toResult(int code,String memo,com.alibaba.fastjson.JSONObject resultData){
        // Unlike packJsResult, the code stays numeric here and a null resultData is still put
        // under "result".
        JSONObject result = new JSONObject();
        result.put(RESULT_MEMO,memo);
        result.put(RESULT_CODE,code);
        result.put(RESULT_RESULT,resultData);
        return result.toJSONString();
    }

    /**
     * 构造简单型的执行成功结果
     * @return
     */
    public static String toResultSimpleSuccess(){
        JSONObject result = new JSONObject();
        result.put(RESULT_MEMO,"");
        result.put(RESULT_CODE,WvApiPluginUtil.COMMON_SUCCESS);
        // "result" is an empty string here, not an empty object.
        result.put(RESULT_RESULT,"");
        return result.toJSONString();
    }

    /**
     * 构造简单型的执行失败结果
     * @return
     */
    public static String toResultSimpleError(){
        JSONObject result = new JSONObject();
        result.put(RESULT_MEMO,"");
        result.put(RESULT_CODE,WvApiPluginUtil.COMMON_ERROR);
        result.put(RESULT_RESULT,"");
        return result.toJSONString();
    }

    /**
     * @param paramStr 待解析的参数
     * @return 如果参数为空，则返回一个新的JSONObject
     */
    @NonNull
    public static com.alibaba.fastjson.JSONObject parseToFastJObj(@Nullable String paramStr) {
        // Null or empty input yields a fresh empty object, matching the @NonNull contract.
        if(TextUtils.isEmpty(paramStr)){
            return new com.alibaba.fastjson.JSONObject();
        }

        com.alibaba.fastjson.JSONObject paramMap = null;
        try {
            // Malformed JSON is logged and replaced by an empty object instead of propagating the
            // parse exception.
            paramMap = JSON.parseObject(paramStr);
        }catch (Exception e){
            CunLogger.logStackTrace(e);
            paramMap = new com.alibaba.fastjson.JSONObject();
        }
        return paramMap;
    }

}
