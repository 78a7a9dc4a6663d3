/*
 * Holds the module's configuration keys and its mutable static settings, which QrCodeActivator
 * fills from activator parameters at start. It also defines the code type name strings and maps a
 * decoder MaType to one of them. Each public static method defers to $ipChange when a hook is
 * installed.
 */
package com.taobao.cun.service.qrcode;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ma.common.result.MaType;

public class QrCodeConfig {

    public static final String SERVER_LIST_PATTERN_KEY = "server_list_pattern";
    public static final String PAGE_QRCODE_MAIN_NAME_KEY = "page_qrcode_main_name";
    public static final String SPM_QRCODE_MAIN_NAME_KEY = "spm_qrcode_main_name";
    public static final String APP_ID_KEY = "app_id";
    public static final String DEFAULT_SERVER_PATTERN_KEY = "default_server_pattern";
    public static final String SHOW_INPUT_KEY = "show_input";
    public static final String INPUT_COLOR_KEY = "input_color";
    public static final String SHOW_GALLERY_KEY = "show_gallery";
    public static final String GOODS_BARCODE_TYPE = "GoodsBarcode";
    public static final String EXPRESS_CODE_TYPE = "ExpressCode";
    public static final String ITF_CODE_TYPE = "ITFCode";
    public static final String QR_CODE_TYPE = "QRCode";
    public static final String DATA_MATRIX_CODE_TYPE = "DataMatrixCode";
    public static final String VLGEN3_CODE_TYPE = "VLGen3Code";
    public static final String TB4G_CODE_TYPE = "TB4GCode";

    public static transient volatile IpChange $ipChange;

    /**
     * These two start as null until the activator supplies them; the other settings below have
     * defaults.
     */
    public static String pageQrcodeMainName;
    public static String spmQrcodeMainName;

    public static String appId = "";

    public static String defaultServerPattern = "";

    /**
     * Flags are kept as the strings "true" or "false", not booleans.
     */
    public static String showInput = "false";

    public static String inputColor = "";

    public static String showGallery = "true";

    public static String getExpressCodeName() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
        return "expressCode";
    }

    public static String getCodeTypeName(MaType maType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/ma/common/result/MaType;)Ljava/lang/String;", new Object[]{maType});
        }
        // A null maType throws NullPointerException at the enum switch.
        switch (maType) {
            // PRODUCT and EXPRESS both return the lower-case name from getExpressCodeName, not
            // GOODS_BARCODE_TYPE or EXPRESS_CODE_TYPE.
            case PRODUCT: {
                return QrCodeConfig.getExpressCodeName();
            }

            case EXPRESS: {
                return QrCodeConfig.getExpressCodeName();

            }

            case QR: {
                return QR_CODE_TYPE;
            }

            case DM: {
                return DATA_MATRIX_CODE_TYPE;
            }

            case GEN3: {
                return VLGEN3_CODE_TYPE;
            }

            case TB_4G: {
                return TB4G_CODE_TYPE;
            }

            // Any MaType not listed, such as a new enum value, falls back to "QRCode".
            default:
                return QR_CODE_TYPE;
        }
    }

}
