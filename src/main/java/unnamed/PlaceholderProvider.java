/*
 * Inflates the placeholder item layout and wraps it in a view holder that shows a
 * PlaceholderData's drawable and text. bind fills the views and also stores the position and item.
 * The click listener on the whole item view then posts an ItemClickEvent with those values through
 * BundlePlatform.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.cun.ui.ResourceIds;
import com.taobao.cun.ui.dynamic.data.ComponentDataWrapper;
import com.taobao.cun.ui.dynamic.framework.BaseViewHolder;
import com.taobao.cun.ui.dynamic.framework.ViewPosition;
import com.taobao.cun.ui.dynamic.provider.ViewHolderFactory;

public class PlaceholderProvider implements ViewHolderFactory {

    @Override
    public BaseViewHolder createViewHolder(Context context, ViewGroup parent){
        // attachToRoot is false, so the parent only supplies layout params and the view is
        // returned unattached.
        View view = LayoutInflater.from(context).inflate(
            ResourceIds.LayoutIds.cun_uikit_provider_placeholder, parent, false);

        return new PlaceholderViewHolder(view);
    }

    public static class PlaceholderViewHolder extends BaseViewHolder<PlaceholderData>
        implements View.OnClickListener {

        private final ImageView image;
        private final TextView tip;

        private int position;
        private PlaceholderData item;

        private PlaceholderViewHolder(View itemView){
            super(itemView);
            image = (ImageView) itemView.findViewById(ResourceIds.IdRes2.placeholder_img);
            tip = (TextView) itemView.findViewById(ResourceIds.IdRes2.placeholder_tip);

            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(
                         int position, ComponentDataWrapper<PlaceholderData> componentDataWrapper,
                         ViewPosition viewPosition){
            this.position = position;
            item = componentDataWrapper.getData();
            // The wrapped data must be non-null; a null item fails here on getDrawable.
            image.setImageDrawable(item.getDrawable());
            tip.setText(item.getText());
        }

        @Override
        public void recycle(){

        }

        @Override
        public void onClick(View v) {
            // Before any bind the item is still null, so clicks are ignored; a negative position
            // is ignored as well.
            if (position < 0 || item == null) {
                return;
            }

            BundlePlatform.postEvent(new ItemClickEvent(position, item));
        }
    }
}
