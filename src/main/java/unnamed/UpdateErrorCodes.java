/*
 * Integer error codes and short message strings for the update flow. Being interface fields, they
 * are implicitly public static final and inlined into readers.
 */
package unnamed;

/**
 * 升级相关错误码
 */
public interface UpdateErrorCodes {

    String installFailedMessage = "模块安装失败";
    /**
     * Each code's name spells its value, so errorCodeMinus31 is -31 while errorCodePlus31 is 31;
     * the two differ only in sign.
     */
    int errorCodeMinus150 = -150;
    int errorCodeMinus21 = -21;
    int errorCodeMinus22 = -22;
    int errorCodeMinus23 = -23;
    int errorCodeMinus19 = -19;
    int errorCodeMinus31 = -31;
    int errorCodePlus31 = 31;
    int errorCodeMinus41 = -41;
    int errorCodeMinus42 = -42;
    int errorCodeMinus43 = -43;
    int errorCodePlus40 = 40;
    int errorCodeMinus44 = -44;
    int errorCodeMinus45 = -45;
    int errorCodeMinus46 = -46;
    int errorCodeMinus51 = -51;
    int errorCodeMinus52 = -52;
    int errorCodeMinus53 = -53;
    int errorCodeMinus61 = -61;
    int errorCodeMinus62 = -62;
    int errorCodeMinus63 = -63;
    int errorCodeMinus71 = -71;
    int errorCodeMinus72 = -72;
    String noSpaceMessage = "系统空间不足";
    String networkErrorMessage = "网络连接不通畅";
    String moduleInfoNotFoundMessage = "模块信息查找失败";
    String downloadFailedMessage = "模块下载失败";
}
