package unnamed;

import android.view.Menu;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.m;

/**
 * 页面导航栏适配器
 */
public abstract class NavBarAdapter {

  /**
   * show menu,mainly provided for Taobao app.
   *
   * @param instance weex instance
   * @param param    menuOptions
   * @return WX state
   */
  public ModuleResult showMenu2(WXSDKInstance instance, JSONObject param) {
    // The default rejects the call with code "WX_NOT_SUPPORTED" instead of throwing, so subclasses
    // that cannot show a menu need not override this.
    ModuleResult result = new ModuleResult();
    result.code = "WX_NOT_SUPPORTED";
    result.message = "Only Taobao app support showMenu(), check implement in TBNavBarAdapter";
    return result;
  }

  /**
   * Every abstract operation below returns a ModuleResult state that the caller passes back to the
   * page.
   */
  public abstract ModuleResult hideNavBar(m instance);

  public abstract ModuleResult setNavBarStyle(m instance, JSONObject param);

  public abstract ModuleResult addNavBarItem(m instance, JSONObject param, MenuItemCallback itemCallback);

  public abstract ModuleResult showNavBar(m instance);

  public abstract ModuleResult setNavBarTitle(m instance, JSONObject param);

  /**
   * Returns a boolean rather than a ModuleResult because it answers the platform menu-creation
   * step, not a page call.
   */
  public abstract boolean onCreateMenu(m instance, Menu menu);

  public abstract ModuleResult removeNavBarItem(m instance, JSONObject param, MenuItemCallback itemCallback);


  /**
   * 设置导航栏左侧按钮
   *
   * @param instance weex instance
   * @param param    options
   * @return state
   */
  public abstract ModuleResult setNavBarLeftItem(m instance, JSONObject param);

  /**
   * 添加菜单项到导航栏
   *
   * @param instance 页面 Instance
   * @param param    itemStyle
   * @return state
   */
  public abstract ModuleResult addNavBarMenuItem(m instance, JSONObject param, MenuItemCallback callback);

  public abstract ModuleResult setNavBarBackground(m instance, JSONObject param);

  public abstract ModuleResult setNavBarHidden(m instance, JSONObject param);

  public abstract ModuleResult setNavBarTranslucent(m instance, JSONObject param);

  /**
   * set navbar color
   * @param param json param
   */
  public abstract ModuleResult setNavBarColor(m instance, JSONObject param);

  /**
   * Reports only the index of the chosen item, so the callback has to know the order in which the
   * items were added.
   */
  public interface MenuItemCallback {
    void onSelected(int index);
  }
}
