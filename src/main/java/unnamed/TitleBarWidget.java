/*
 * Provides the text-or-image title of the title bar: an inflated layout with a title text and a
 * background image, with taps sent to the render side through TitleClickListener. The text and the
 * image replace each other, so showing one hides the other. When both end up hidden, refreshParent
 * posts a RefreshParentTask on the title view, which removes the title action from the container
 * and adds it again. bindPage keeps only a weak reference to the app instance.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.taobao.cun.ui.ScreenUtil;

import java.lang.ref.WeakReference;

public class TitleBarWidget extends TitleBarAction implements
    com.alibaba.triver.kit.api.widget.action.ITitleAction, com.alibaba.triver.kit.api.widget.action.ITitleImageAction {

    private View rootView;
    private TextView titleText;
    private ImageView titleBackground;
    private WeakReference<MiniAppInstance> pageRef;
    private TitleBarView container;

    public TitleBarWidget(TitleBarView container) {
        super();
        this.container = container;
    }

    WeakReference<MiniAppInstance> pageRef() {
        return pageRef;
    }

    TitleBarView container() {
        return container;
    }

    @Override
    public View createView(Context context) {
        // The view is built once and reused; it is 48 dp high with a 12 dp left margin in a
        // LinearLayout.
        if(rootView == null){
            rootView = View.inflate(context, R.layout.mini_triver_pub_title, null);
            //下面初始化
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, WindmillFavorAnimUtils.dpToPx(context, 48));
            layoutParams.setMargins(WindmillFavorAnimUtils.dpToPx(context,12), 0, 0 , 0);
            rootView.setLayoutParams(layoutParams);
            titleText =  rootView.findViewById(R.id.tvTitle);
            titleBackground = rootView.findViewById(R.id.imgTitleBg);
            titleBackground.setAdjustViewBounds(true);
            rootView.setOnClickListener(new TitleClickListener(this));
        }
        return rootView;
    }

    @Override
    public void setTheme(String option) {
        if (titleText != null) {
            titleText.setTextColor(Color.parseColor("#ffffff"));
            // Caps the title width at 248 dp and sets white text; the option argument is not read.
            titleText.setMaxWidth(ScreenUtil.dpToPx(titleText.getContext(), 248));
        }
    }

    @Override
    public void bindPage(AppPageContext page) {
        super.bindPage(page);
        if(page != null && page.getAppWrapper() != null){
            pageRef =  new WeakReference<MiniAppInstance>(page.getAppWrapper());
        }
    }

    @Override
    public void setTitle(String text) {
        if(titleText != null){
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(text);
        }
        if(titleBackground != null){
            titleBackground.setVisibility(View.GONE);
        }
        // An empty or null title also hides the text, which leaves neither view shown, so the
        // container is refreshed.
        if(TextUtils.isEmpty(text)){
            if(titleText != null){
                titleText.setVisibility(View.GONE);
                refreshParent();
            }
        }
    }

    @Override
    public void setTitleVisibility(int visibilityMode) {
        if(titleText != null){
            titleText.setVisibility(visibilityMode);
            // titleBackground is read without its own null check; this relies on createView
            // setting both views together.
            if(visibilityMode == View.GONE && titleBackground.getVisibility() == View.GONE){
                refreshParent();
            }
        }
    }

    @Override
    public long getTitleColor() {
        // Returns the packed ARGB colour widened to a long; titleText must already exist.
        return titleText.getCurrentTextColor();
    }

    @Override
    public void setImageUrl(String url) {
        if(titleBackground != null){
            titleBackground.setVisibility(View.VISIBLE);
            IImageProxy.ImageOptions options = new IImageProxy.ImageOptions();
            // The image is loaded through the image proxy service, and this scale type string is
            // handed to that proxy as is.
            options.scaleType = "HEIGHT_LIMIT";
            RVProxy.get(IImageProxy.class).setImageUrl(titleBackground,url,options);
        }
        if(titleText != null){
            titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        if(titleBackground != null){
            titleBackground.setVisibility(View.VISIBLE);
            titleBackground.setImageDrawable(drawable);
        }
        if(titleText != null){
            titleText.setVisibility(View.GONE);
        }
    }

    /**
     * Posting defers the container change to a later turn of the title view's message loop, after
     * the current visibility change finishes.
     */
    private void refreshParent() {
        titleText.post(new RefreshParentTask(this));
    }

    @Override
    public void setImageVisibility(int visibility) {
        if(titleBackground != null){
            titleBackground.setVisibility(visibility);
            // This mirrors setTitleVisibility: the container is refreshed only when the text is
            // also gone.
            if(visibility == View.GONE && titleText.getVisibility() == View.GONE){
                refreshParent();
            }
        }
    }

    @Override
    public void setActive(boolean visible) {
    }
}
