// Stand-in for the MTOP gateway SDK's converter between request beans and MtopRequest and from the
// gateway's JSON body to response beans (fastjson does the work).
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;

public class MtopConvert {

    /**
     * The bean's API_NAME, VERSION, NEED_ECODE and NEED_SESSION fields make the request; its other
     * non-static fields become the parameters.
     */
    public static MtopRequest inputDoToMtopRequest(Object inputDo) {
        MtopRequest request = new MtopRequest();
        for (Class<?> c = inputDo.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                field.setAccessible(true);
                Object value;
                try {
                    value = field.get(inputDo);
                } catch (IllegalAccessException e) {
                    continue;
                }
                String name = field.getName();
                if ("API_NAME".equals(name)) {
                    request.setApiName((String) value);
                } else if ("VERSION".equals(name)) {
                    request.setVersion((String) value);
                } else if ("NEED_ECODE".equals(name)) {
                    request.setNeedEcode(Boolean.TRUE.equals(value));
                } else if ("NEED_SESSION".equals(name)) {
                    request.setNeedSession(Boolean.TRUE.equals(value));
                } else if (value != null && !request.dataParams.containsKey(name)) {
                    request.dataParams.put(name, value instanceof String ? (String) value : JSON.toJSONString(value));
                }
            }
        }
        request.setData(ReflectUtil.converMapToDataStr(request.dataParams));
        return request;
    }

    public static BaseOutDo jsonToOutputDO(byte[] bytes, Class<?> outClass) {
        try {
            JSONObject body = JSON.parseObject(new String(bytes, "UTF-8"));
            return (BaseOutDo) JSON.toJavaObject(body, outClass);
        } catch (Exception e) {
            return null;
        }
    }
}
