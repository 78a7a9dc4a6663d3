/*
 * Compares a four-segment version string argument with the engine version one segment at a time,
 * as integers. It returns true when the argument is greater or equal, and the first differing
 * segment decides. A wrong argument, a segment count other than four on either side, or a
 * non-numeric segment gives false.
 */
package unnamed;

/**
 * 比较传入的版本号与当前引擎版本号，两者均为4位时，
 * 传入版本号大于等于引擎版本号返回 true，其余情况返回 false
 */
public class VersionAtLeastFunction extends ExpressionFunction {

    public final static long VERSION_FUNCTION_ID = 87712825513562832L;

    @Override
    public Object evaluate(Object[] args, ActionContext initContext) {
        if (args == null || args.length != 1) {
            return false;
        }
        if (!(args[0] instanceof String)) {
            return false;
        }
        // 当前dx引擎版本
        String installEngineVersion = "3.6.6.6-for-taohua-fix-banner-2-SNAPSHOT";
        String[] engineVersions = installEngineVersion.split("\\.");
        // split takes a regex, so the dot has to be escaped.
        String[] templateVersions = ((String)args[0]).split("\\.");
        //只比较4位的版本号
        if (engineVersions.length == 4 && templateVersions.length == 4) {
            for (int i = 0; i < 4; ++i) {
                String engineVersion = engineVersions[i];
                String templateVersion = templateVersions[i];
                try {
                    //第四位去掉"-"及其后的后缀再比较
                    if (i == 3) {
                        if (engineVersion.contains("-")) {
                            engineVersion = engineVersion.split("-")[0];
                        }
                        if (templateVersion.contains("-")) {
                            templateVersion = templateVersion.split("-")[0];
                        }
                    }
                    int engineV = Integer.parseInt(engineVersion);
                    int templateV = Integer.parseInt(templateVersion);
                    if (templateV > engineV) {
                        return true;
                    } else if (templateV < engineV) {
                        return false;
                    } else {
                        //检查完四位了，这个支持
                        if (i == 3) {
                            return true;
                        }
                    }
                } catch (Exception e) {
                    return false;
                }
            }// ~for
        }
        return false;
    }
}
