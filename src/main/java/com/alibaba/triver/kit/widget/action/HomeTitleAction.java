/*
 * Builds and updates the home title bar view: a logo, a title, an optional tag image and a sub
 * text line. createView inflates the view once, and the setters update it afterwards. Most setters
 * check that their view exists, so calls made before createView are ignored; setLogo,
 * getTitleColor and setSubText, though, need createView to have run. The title's max width depends
 * on both centerTitle and tagUrl, so setCenterTitle and setTagUrl each work it out again from
 * these shared fields. A tag or sub text shrinks the logo once through limitLogoSize, and
 * TitleClickListener turns a title tap into an app event.
 */
package com.alibaba.triver.kit.widget.action;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IImageProxy;
import com.alibaba.triver.kit.api.widget.action.ActionView;
import com.alibaba.triver.kit.api.widget.action.PageContextAware;
import com.alibaba.triver.kit.api.widget.action.TagAction;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.lang.ref.WeakReference;

import unnamed.AppInfo;
import unnamed.AppPageContext;
import unnamed.R;
import unnamed.WindmillFavorAnimUtils;

public class HomeTitleAction extends PageTypeAction implements ActionView, PageContextAware, TagAction {
    Context context;
    /**
     * Weak so the title bar does not keep the app instance alive; TitleClickListener checks it for
     * null before sending.
     */
    WeakReference<AppInfo> actionRef;
    private View rootView;
    private TUrlImageView logoView;
    private TextView titleView;
    private ImageView tagView;
    private String logoUrl;
    private String tagUrl;
    /**
     * Set by limitLogoSize so the logo is resized only the first time a tag or sub text appears.
     */
    private boolean logoSized;
    private boolean centerTitle = true;

    @Override
    public View createView(Context context) {
        this.context = context;
        // Inflates only on the first call; later calls keep the same views and listeners and only
        // replace the stored context.
        if (this.rootView == null) {
            this.rootView = View.inflate(context, R.layout.triver_frame_home_view, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            layoutParams.setMargins(WindmillFavorAnimUtils.dpToPx(context, 11.5f), 0, 0, 0);
            this.rootView.setLayoutParams(layoutParams);
            this.logoView = (TUrlImageView) this.rootView.findViewById(R.id.logo);
            this.logoView.addFeature(new com.taobao.uikit.feature.features.ae());
            this.titleView = (TextView) this.rootView.findViewById(R.id.navigationBarTitleText);
            this.tagView = (ImageView) this.rootView.findViewById(R.id.navigationBarTag);
            this.tagView.setAdjustViewBounds(true);
            this.titleView.setOnClickListener(new TitleClickListener(this));
        }
        return this.rootView;
    }

    @Override
    public void setPageContext(AppPageContext appPageContext) {
        super.setPageContext(appPageContext);
        // A null context or app instance leaves any earlier reference in place rather than
        // clearing it.
        if (!(appPageContext == null || appPageContext.getAppInstance() == null)) {
            this.actionRef = new WeakReference<>(appPageContext.getAppInstance());
        }
    }

    @Override
    public void setTheme(String str) {
        if (this.rootView != null) {
            // Before createView this does nothing, and the colour is not kept for a view created
            // later.
            this.titleView.setTextColor(isDarkTheme(str) ? Color.BLACK : Color.WHITE);
        }
    }

    @Override
    public void setLogoUrl(String str) {
        // An unchanged url is skipped. The url is recorded only when the logo view exists, so a
        // url set before createView is not kept, and the same url given again later will load.
        if (!TextUtils.equals(str, this.logoUrl) && this.logoView != null) {
            loadLogo(this.logoView, str);
            this.logoUrl = str;
        }
    }

    @Override
    public void setLogo(Drawable drawable) {
        // No null check: calling this before createView throws a NullPointerException.
        this.logoView.setImageDrawable(drawable);
    }

    private void loadLogo(ImageView imageView, String str) {
        this.logoView.setImageUrl(str);
    }

    @Override
    public void setTitle(String str) {
        if (this.titleView != null) {
            this.titleView.setText(str);
        }
    }

    @Override
    public void setCenterTitle(boolean centerTitle) {
        this.centerTitle = centerTitle;
        if (this.titleView != null) {
            // Max width is 160dp when centred; when not centred it is 210dp with a tag and 230dp
            // without, which leaves room for the tag image.
            if (!centerTitle) {
                if (!TextUtils.isEmpty(this.tagUrl)) {
                    this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 210.0f));
                } else {
                    this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 230.0f));
                }
            } else {
                this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 160.0f));
            }
        }
    }

    @Override
    public void setTitleVisibility(int i) {
        if (this.titleView != null) {
            this.titleView.setVisibility(i);
        }
    }

    @Override
    public long getTitleColor() {
        // The int ARGB colour is widened to long with sign extension, so opaque black 0xFF000000
        // comes back as -16777216, not 4278190080.
        return (long) this.titleView.getCurrentTextColor();
    }

    @Override
    public void setLogoVisibility(int i) {
        if (this.logoView != null) {
            this.logoView.setVisibility(i);
        }
    }

    @Override
    public void setTagUrl(String str) {
        this.tagUrl = str;
        if (this.tagView != null) {
            // Same width rule as setCenterTitle, run again here because whether a tag is present
            // changes the result.
            if (!this.centerTitle) {
                if (!TextUtils.isEmpty(this.tagUrl)) {
                    this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 210.0f));
                } else {
                    this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 230.0f));
                }
            } else {
                this.titleView.setMaxWidth(WindmillFavorAnimUtils.dpToPx(this.context, 160.0f));
            }
            // An empty url keeps the old tag image and does not touch the logo size.
            if (!TextUtils.isEmpty(str)) {
                IImageProxy.ImageOptions imageOptions = new IImageProxy.ImageOptions();
                imageOptions.url = "HEIGHT_LIMIT";
                RVProxy.get(IImageProxy.class).setImageUrl(this.tagView, str, imageOptions);
                limitLogoSize();
            }
        }
    }

    private void limitLogoSize() {
        if (!this.logoSized) {
            int dpToPx = WindmillFavorAnimUtils.dpToPx(this.context, 38.4f);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.logoView.getLayoutParams();
            layoutParams.width = dpToPx;
            layoutParams.height = dpToPx;
            this.logoSized = true;
        }
    }

    @Override
    public void setSubText(String text, String imageUrl) {
        // Needs createView first, since rootView and tagView are used without checks; the sub text
        // takes the place of the tag, which is hidden.
        TextView textView = (TextView) this.rootView.findViewById(R.id.navigationBarSubText);
        textView.setText(text);
        textView.setVisibility(View.VISIBLE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10.0f);
        this.tagView.setVisibility(View.GONE);
        IImageProxy iImageProxy = RVProxy.get(IImageProxy.class);
        // Without an image proxy the text still shows, only without its leading icon; when there
        // is a proxy, the icon arrives later through SubTextImageCallback.
        if (iImageProxy != null) {
            iImageProxy.loadImage(imageUrl, new IImageProxy.ImageOptions(), new SubTextImageCallback(this, textView));
        }
        limitLogoSize();
    }

    @Override
    public void setTagClickListener(View.OnClickListener onClickListener) {
        if (this.tagView != null) {
            this.tagView.setOnClickListener(onClickListener);
        }
    }
}
