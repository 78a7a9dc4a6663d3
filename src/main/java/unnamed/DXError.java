/*
 * Describes one error report: a business type, an optional template item and a list of DXErrorInfo
 * entries. Each entry carries a feature type, service id, numeric code, optional reason and
 * extras, and is stamped with the time it was created. Callers create a DXError, append entries to
 * the public errorInfoList and then pass the object on, as WidgetInitializer and WidgetRegistry do
 * before calling DXErrorReporter.report. The integer constants are the codes placed in
 * DXErrorInfo.code; this class does not interpret them. Each instance also gets an id string taken
 * from System.nanoTime() at construction.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * DX 错误信息, 包含业务类型、模板和错误列表
 */
public class DXError {
    /**
     * Codes are plain ints with no lookup or validation here, and a DXErrorInfo accepts any int,
     * so adding a code only needs a new constant. ERR_30009 and ERR_30010 are reported under
     * service id Engine_InitEnv by WidgetInitializer and WidgetRegistry respectively.
     */
    public static final int ERR_10000 = 10000;
    public static final int ERR_20005 = 20005;
    public static final int ERR_20006 = 20006;
    public static final int ERR_20007 = 20007;
    public static final int ERR_20008 = 20008;
    public static final int ERR_20009 = 20009;
    public static final int ERR_20010 = 20010;
    public static final int ERR_20011 = 20011;
    public static final int ERR_20012 = 20012;
    public static final int ERR_20013 = 20013;
    public static final int ERR_200014 = 200014;

    public static final int ERR_30000 = 30000;
    public static final int ERR_30001 = 30001;
    public static final int ERR_30002 = 30002;
    public static final int ERR_30003 = 30003;
    public static final int ERR_30004 = 30004;
    public static final int ERR_30005 = 30005;
    public static final int ERR_30006 = 30006;
    public static final int ERR_30007 = 30007;
    public static final int ERR_30008 = 30008;
    public static final int ERR_30009 = 30009;
    public static final int ERR_30010 = 30010;
    public static final int ERR_30011 = 30011;
    public static final int ERR_30012 = 30012;
    public static final int ERR_30013 = 30013;
    public static final int ERR_30014 = 30014;
    public static final int ERR_30015 = 30015;
    public static final int ERR_30016 = 30016;
    public static final int ERR_40000 = 40000;
    public static final int ERR_40001 = 40001;
    public static final int ERR_40002 = 40002;
    public static final int ERR_40003 = 40003;
    public static final int ERR_40004 = 40004;
    public static final int ERR_40005 = 40005;
    public static final int ERR_40006 = 40006;
    public static final int ERR_40007 = 40007;
    public static final int ERR_40008 = 40008;
    public static final int ERR_40009 = 40009;
    public static final int ERR_400010 = 400010;

    public static final int ERR_60000 = 60000;
    public static final int ERR_60001 = 60001;
    public static final int ERR_60002 = 60002;
    public static final int ERR_60010 = 60010;
    public static final int ERR_60011 = 60011;
    public static final int ERR_60012 = 60012;
    public static final int ERR_60013 = 60013;
    public static final int ERR_60014 = 60014;
    public static final int ERR_60015 = 60015;
    public static final int ERR_60016 = 60016;
    public static final int ERR_60020 = 60020;
    public static final int ERR_60021 = 60021;
    public static final int ERR_60022 = 60022;

    public static final int ERR_70001 = 70001;
    public static final int ERR_70002 = 70002;
    public static final int ERR_70003 = 70003;
    public static final int ERR_70004 = 70004;
    public static final int ERR_70005 = 70005;
    public static final int ERR_70006 = 70006;
    public static final int ERR_70007 = 70007;
    public static final int ERR_70008 = 70008;
    public static final int ERR_70009 = 70009;
    public static final int ERR_70010 = 70010;
    public static final int ERR_70011 = 70011;
    public static final int ERR_70012 = 70012;
    public static final int ERR_70013 = 70013;
    public static final int ERR_70014 = 70014;
    public static final int ERR_70015 = 70015;
    public static final int ERR_70016 = 70016;
    public static final int ERR_70017 = 70017;
    public static final int ERR_70018 = 70018;
    public static final int ERR_70019 = 70019;
    public static final int ERR_70020 = 70020;

    public static final int ERR_70021 = 70021;
    public static final int ERR_70022 = 70022;
    public static final int ERR_70023 = 70023;

    public static final int ERR_70024 = 70024;

    public static final int ERR_70025 = 70025;

