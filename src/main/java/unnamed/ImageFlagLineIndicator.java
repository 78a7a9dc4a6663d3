/*
 * Adapts an ImageFlagLine view to the page indicator contract, passing size and selection straight
 * through.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.view.View;

import com.taobao.cun.ui.ImageFlagLine;

public class ImageFlagLineIndicator implements PageIndicator {
    private final ImageFlagLine flagLine;

    public ImageFlagLineIndicator(@NonNull ImageFlagLine flagLine) {
        this.flagLine = flagLine;
    }

    @Override
    public void setSize(int size) {
        flagLine.setSize(size);

        // A single page hides the line but keeps its layout space; any other count, zero included,
        // shows it.
        if (size == 1) {
            flagLine.setVisibility(View.INVISIBLE);
        } else {
            flagLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelectedIndex(int index) {
        flagLine.setSelectedIndex(index);
    }
}
