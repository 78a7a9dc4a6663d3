/*
 * Builds the profile tab: an ID-card status row, a notification row, a menu list and a logout
 * button with a confirmation popup. On view creation it inflates the layout, wires click handlers,
 * builds menu rows and requests the ID-card status. The result arrives in WeakApiCallback, which
 * records the status string and sets the row text. Taps on the ID-card row branch on that recorded
 * status. After the fragment stops, the next resume requests the status again after 300 ms, and
 * every resume refreshes the notification row text.
 */
package com.alibaba.cun.profile.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.cun.profile.NotifyManager;
import com.alibaba.cun.profile.g;
import com.alibaba.cun.profile.mtop.response.IDcardGetResponse;
import com.taobao.cun.bundle.foundation.configcenter.ConfigCenterService;
import com.taobao.cun.bundle.foundation.network.ResponseMessage;
import com.taobao.cun.ui.TabFragment;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.lang.ref.WeakReference;
import java.util.List;

import unnamed.AbstractApiCallback;
import unnamed.BundlePlatform;
import unnamed.IdCardApi;
import unnamed.MenuItem;
import unnamed.MenuLoader;

public class ProfileTabFragment extends TabFragment implements View.OnClickListener{

    private static final String TAG = "ProfileTabFragment";

    /**
     * apiId sent with the ID-card request and checked in WeakApiCallback to route its response.
     */
    private static final int REQUEST_GET_IDCARD = 1;

    private TextView logoutButton;
    private LinearLayout mSettingLayout;
    private RelativeLayout idCardContainer;
    private TextView idCardInfo;

    private PopupWindow popupWindow;
    private View popupView;
    /**
     * Holds the fragment only weakly, so a pending request does not keep this fragment reachable.
     */
    private WeakApiCallback weakApiCallback = new WeakApiCallback(this);
    /**
     * Created in initData during view creation; onResume posts to it.
     */
    private Handler handler;
    private ConfigCenterService configCenterService;

    private RelativeLayout notifyContainer;
    private TextView notifyInfoView;


    /**
     * Status values compared with equals against the server's returnData.status, so they must
     * match exactly.
     */
    private final String STATUS_NONE = "EMPTY";
    private final String STATUS_CHECKING = "INIT";
    private final String STATUS_FAIL_ORC = "OCR_FAILED";
    private final String STATUS_FAIL_NOT_MATCH = "NOT_MATCH";
    private final String STATUS_FAIL_EXPIRED = "EXPIRED";
    private final String STATUS_SUCCESS = "VALID";

    /**
     * Last status received; stays null until the first successful response, and ID-card taps are
     * ignored while it is empty.
     */
    private String currentStatus = null;

