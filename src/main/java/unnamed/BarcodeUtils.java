package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.taobao.taobao.scancode.barcode.activity.RecommendActivity;

/**
 * Barcode results.
 */
public class BarcodeUtils {

    /** Opens the goods recommended for the barcode. */
    public static void openBarcodeResult(Context context, String barcode, int type, boolean fromScan) {
        Intent intent = new Intent(context, RecommendActivity.class);
        intent.setData(new Uri.Builder().scheme("scancode").authority("barcode")
                .appendQueryParameter("barcode", barcode).build());
        // Needed so a non-Activity context, such as the application, can start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** A score of 0 to 100 as a rating of 0 to 5 stars. */
    public static float scoreToRating(Integer score) {
        // Float division: 85 gives 4.25; null gives 0.
        float rating = score == null ? 0f : score / 20f;
        // Out-of-range scores are clamped, so 130 gives 5 and -10 gives 0.
        return Math.max(0f, Math.min(5f, rating));
    }
}
