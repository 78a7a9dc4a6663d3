/*
 * Renders a TextView's text with a row of loaded images in front of it, framed by invisible
 * fixed-width spacers. Properties arrive as long keys through the a(long, ...) setters and are
 * copied between instances in a(ab, boolean). On render, a(Context, View) prepends 2n + 1 spaces
 * for n URLs and sets the header spacer at 0 and the footer spacer at 2n. It then starts one image
 * request per URL, and each ImageSpanLoadCallback fills slot 2i + 1 and the separator slot 2i + 2
 * in the same SpannableString. The static accessors expose private state to that callback.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.widget.aa;
import com.taobao.android.dinamicx.widget.ab;
import com.taobao.android.dinamicx.widget.ae;
import com.taobao.cun.ui.ScreenUtil;

public class ImageTextWidget extends aa {

    public static final long SERIAL_VERSION_UID = 9147483225667178611L;

    // Property keys
    public static final long SEPARATOR_WIDTH_KEY = -7485065238376651911L;
    /**
     * The setters below compare incoming property names against these keys; any other key falls
     * through to the superclass.
     */
    public static final long IMAGE_URLS_KEY = 18034127976513L;
    public static final long HEADER_WIDTH_KEY = -4311050317122095596L;
    public static final long FOOTER_WIDTH_KEY = -8692164449177996152L;

    /**
     * These widths are in dp and are converted to pixels in createSpanFor.
     */
    private int separatorWidth;
    private JSONArray imageUrls;
    private int headerWidth;
    private int footerWidth;

    /**
     * Counts separators placed so far.
     */
    private int imageCounter = 0;

    public static int getImageCounter(ImageTextWidget owner) {
        return owner.imageCounter;
    }

    public static ImageSpan createSpan(ImageTextWidget owner, Context context, int width) {
        return owner.createSpanFor(context, width);
    }

    public static JSONArray getImageUrls(ImageTextWidget owner) {
        return owner.imageUrls;
    }

    public static int getSeparatorWidth(ImageTextWidget owner) {
        return owner.separatorWidth;
    }

    /**
     * Post-increment, so it returns the count before it was raised.
     */
    public static int incrementImageCounter(ImageTextWidget owner) {
        return owner.imageCounter++;
    }

    @Override
    public ab a(Object context) {
        return new ImageTextWidget();
    }

    @Override
    public void a(ab dest, boolean flag) {
        // The values are copied only when the source is an ImageTextWidget; otherwise not even the
        // superclass copy runs. The URL array reference is shared, not duplicated.
        if (dest instanceof ImageTextWidget) {
            super.a(dest, flag);
            ImageTextWidget t = (ImageTextWidget) dest;
            this.separatorWidth = t.separatorWidth;
            this.imageUrls = t.imageUrls;
            this.headerWidth = t.headerWidth;
            this.footerWidth = t.footerWidth;
        }
    }

    @Override
    public View a(Context context) {
        return super.a(context);
    }

    @Override
    public void a(Context context, final View view) {
        super.a(context, view);

        if (view instanceof TextView) {
            // With no URLs the view keeps whatever text the superclass rendering set, with no
            // padding or spans.
            if (imageUrls == null || imageUrls.isEmpty()) {
                return;
            }
            // For example, three URLs give 7 spaces: header at 0, images at 1, 3 and 5, separators
            // at 2 and 4, and footer at 6.
            String padding = buildPadding(imageUrls.size());
            final SpannableString spannableString = new SpannableString(padding + c().toString());
            try {

                // header
                spannableString.setSpan(createSpanFor(context, headerWidth), 0, 1,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Each request carries its own callback with index i, so its image slot depends
                // only on i and not on the order in which images complete.
                for (int i = 0; i < imageUrls.size(); i++) {
                    com.taobao.android.e.a().a(R().getContext())
                            .a(imageUrls.getString(i))
                            .b(new ImageSpanLoadCallback(this, spannableString, i, context))
                            .a(new NoopFilter(this))
                            .a();
                }

                // footer
                spannableString.setSpan(createSpanFor(context, footerWidth), imageUrls.size() * 2,
                        imageUrls.size() * 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                ((TextView) view).setText(spannableString);

            } catch (Exception e) {
                ((TextView) view).setText(c().toString());
            }
        }
    }

    private String buildPadding(int count) {
        StringBuilder padding = new StringBuilder();
        for (int i = 0; i < count * 2 + 1; i++) {
            padding.append(" ");
        }
        return padding.toString();
    }

    private ImageSpan createSpanFor(Context context, int width) {
        // An empty BitmapDrawable with w x 1 bounds acts as a blank spacer whose advance is the
        // converted width. For example, 8 dp becomes the pixel value returned by ScreenUtil.
        Drawable drawable = new BitmapDrawable();
        int w = ScreenUtil.dpToPx(context, width);
        int h = 1;
        drawable.setBounds(0, 0, w, h);
        return new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
    }

    @Override
    public void a(Context context, View view, long longPressActionId) {
        super.a(context, view, longPressActionId);
    }

    // ~ Handle Basic Property Setting
    // ---------------------------------------------------------------------------------------------------------------------------------------------------------------

    @Override
    public void a(int width, int height) {
        super.a(width, height);
    }

    @Override
    public void a(long propertyName, JSONArray propertyValue) {
        if (propertyName == IMAGE_URLS_KEY) {
            // The array is stored by reference; a(Context, View) reads it when building the row.
            this.imageUrls = propertyValue;
        } else {
            super.a(propertyName, propertyValue);
        }
    }

    @Override
    public void a(long propertyName, int propertyValue) {
        if (propertyName == SEPARATOR_WIDTH_KEY) {
            this.separatorWidth = propertyValue;
        } else if (propertyName == HEADER_WIDTH_KEY) {
            this.headerWidth = propertyValue;
        } else if (propertyName == FOOTER_WIDTH_KEY) {
            this.footerWidth = propertyValue;
        } else {
            // Go on Super
            super.a(propertyName, propertyValue);
        }
    }

    /**
     * Creates a new, empty widget for each call, as a(Object) does.
     */
    public static class Factory implements ae {
        @Override
        public ab a(Object context) {
            return new ImageTextWidget();
        }
    }

}