    /**
     * Starts false so the first onResume does not repeat the request made during view creation;
     * onStop sets it to true for later resumes.
     */
    public boolean needRequest = false;//是否需要刷新实名认证数据


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configCenterService = BundlePlatform.getService(ConfigCenterService.class);
    }

    @Nullable
    @Override
    public View doCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView runs before initData, so idCardInfo is set before the request can deliver a
        // result.
        View view = inflater.inflate(g.k.profile_tab_fragment, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void doActivityCreated(@Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRequest) {
            CunLogger.debug(TAG, "onResume,start");
            // The request runs 300 ms later on the handler; the runnable holds this fragment
            // strongly until then.
            handler.postDelayed(new RequestIdCardRunnable(this), 300);
        }

        // Read again on every resume, so a change made on the notification settings page shows on
        // return.
        boolean notifyOpen = NotifyManager.getInstance(getActivity()).isNotifyEnabled();
        notifyInfoView.setText(notifyOpen ? "开启" : "关闭");
    }

    @Override
    public void onStop() {
        super.onStop();
        needRequest = true;
    }

    /**
     * Passes results back only while the fragment is still reachable; responses for any other
     * apiId are ignored.
     */
    public static class WeakApiCallback extends AbstractApiCallback {
        private WeakReference<ProfileTabFragment> fragmentRef;

        public WeakApiCallback(ProfileTabFragment fragment) {
            fragmentRef = new WeakReference<ProfileTabFragment>(fragment);
        }

        @Override
        public void onSuccess(int apiId, @NonNull Object data, Object... params) {
            ProfileTabFragment fragment = fragmentRef.get();
            if (fragment != null && data != null) {
                if (apiId == REQUEST_GET_IDCARD) {
                    // The cast relies on REQUEST_GET_IDCARD responses always being
                    // IDcardGetResponse.
                    IDcardGetResponse response = (IDcardGetResponse) data;
                    IDcardGetResponse.IDcardGetData returnData = response.getData();
                    CunLogger.debug(TAG, "data = " + returnData);

                    if (returnData == null)
                        return;
                    String status = returnData.status;
                    // The status is stored even when it matches no known value; the row text is
                    // then left as it was. Example: "VALID" is stored and the success text is
                    // shown.
                    fragment.currentStatus = status;
                    if (fragment.STATUS_NONE.equals(status)) {
                        fragment.setIdcardMessage(fragment.getString(g.o.profile_camera_status_none));
                    } else if (fragment.STATUS_CHECKING.equals(status)) {
                        fragment.setIdcardMessage(fragment.getString(g.o.profile_camera_status_checking));
                    } else if (fragment.STATUS_FAIL_NOT_MATCH.equals(status) || fragment.STATUS_FAIL_ORC.equals(status) || fragment.STATUS_FAIL_EXPIRED.equals(status)) {
                        fragment.setIdcardMessage(fragment.getString(g.o.profile_camera_status_error));
                    } else if (fragment.STATUS_SUCCESS.equals(status)) {
                        fragment.setIdcardMessage(fragment.getString(g.o.profile_camera_status_success));
                    }
                }
            }
        }

        @Override
        public void onFailure(int apiId, ResponseMessage retMsg) {
            ProfileTabFragment fragment = fragmentRef.get();
            if (fragment != null) {
                if (retMsg == null) {
                }
            }
        }
    }

    private void initView(View view) {
        Intent intent = getActivity().getIntent();
        logoutButton = (TextView) view.findViewById(g.h.layout_button);
        mSettingLayout = (LinearLayout) view.findViewById(g.h.ll_profile_frag_setting);
        idCardContainer = (RelativeLayout) view.findViewById(g.h.idcard_container);
        idCardInfo = (TextView) view.findViewById(g.h.idcard_info);


        // The extra is checked for null first because a missing extra returns null; only the exact
        // value "invited" hides the row.
        if (intent.getStringExtra("scene") != null && intent.getStringExtra("scene").equals("invited")) {
            idCardContainer.setVisibility(View.GONE);
        } else {
            idCardContainer.setVisibility(View.VISIBLE);
        }
        notifyContainer = (RelativeLayout) view.findViewById(g.h.notify_container);
        notifyInfoView = (TextView) view.findViewById(g.h.notify_info);

        logoutButton.setOnClickListener(this);
        idCardContainer.setOnClickListener(this);
        notifyContainer.setOnClickListener(this);

        // The logout popup is built once per view creation and reused for every logout tap.
        buildProfileMenu();
        initLogoutView();
    }

    /**
     * Clears the settings layout and adds one inflated row per default menu item, each row with
     * its own click listener. If the context becomes null mid-loop, the remaining items are
     * skipped.
     */
    private void buildProfileMenu() {
        List<MenuItem> menuItems = MenuLoader.defaultMenuItems();
        mSettingLayout.removeAllViews();
        for (MenuItem menuItem : menuItems) {
            if (getContext() == null) {
                return;
            }
            View itemView = LayoutInflater.from(getContext()).inflate(
                    g.k.profile_frag_setting_item, null);
            TextView tvName = (TextView) itemView.findViewById(g.h.tv_profile_frag_setting_item);
            tvName.setText(menuItem.title);
            itemView.setOnClickListener(new MenuItemClickListener(this, menuItem));
            mSettingLayout.addView(itemView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void initData() {
        // The handler binds to the thread running view creation, before the first request is sent.
        handler = new Handler();
        requestIdCardInfo();
    }

    public void setIdcardMessage(String message) {
        // A null message is ignored, keeping the previous text.
        if (message != null) {
            idCardInfo.setText(message);
        }
    }

    public void requestIdCardInfo() {
        // The result comes back to weakApiCallback tagged with this apiId.
        IdCardApi.getIdCard(REQUEST_GET_IDCARD, weakApiCallback);
    }

    /**
     * Builds a focusable popup that also dismisses on outside touch. Its confirm and cancel
     * buttons route back to onClick.
     */
    private void initLogoutView() {
        popupView = getActivity().getLayoutInflater().inflate(g.k.profile_logout_dialog, null);
        popupView.findViewById(g.h.tv_profile_logout_sure).setOnClickListener(this);
        popupView.findViewById(g.h.tv_profile_logout_cancel).setOnClickListener(this);

        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable, even one without a bitmap, is set so that outside touches can
        // dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
        popupWindow.getContentView().setFocusableInTouchMode(true);
        popupWindow.getContentView().setFocusable(true);
        popupWindow.setAnimationStyle(g.p.logout_style);
        popupWindow.setOnDismissListener(new PopupDismissListener(this));
        popupWindow.getContentView().setOnKeyListener(new PopupKeyListener(this));
    }

    /**
     * Dismisses only when the popup exists and is showing, so calling it again does nothing.
     */
    final void popupWindowDissmiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // One handler serves all clickable views, chosen by view id.
        int id = v.getId();
        if (id == g.h.idcard_container) {
            // Taps before any status has arrived are ignored.
            if (StringUtils.isEmpty(currentStatus)) {
                return;
            }
            // Empty and failed statuses open the ID-card page; checking and valid only show a
            // toast.
            if (STATUS_NONE.equals(currentStatus)) {
                BundlePlatform.openBundle(getActivity(), "idcard/main");
            } else if (STATUS_FAIL_NOT_MATCH.equals(currentStatus)
                    || STATUS_FAIL_ORC.equals(currentStatus)
                    || STATUS_FAIL_EXPIRED.equals(currentStatus)) {
                BundlePlatform.openBundle(getActivity(), "idcard/main");
            } else if (STATUS_CHECKING.equals(currentStatus)) {
                ScreenUtil.showShortToast(getActivity(),
                        getString(g.o.profile_camera_status_checking_click));
            } else if (STATUS_SUCCESS.equals(currentStatus)) {
                ScreenUtil.showShortToast(getActivity(),
                        getString(g.o.profile_camera_status_success_click));
            }
        } else if (id == g.h.layout_button) {
            // The popup is anchored at the bottom of the activity's scroll view. The window's
            // alpha is then set to 0.6 with dimming enabled.
            popupWindow.showAtLocation((View) getActivity().findViewById(g.h.profile_scroll_view),
                    Gravity.BOTTOM, 0, 0);
            WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
            lp.alpha = 0.6f;
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getActivity().getWindow().setAttributes(lp);
        } else if (id == g.h.tv_profile_logout_sure) {
            //跳转登录页
            BundlePlatform.openBundle(getActivity(), "profile/relogin");
            //dimiss
            popupWindowDissmiss();
        } else if (id == g.h.tv_profile_logout_cancel) {
            popupWindowDissmiss();
        } else if (id == g.h.notify_container) {
            // Opens the notification settings page; onResume refreshes the row when the user comes
            // back.
            BundlePlatform.openBundle(getActivity(), "notify/setting");
        }
    }
}
