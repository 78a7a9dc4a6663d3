/*
 * Turns alternating key and color-string arguments into a map from each key to its parsed color
 * int, but only while dark mode is enabled; otherwise it returns null. The arguments must be a
 * non-empty, even-length list.
 */
package unnamed;

import android.graphics.Color;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class GradientColorParser extends ExpressionFunction{

    public final static long GRADIENT_PARSER_ID = 1756245084560162885L;

    /**
     * 参数为成对的 key 与颜色字符串，返回 key 到解析后颜色值的映射
     * @param args 动态化的参数
     * @return 可以用于渐变色解析的参数
     */
    @Override
    public Object evaluate(Object[] args, ActionContext initContext) {
        // 参数非法校验
        // 总参数不能小于2，也不能为奇数，必须为偶数，一对key-value
        if (args == null || args.length < 2 || args.length % 2 == 1) {
            return null;
        }
        // 非暗黑模式不走这个函数
        if(!DarkModeUtil.isDarkModeEnabled()) {
            return null;
        }
        Map<String, Integer> configs = new HashMap<>(5);
        // A single non-String key or value makes the whole result null, and a repeated key keeps
        // its last color: ("a","#FF0000","a","#00FF00") yields one entry.
        for (int i = 0; i < args.length / 2; i++) {
            // 传入值不是String，返回为null
            if (!(args[2 * i] instanceof String)) {
                return null;
            }
            if (!(args[2 * i + 1] instanceof String)) {
                return null;
            }
            configs.put((String) args[2 * i], parseColor((String)args[2 * i +1]));
        }
        if(configs.size() > 0) {
            return configs;
        } else {
            return null;
        }
    }

    private int parseColor(String color) {
        int retColor;
        try {
            retColor = Color.parseColor(color);
        } catch (Exception e) {  //无法解析，返回深灰色
            Log.e("ParserLinearGradient", color + "parse Color failed. color miss");
            retColor = Color.DKGRAY;
        }
        return retColor;
    }
}
