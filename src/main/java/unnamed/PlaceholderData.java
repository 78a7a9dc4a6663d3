/*
 * Holds the image and text shown by a placeholder item, each set either directly or from a
 * resource ID, and both null until set. The resource variants resolve at once through
 * RuntimeConfig's application, so that application must be available then, and later resource
 * changes are not picked up.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

public class PlaceholderData {

    private Drawable drawable;

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(@NonNull Drawable drawable){
        this.drawable = drawable;
    }

    public void setDrawableRes(@DrawableRes int res){
        drawable = ContextCompat.getDrawable(RuntimeConfig.getApplication(), res);
    }

    private String text;

    public String getText() {
        return text;
    }

    public void setText(@NonNull String text){
        this.text = text;
    }

    public void setTextRes(@StringRes int res){
        text = RuntimeConfig.getApplication().getResources().getString(res);
    }
}
