package com.taobao.taobao.scancode.barcode.object.recommend;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * Asks for the page of a drug supervision code carried inside a QR code's text.
 */
public class GetQRMedicineUrlRequest implements IMTOPDataObject {
    /**
     * Exactly 20 digits starting with 8, with no digit on either side, so a run of 21 digits never
     * matches.
     */
    private static final Pattern CODE = Pattern.compile("(?<!\\d)8\\d{19}(?!\\d)");

    private String API_NAME = "mtop.taobao.scancode.qrmedicine.geturl";
    private String VERSION = "1.0";
    private boolean NEED_ECODE = false;
    private boolean NEED_SESSION = false;
    private String code;

    /** A QR text (not the bare code) that holds a 20-digit drug supervision code. */
    public static boolean isQRMedicneCode(String text) {
        return text != null && !text.matches("8\\d{19}") && CODE.matcher(text).find();
    }

    public void setCode(String text) {
        Matcher matcher = CODE.matcher(text);
        // When nothing matches, the whole text is kept. A null text makes matcher() throw
        // NullPointerException.
        this.code = matcher.find() ? matcher.group() : text;
    }
}
