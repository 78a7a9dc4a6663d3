package unnamed;

import android.net.Uri;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.taobao.android.scancode.common.util.Scancode;
import com.taobao.taobao.scancode.v2.result.MaType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * One way of decoding, known by its key: it reads the codes of the kinds asked for from a preview
 * frame and hands what it read to its result handler.
 */
public class DecodeFlow {
    /** The host of the anti-fake (blue star) code links. */
    static final String ANTI_FAKE_HOST = "s.short.example";

    private final String key;
    private final DecodeResultHandler resultHandler;

    public DecodeFlow(String key, DecodeResultHandler resultHandler) {
        this.key = key;
        this.resultHandler = resultHandler;
    }

    public String getKey() {
        return key;
    }

    public DecodeResultHandler getResultHandler() {
        return resultHandler;
    }

    /** The code in the frame, or null when there is none. */
    public Object decode(DecodeInput input) {
        // The whole frame is the luminance area, from its top-left and unflipped; data must hold
        // at least width*height luma bytes.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(input.data, input.width, input.height,
                0, 0, input.width, input.height, false);
        Result result = read(source, input.getMaTypes());
        return result == null ? null : toMaResult(result, false);
    }

    static Result read(LuminanceSource source, MaType[] types) {
        // TRY_HARDER makes the reader spend more time per frame for more reads.
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats(types));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        reader.setHints(hints);
        try {
            // MultiFormatReader reports every failed read as NotFoundException, so a frame with no
            // readable code gives null and never throws.
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (NotFoundException e) {
            return null;
        }
    }

    /** The symbologies of the kinds of code asked for (all kinds when none are named). */
    static Collection<BarcodeFormat> formats(MaType[] types) {
        EnumSet<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        // Null or empty types mean every kind, so every symbology below is tried.
        MaType[] asked = types == null || types.length == 0 ? MaType.values() : types;
        for (MaType type : asked) {
            switch (type) {
                case PRODUCT:
                    formats.add(BarcodeFormat.EAN_13);
                    formats.add(BarcodeFormat.EAN_8);
                    formats.add(BarcodeFormat.UPC_A);
                    formats.add(BarcodeFormat.UPC_E);
                    break;
                case MEDICINE:
                // Medicine and express codes share these linear symbologies; toMaResult tells them
                // apart by their text.
                case EXPRESS:
                    formats.add(BarcodeFormat.CODE_128);
                    formats.add(BarcodeFormat.CODE_39);
                    formats.add(BarcodeFormat.ITF);
                    break;
                case DM:
                    formats.add(BarcodeFormat.DATA_MATRIX);
                    break;
                // Every kind not named above reads as QR.
                default:
                    formats.add(BarcodeFormat.QR_CODE);
                    break;
            }
        }
        // The set drops repeats, e.g. MEDICINE with EXPRESS adds CODE_128 once.
        return new ArrayList<BarcodeFormat>(formats);
    }

    /**
     * The kind of a code read: Data Matrix is DM, EAN/UPC a product, a 20-digit code starting with 8
     * a medicine, any other bar code an express parcel; a QR code linking to the anti-fake host with
     * a version, product and short name in its path is an anti-fake code (its fragment is the extra
     * data; a picture's code is opened as a link), any other QR code is QR.
     */
    static MaResult toMaResult(Result result, boolean fromPicture) {
        String text = result.getText();
        MaType type;
        switch (result.getBarcodeFormat()) {
            case DATA_MATRIX:
                type = MaType.DM;
                break;
            case EAN_13:
            case EAN_8:
            case UPC_A:
            case UPC_E:
                type = MaType.PRODUCT;
                break;
            case QR_CODE:
                Uri uri = Uri.parse(text);
                List<String> segments = uri.getPathSegments();
                // The host compares case-insensitively and needs at least three path segments,
                // e.g. /a/b/c; picture reads never count as anti-fake.
                if (!fromPicture && ANTI_FAKE_HOST.equalsIgnoreCase(uri.getHost()) && segments != null && segments.size() >= 3) {
                    return new AntiFakeResult(MaType.TB_ANTI_FAKE, text, uri.getFragment());
                }
                type = MaType.QR;
                break;
            default:
                // Any other format, e.g. CODE_128 or ITF, is medicine or express by its text
                // alone.
                type = Scancode.isMedicneCode(text) ? MaType.MEDICINE : MaType.EXPRESS;
                break;
        }
        // Picture reads come back as DecodeResult so handlers can tell them from camera reads.
        return fromPicture ? new DecodeResult(type, text) : new MaResult(type, text);
    }

}
