/*
 * Lenient converters from strings to numbers, booleans and JSON collections that catch every
 * exception instead of throwing. Numeric parsers return 0 on null or malformed input, so
 * parseInt("12a") gives 0. parseBoolean yields true only for "true", in any letter case.
 */
package com.taobao.cun.bundle.util;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JsonParsers {
    public static int parseInt(String value){
        try{
            return Integer.parseInt(value);
        }catch(Exception e){
        }
        return 0;
    }

    public static long parseLong(String value){
        try{
            return Long.parseLong(value);
        }catch(Exception e){
        }
        return 0;
    }

    public static double parseDouble(String value){
        try{
            return Double.parseDouble(value);
        }catch(Exception e){
        }
        return 0;
    }

    public static float parseFloat(String value){
        try{
            return Float.parseFloat(value);
        }catch(Exception e){
        }
        return 0;
    }


    public static boolean parseBoolean(String value){
        try{
            return Boolean.parseBoolean(value);
        }catch(Exception e){
        }
        return false;
    }

    public static Map<String, String> parseMap(String str){
        Map<String, String> map = new HashMap<String, String>();
        try {
            JSONObject json = JSONObject.parseObject(str);
            // A null JSON value makes toString throw, and the catch then returns the entries
            // already copied, so the map may be partial. A null or unparsable string yields an
            // empty map.
            for(Map.Entry<String,Object> entry : json.entrySet()){
                map.put(entry.getKey(), entry.getValue().toString());
            }
        }catch (Exception e) {
        }
        return map;
    }

    public static List<String> parseList(String str) {
        List<String> list = new ArrayList<String>();
        try {
            JSONArray jsonArray = JSONArray.parseArray(str);
            // Each element becomes its toString text, so 1 becomes "1". A null element stops the
            // loop, and the items added before it are kept.
            for (int i=0;i<jsonArray.size();i++) {
                list.add(jsonArray.get(i).toString());
            }
        }catch (Exception e) {
        }
        return list;
    }
}
