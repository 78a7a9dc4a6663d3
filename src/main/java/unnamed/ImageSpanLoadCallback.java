/*
 * Receives image-load results for one image slot of an ImageTextWidget's shared SpannableString.
 * When a bitmap drawable arrives, it scales the drawable to the height given by owner.f() and
 * keeps the aspect ratio. It then sets a CenteredImageSpan over slot 2 * index + 1 and, unless
 * this is the last URL, sets a separator spacer span over slot 2 * index + 2. Every path returns
 * false.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.Spanned;

public class ImageSpanLoadCallback implements com.taobao.android.d<com.taobao.android.f> {
    public final ImageTextWidget owner;
    public final SpannableString spannable;
    public final int index;
    public final Context context;

    public ImageSpanLoadCallback(final ImageTextWidget owner, final SpannableString spannable, int index,
                              final Context context) {
        this.owner = owner;
        this.spannable = spannable;
        this.index = index;
        this.context = context;
    }

    @Override
    public boolean a(com.taobao.android.f handle) {

        if (null != handle) {

            BitmapDrawable drawable = handle.a();

            if (drawable != null) {

                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();

                // For example, a 200x100 bitmap gives aspect 2.0; with owner.f() at 30 the bounds
                // become 60x30.
                float aspect = 1.0f * w / h * 1.0f;

                int newHeight = (int) owner.f();
                drawable.setBounds(0, 0, (int) (aspect * owner.f()), newHeight);
                CenteredImageSpan imageSpan = new CenteredImageSpan(drawable, owner.f());

                // The slot is index + 1 plus the separators of all earlier images, so the position
                // does not depend on the order in which images finish loading.
                spannable.setSpan(imageSpan,
                        this.index + 1 + this.index,
                        this.index + 2 + this.index,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE);

                // append separator
                if (this.index != ImageTextWidget.getImageUrls(owner).size() - 1) {
                    // With index 1 the image covers 3..4 and the separator covers 4..5, the space
                    // just after the image. No separator is placed after the last image because
                    // the footer spacer follows it.
                    spannable.setSpan(ImageTextWidget.createSpan(owner, this.context,
                            ImageTextWidget.getSeparatorWidth(owner)),
                            this.index + 2 + this.index,
                            this.index + 3 + this.index,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                    // Runs once for each separator placed. It is reached only for images other
                    // than the last one whose drawable arrived.
                    ImageTextWidget.incrementImageCounter(owner);
                }

            }

        }
        // Returns false on every path, whether or not a drawable was delivered.
        return false;
    }
}
