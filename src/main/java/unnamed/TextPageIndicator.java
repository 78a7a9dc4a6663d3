/*
 * Shows the current page as HTML text built from a string resource, the stored page count and a
 * colour.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.widget.TextView;

import com.taobao.cun.bundle.foundation.media.MediaResources;

public class TextPageIndicator implements PageIndicator {
    private final Context context;
    private final int color;
    private final TextView textView;
    private int size;

    public TextPageIndicator(@NonNull Context context, @NonNull TextView textView, int color) {
        this.context = context;
        this.textView = textView;
        // Keeps only the low 24 bits, dropping alpha: 0xFF336699 is stored as 0x336699.
        this.color = 0xFFFFFF & color;
    }

    @Override
    public void setSize(int size) {
        // Only stored; the text changes on the next setSelectedIndex call.
        this.size = size;
    }

    @Override
    public void setSelectedIndex(int index) {
        // The index is shown one-based: index 0 of 5 pages passes 1 and 5 as format arguments.
        textView.setText(Html.fromHtml(context.getString(MediaResources.string.cun_media_preview_textindicator,
                                                         color,
                                                         index + 1,
                                                         size)));
    }
}
