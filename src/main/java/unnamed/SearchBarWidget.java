/*
 * Provides a search-bar title action: an inflated layout with a search area, a hint text and a
 * message icon with a count badge. The constructor registers a MessageCountListener for TextEvent
 * messages, and these messages update the badge. bindPage keeps a weak reference to the app
 * instance, which the click listeners use to reach the render side. Each createView call requests
 * the search placeholder config, and its callback fills the hint. The title and image setters from
 * the implemented interfaces are empty here.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alibaba.cun.superb.base.peipei.PeiPeiConfigLoader;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.miniProgram.miniWidget.CunRedTipImageView;
import com.taobao.cun.util.StringUtils;

import java.lang.ref.WeakReference;

public class SearchBarWidget extends TitleBarAction implements
    com.alibaba.triver.kit.api.widget.action.ITitleAction, com.alibaba.triver.kit.api.widget.action.ITitleImageAction {

    private View rootView;
    /**
     * This fixed default is replaced by the bound app's id whenever that id is non-empty.
     */
    public String bizId = "3000000002140891";
    private TitleBarView container;
    /**
     * The reference is weak, so the bar does not keep the app instance alive; it stays null until
     * bindPage sees a page with an app wrapper.
     */
    private WeakReference<MiniAppInstance> pageRef;

    private View searchLayout;
    private CunRedTipImageView messageIcon;
    private View searchIcon;
    private TextView hintText;

    public SearchBarWidget(TitleBarView container) {
        super();
        this.container = container;
        // Field initializers run before the constructor body, so messageListener is already
        // assigned when it is registered here.
        BundlePlatform.registerProvider(TextEvent.class,messageListener);
    }

    private final MessageListener<TextEvent> messageListener = new MessageCountListener(this);

    WeakReference<MiniAppInstance> pageRef() {
        return pageRef;
    }

    TextView getHintText() {
        return hintText;
    }

    @Override
    public View createView(Context context) {

        if(rootView == null){
            rootView = View.inflate(context, R.layout.cun_home_search_bar, null);
            //下面初始化
            this.searchLayout = rootView.findViewById(R.id.taohua_home_search_layout);
            this.searchIcon = rootView.findViewById(R.id.cun_home_search_bar_icon_img);
            this.messageIcon = rootView.findViewById(R.id.mini_toolbar_message_icon);
            this.hintText = rootView.findViewById(R.id.mini_taohua_search_hinit_tv);
            messageIcon.setOnClickListener(new MessageClickListener(this));
            searchLayout.setOnClickListener(new SearchClickListener(this));
        }
        // This runs on every call, not only the first, so each createView issues a fresh config
        // request.
        loadSearchHint();

        return rootView;
    }

    @Override
    public void bindPage(AppPageContext page) {
        super.bindPage(page);
        if(page != null && page.getAppWrapper() != null){
            if(StringUtils.isNotEmpty(page.getAppWrapper().getAppId())){
                bizId = page.getAppWrapper().getAppId();
            }
            pageRef =  new WeakReference<MiniAppInstance>(page.getAppWrapper());
        }


    }

    @Override
    public void onShow() {
        super.onShow();
    }

    public void setOpacity(int alpha) {
        // The int is passed unchanged as the view's float alpha; createView must have run first,
        // or rootView is null.
        rootView.setAlpha(alpha);
    }

    public void setMessageNum(String num){
        // This needs createView to have run, since messageIcon is assigned there.
        messageIcon.setNum(num);
    }

    @Override
    public void setImageDrawable(Drawable icon) {
    }

    @Override
    public void setTheme(String title) {
    }

    @Override
    public void setActive(boolean visible) {
    }

    @Override
    public long getTitleColor() {
        return 0;
    }

    @Override
    public void setImageVisibility(int visibility) {
    }

    @Override
    public void setTitleVisibility(int visibilityMode) {
    }

    @Override
    public void setTitle(String hint) {
    }

    @Override
    public void setImageUrl(String subtitle) {
    }

    private void loadSearchHint() {
        PeiPeiConfigLoader.getInstance().requestConfig("ctm_superzsfpartner_search", new SearchHintCallback(this));
    }

    private void refreshBadge() {
    }

}
