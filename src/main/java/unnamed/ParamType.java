/*
 * String constants naming parameter kinds; ApiDescriptor.type also uses this as its typedef marker
 * and defaults to TYPE_NULL.
 */
package unnamed;

/**
 * @description 参数类型
 *
 */
public @interface ParamType {

	String TYPE_NULL = "NULL";
	String TYPE_INT = "INT";
	String TYPE_LONG = "LONG";
	String TYPE_BOOLEAN = "BOOLEAN";
	String TYPE_FLOAT = "FLOAT";
	String TYPE_DOUBLE = "DOUBLE";
	String TYPE_STRING = "STRING";
	String TYPE_MAP = "MAP";
	String TYPE_LIST = "LIST";
	String TYPE_VOID = "VOID";
	String TYPE_WX_CALLBACK = "WxCallback";
	String TYPE_WV_CALLBACK = "WvCallback";
	String TYPE_JSON = "JSON";
}
