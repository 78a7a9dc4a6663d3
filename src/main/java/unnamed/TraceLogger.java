/*
 * Sends tracing data to the platform TraceApi service under one fixed log tag, and groups the page
 * and event name strings. logMessage stores a message as a session property. logEvent records
 * through recordFailure with the tag, page, event, business id and parameters. logEventWithParams
 * records a named event with a parameter map.
 */
package unnamed;

import com.taobao.cun.bundle.foundation.trace.TraceApi;

import java.util.HashMap;

public class TraceLogger {

    /** 日志标签*/
    public static final String logTag = "CUN_PARTNER_ORDERLIST";

    /**
     * Each call looks up the service again through BundlePlatform, and the message is stored under
     * the key logTag.
     */
    public static void logMessage(String message) {
        BundlePlatform.getService(TraceApi.class).updateSessionProperty(logTag, message);
    }

    /**
     * 埋点记录
     * @param pageName 页面名称
     * @param eventId 事件ID
     * @param bizId 业务ID
     * @param params 参数
     */
    public static void logEvent(String pageName, String eventId, String bizId, String params) {
    	BundlePlatform.getService(TraceApi.class).recordFailure(logTag, pageName, eventId, bizId, params);
    }

    public static void logEventWithParams(String event, HashMap<String, String> paramMap) {
    	BundlePlatform.getService(TraceApi.class).recordEvent(event, paramMap);
    }

    /**
     * These inner classes are non-static but hold only compile-time constants, so values are read
     * as TraceLogger.PageConstants.bizId without needing an instance.
     */
    public class PageConstants {
        /** 业务线定义 */
        public static final String bizId = "9043636";
        /** 业务页面 二维码页面 */
        public static final String pageQrCode = "Page_Cun_Partner_QrCode";
    }

    /**
     * Event names for scan-page actions, kept as plain strings.
     */
    public class ScanAction {
        /** tab下切二维码 */
        public static final String tabQrCodePage = "TabQrCode";
        public static final String tabBarCodePage = "TabBarCode";
        /** 手动输入运单号 */
        public static final String inputCodePage = "InputCode";
        /** 扫描二维码、条形码 */
        public static final String scanNextBarCodePage = "ScanNextBarCode";
        public static final String landScanActionPage = "LandScanAction";
        /** 去查看订单 */
        public static final String viewOrderListPage = "ViewOrderList";
        public static final String smsNoticePage = "SMSNotice";
        public static final String signPackagePage = "SignPackage";
        public static final String receiveNonServiceOrderPage = "ReceiveNonServiceOrder";
        public static final String scanChangeZoomPage = "ScanChangeZoom";
        public static final String scanChangeZoomByVolumePage = "ScanChangeZoomByVolume";
    }

    /**
     * Names for order-list page events.
     */
    public class OrderPage {
        /** 浏览以快递单号分组的订单页 */
        public static final String mailNoListPage = "ServiceOrderListByMailNo";
        public static final String smsNoticePage = "ServiceOrderSMSNotice";
        public static final String signPackagePage = "ServiceOrderSignPackage";
        public static final String nonServiceReceivePage = "NonServiceOrderReceive";
    }
}
