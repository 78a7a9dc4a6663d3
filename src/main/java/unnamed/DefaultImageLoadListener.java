/*
 * No-op ImageLoadListener: every callback has an empty body, so subclasses can override just the
 * events they care about.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

public class DefaultImageLoadListener implements ImageLoadListener {

    @Override
    public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull View target){
        
    }

    /**
     * Java chooses this overload over the View one when the caller's static type for target is
     * ImageView.
     */
    @Override
    public void onLoadBitmap(@NonNull Bitmap bitmap, @NonNull ImageView target){

    }

    @Override
    public void onLoadFail(@NonNull View target){

    }

    @Override
    public void onLoadPlaceholder(@NonNull View target){

    }
}
