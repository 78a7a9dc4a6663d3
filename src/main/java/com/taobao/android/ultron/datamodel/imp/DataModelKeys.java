/*
 * Defines a flat set of public static final constants with no methods or state: string values
 * grouped by blank lines, plus two groups of small hex integer codes. Every field is a
 * compile-time constant, so javac copies its value into the classes that use it, and changing a
 * value means recompiling those callers too.
 */
package com.taobao.android.ultron.datamodel.imp;

/**
 * Has an implicit public constructor, so it can be instantiated even though all of its members are
 * static.
 */
public class DataModelKeys {
    public static final String STRUCTURE = "structure";
    public static final String COMMON = "common";
    public static final String ROOT = "root";
    public static final String PARAMS = "params";
    public static final String COMPRESS = "compress";
    public static final String VALIDATE_PARAMS = "validateParams";
    public static final String SUBMIT_PARAMS = "submitParams";
    public static final String QUERY_PARAMS = "queryParams";
    public static final String SIGNATURE = "signature";

    public static final String OPERATOR = "operator";
    public static final String OPERATOR_EVENT = "operatorEvent";
    public static final String SUB_OPERATOR = "subOperator";
    public static final String OPERATOR_TIME = "operatorTime";

    public static final String CORNER_TYPE = "cornerType";
    public static final String BOTH = "both";
    public static final String TOP = "top";
    public static final String BOTTOM = "bottom";

    public static final String NEXT_RENDER_ROOT = "nextRenderRoot";
    public static final String EXTEND_BLOCK = "extendBlock";
    public static final String HAS_MORE = "hasMore";

    /**
     * The mode codes are bit patterns: MODE_SEVENTEEN (0x11, decimal 17) equals MODE_SIXTEEN
     * (0x10) OR MODE_ONE (0x01), so a bitwise test for either of those bits also matches it.
     */
    public static final int MODE_ONE = 0x01;
    public static final int MODE_SIXTEEN = 0x10;
    public static final int MODE_SEVENTEEN = 0x11;
    /**
     * LEVEL_ONE has the same value, 0x01, as MODE_ONE, so a bare int cannot tell a level from a
     * mode; only the context where it is read keeps the two groups apart.
     */
    public static final int LEVEL_ZERO = 0x00;
    public static final int LEVEL_ONE = 0x01;
    public static final int LEVEL_TWO = 0x02;

    public static final String UNKNOWN = "unknown";
    public static final String NATIVE = "native";
    public static final String ID = "id";
    public static final String TAG = "tag";
    public static final String POSITION = "position";
    public static final String HEADER = "header";
    public static final String FOOTER = "footer";
    public static final String CARD_GROUP = "cardGroup";
    public static final String SUBMIT = "submit";
    public static final String FIELDS = "fields";
    public static final String HIDDEN = "hidden";
    public static final String BIZ_NAME = "bizName";
    public static final String TYPE = "type";
    public static final String CONTAINER_TYPE = "containerType";
    public static final String RELOAD = "reload";
    public static final String DATA = "data";
    public static final String ENDPOINT = "endpoint";
    public static final String FEATURES = "features";
    public static final String PROTOCOL_VERSION = "protocolVersion";
    public static final String REQUEST = "request";
    public static final String EVENTS = "events";
    public static final String HIERARCHY = "hierarchy";
    public static final String GLOBAL = "global";
    public static final String LINKAGE = "linkage";
    public static final String INPUT = "input";
    public static final String CONTAINER = "container";
}
