package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.alibaba.triver.kit.api.model.NavigatorBarAnimType;

import java.util.List;

/**
 * The view of a title bar that holds its actions in slots (left, right, center, bottom); actions
 * that reposition or look up their siblings reach it through this.
 */
public interface TitleBarView {
    Drawable getContentBgDrawable();

    void clearLeftActions();

    /**
     * Each slot has its own clear and add; clearing first replaces the slot's actions.
     */
    void addLeftAction(TitleBarAction action);

    void clearRightActions();

    void addRightAction(TitleBarAction action);

    void clearCenterActions();

    /**
     * The index places the action among the center slot's actions.
     */
    void addCenterAction(TitleBarAction action, int index);

    void clearBottomActions();

    void addBottomAction(TitleBarAction action);

    void removeAction(TitleBarAction action);

    void setTitleBarBgDrawable(Drawable drawable);

    void setTitleBarBgColor(int color);

    void setLogo(String logoUrl);

    void setTitle(String title);

    void setStyle(String style);

    <T> T getAction(Class<T> clazz);

    List<TitleBarAction> getActions();

    void setAnimType(NavigatorBarAnimType anim);

    void setExitAnimType(NavigatorBarAnimType anim);

    void bindPage(AppPageContext page);

    View getContentView();

    /** Adds an action in the slot its kind belongs to. */
    void addAction(TitleBarAction action);

    /** Adds an action to the center at the given index (0 left, 1 right, 2 middle). */
    void addAction(TitleBarAction action, int index);
}