    public static final int ERR_71001 = 71001;
    public static final int ERR_71002 = 71002;
    public static final int ERR_71003 = 71003;
    public static final int ERR_71004 = 71004;
    public static final int ERR_71005 = 71005;
    public static final int ERR_71006 = 71006;
    public static final int ERR_71007 = 71007;
    public static final int ERR_71008 = 71008;
    public static final int ERR_71009 = 71009;

    public static final int ERR_80001 = 80001;
    public static final int ERR_80002 = 80002;
    public static final int ERR_80003 = 80003;
    public static final int ERR_80004 = 80004;
    public static final int ERR_80005 = 80005;
    public static final int ERR_80006 = 80006;
    public static final int ERR_80007 = 80007;


    public static final int ERR_90001 = 90001;
    public static final int ERR_90002 = 90002;
    public static final int ERR_90003 = 90003;
    public static final int ERR_90004 = 90004;
    public static final int ERR_90005 = 90005;
    public static final int ERR_90006 = 90006;

    public static final int ERR_100001 = 100001;
    public static final int ERR_100002 = 100002;
    public static final int ERR_100003 = 100003;
    public static final int ERR_100004 = 100004;

    public static final int ERR_110001 = 110001;

    public static final int ERR_111001 = 111001;

    public static final int ERR_120001 = 120001;
    public static final int ERR_120002 = 120002;
    public static final int ERR_120003 = 120003;
    public static final int ERR_120004 = 120004;

    public static final int ERR_121001 = 121001;
    public static final int ERR_121002 = 121002;
    public static final int ERR_121003 = 121003;
    public static final int ERR_121004 = 121004;
    public static final int ERR_121005 = 121005;

    public static final int ERR_122000 = 122000;
    public static final int ERR_150000 = 150000;

    public static final int ERR_200000 = 200000;
    public static final int ERR_200001 = 200001;

    /**
     * Decimal form of System.nanoTime() taken in the constructor: a reading of 81234567890 gives
     * "81234567890". nanoTime has an arbitrary origin, so the id is not a wall-clock time, and its
     * uniqueness relies on successive readings differing.
     */
    private String errorId;

    public String getErrorId() {
        return errorId;
    }

    /**
     * 单条错误信息
     */
    public static class DXErrorInfo {
        /**
         * Public, mutable fields; extras is never initialised in this class, so readers must allow
         * it to be null.
         */
        public String featureType;
        public long timeStamp;
        public String serviceId;
        public String reason;
        public Map<String, String> extras;
        public int code;

        /**
         * reason and extras stay null with this constructor; callers such as WidgetInitializer
         * assign reason afterwards through the public field.
         */
        public DXErrorInfo(String featureType, String serviceId, int code) {
            // Uses wall-clock milliseconds, unlike the nanoTime-based errorId of DXError.
            timeStamp = System.currentTimeMillis();
            this.featureType = featureType;
            this.serviceId = serviceId;
            this.code = code;
        }

        public DXErrorInfo(String featureType, String serviceId, int code, String reason) {
            timeStamp = System.currentTimeMillis();
            this.featureType = featureType;
            this.serviceId = serviceId;
            this.code = code;
            this.reason = reason;
        }

        /**
         * Prints every field except extras; a null reason appears as the text null.
         */
        @Override
        public String toString() {
            return "DXErrorInfo{" +
                    "timeStamp=" + timeStamp +
                    ", serviceId='" + serviceId + '\'' +
                    ", featureType='" + featureType + '\'' +
                    ", code=" + code +
                    ", reason='" + reason +
                    '}';
        }
    }

    //业务类型, 为空时为 "NULL"
    public String bizType;

    //dx模版信息
    public TemplateItem templateItem;

    //错误详细数据
    public List<DXErrorInfo> errorInfoList;

    /**
     * Replaces a null or empty bizType with the literal "NULL"; templateItem stays null until a
     * caller assigns it.
     */
    public DXError(String bizType) {
        if (!TextUtils.isEmpty(bizType)) {
            this.bizType = bizType;
        } else {
            this.bizType = "NULL";
        }
        // Created here so callers can add entries at once without a null check; it is a plain
        // ArrayList, so concurrent additions need outside coordination.
        errorInfoList = new ArrayList<>();

        errorId = "" + System.nanoTime();
    }

    /**
     * Relies on List.toString, which calls DXErrorInfo.toString for each entry, so the output
     * nests every error; a null templateItem prints as null.
     */
    @Override
    public String toString() {
        return "DXError{" +
                "biztype='" + bizType + '\'' +
                ", dxTemplateItem=" + templateItem +
                ", dxErrorInfoList=" + errorInfoList +
                '}';
    }
}
