/*
 * Declares integer result codes as public compile-time constants, grouped by thousands (1001–1008,
 * 2001–2008, 3001–3017, 4001–4002, 5001–5003, 6001–6012, 7001) plus a separate 20000, with each
 * name carrying its own value. Because every initializer is a literal, the Java compiler copies
 * these values into each class that uses them, so changing a value only takes effect after every
 * user is recompiled.
 */
package unnamed;

public class ResultCodes {
    /**
     * Stands apart from the thousand-based groups below; callers should compare against the
     * constant rather than repeating the literal.
     */
    public static final int CODE_20000 = 20000;
    public static final int CODE_1001 = 1001;
    public static final int CODE_1002 = 1002;
    public static final int CODE_1003 = 1003;
    public static final int CODE_1004 = 1004;
    public static final int CODE_1005 = 1005;
    public static final int CODE_1006 = 1006;
    public static final int CODE_1007 = 1007;
    public static final int CODE_1008 = 1008;

    public static final int CODE_2001 = 2001;
    public static final int CODE_2002 = 2002;
    public static final int CODE_2003 = 2003;
    public static final int CODE_2004 = 2004;
    public static final int CODE_2005 = 2005;
    public static final int CODE_2006 = 2006;
    public static final int CODE_2007 = 2007;
    public static final int CODE_2008 = 2008;

    public static final int CODE_3001 = 3001;
    public static final int CODE_3002 = 3002;
    public static final int CODE_3003 = 3003;
    public static final int CODE_3004 = 3004;
    public static final int CODE_3005 = 3005;
    public static final int CODE_3006 = 3006;
    public static final int CODE_3007 = 3007;
    public static final int CODE_3008 = 3008;
    public static final int CODE_3009 = 3009;
    public static final int CODE_3010 = 3010;
    public static final int CODE_3011 = 3011;
    public static final int CODE_3012 = 3012;
    public static final int CODE_3013 = 3013;
    public static final int CODE_3014 = 3014;
    /**
     * Holds the same value, 3014, as CODE_3014, so a result equal to one always equals the other,
     * and a switch cannot use both as case labels because Java rejects duplicate case constants.
     */
    public static final int CODE_3014_ALT = 3014;
    public static final int CODE_3015 = 3015;
    public static final int CODE_3016 = 3016;
    public static final int CODE_3017 = 3017;

    public static final int CODE_4001 = 4001;
    public static final int CODE_4002 = 4002;

    public static final int CODE_5001 = 5001;
    public static final int CODE_5002 = 5002;
    public static final int CODE_5003 = 5003;

    public static final int CODE_6001 = 6001;
    public static final int CODE_6002 = 6002;
    public static final int CODE_6003 = 6003;
    public static final int CODE_6004 = 6004;
    public static final int CODE_6005 = 6005;
    public static final int CODE_6006 = 6006;
    public static final int CODE_6007 = 6007;
    public static final int CODE_6008 = 6008;
    public static final int CODE_6009 = 6009;
    public static final int CODE_6010 = 6010;
    public static final int CODE_6011 = 6011;
    public static final int CODE_6012 = 6012;

    public static final int CODE_7001 = 7001;
}
