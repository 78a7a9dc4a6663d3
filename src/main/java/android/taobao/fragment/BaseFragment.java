/*
 * Base fragment that turns visibility changes into a resume/pause pair and decides when subclasses
 * get the onLoaded callback. onResume, when the user-visible hint is set, and setUserVisibleHint
 * call resume. resume loads on first show, when mNeedRefresh is set, or when the stored nick is
 * null or, for login-only pages, differs from the current one. A login-only page with no session
 * calls reLogin instead, which registers a login receiver and waits for its broadcast before
 * loading. The fragment can carry its own content view standing in for the framework view, and
 * offers a loading mask, a progress dialog and a broadcast hook registered from onResume until
 * onPause.
 */
package android.taobao.fragment;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.taobao.util.TaoLog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.login4android.Login;
import com.taobao.login4android.broadcast.LoginAction;
import com.taobao.login4android.broadcast.LoginBroadcastHelper;
import com.taobao.tao.Globals;

import unnamed.R;

@Deprecated
public class BaseFragment extends Fragment {

	/** 是否数据已经加载完成 */
	protected boolean mIsDataLoaded = false;

	/** 是否需要请求Login界面 */
	protected boolean mIsLoginRequired = false;

	/** 是否当前Fragment在最前端 */
	protected boolean isResume = false;

	/** 当前页面是否需要刷新数据 */
	public boolean mNeedRefresh = false;

	/** 标题栏动态按钮点击监听 */
	private OnTitleButtonClickedListener mOnTitleButtonClickedListener;

	/** 整个Fragment下View */
	private View mContentView;

	private BroadcastReceiver mBroadcastReceiver;

	private BroadcastReceiver loginReceiver;

	private final String TAG = "BaseFragment";

	/** 当前用户Nick */
	protected String mUserNick;

	protected ProgressDialog mProgressDialog;

	/** 是否正在滚动，滚动时不触发resume() */
	public static boolean sScrolling = false;

	/**
	 * 当View从不可见到可见时触发 在子类继承时应注意调用resume()
	 */

	public void resume() {
		// isResume makes repeated calls no-ops until pause; a show arriving while sScrolling is
		// set is dropped and not replayed here.
		if (isResume || sScrolling) {
			return;
		}
		isResume = true;
		TaoLog.Logd(TAG, "resume");
		// Clearing the nick when there is no session makes the loaded branch below reload, since a
		// null nick always leads to load().
		if (Login.getSid() == null) {
			mUserNick = null; 
		}
		if (!mIsDataLoaded) {
			if (isLoginRequired()) {
				if (getSid() != null) {
					load();
				} else {
					reLogin();
				}
			} else {
				load();
			}
		} else {
			if (mNeedRefresh) {
				mNeedRefresh = false;
				load();
			} else {
				if (mUserNick != null) {
					// Only login-only pages reload on a nick change; other pages with a known nick
					// keep their data.
					if (isLoginRequired() && !mUserNick.equals(Login.getNick())) {
						load();
					}
				} else {
					load();
				}
			}
		}
	}

	/**
	 * 当View从可见到不可见时触发 在子类继承时应注意调用pause()
	 */
	public void pause() {
		if (!isResume) {
			return;
		}
		isResume = false;
	}

	/**
	 * 设置BaseFragment标题栏动态按钮的点击监听器
	 */
	public void setOnTitleButtonClickedListener(OnTitleButtonClickedListener listener) {
		mOnTitleButtonClickedListener = listener;
	}

	/**
	 * 当子页面的数据载入完成后会调用此方法 子页面可以覆盖该方法完成数据加载后的自定义逻辑
	 */
	protected void onLoaded() {
	}

	/**
	 * 标记数据已加载，记录当前用户Nick并回调onLoaded()
	 */
	private void load() {
		// Records the nick at load time, which resume and onLoginSuccess later compare against
		// Login.getNick().
		mIsDataLoaded = true;
		mUserNick = Login.getNick();
		onLoaded();
	}

	/**
	 * 返回标识该页面是否只允许在登陆状态下使用
	 */
	public boolean isLoginRequired() {
		return false;
	}

	/**
	 * 登陆成功后回调，当前用户未变时跳转到首页
	 */
	public void onLoginSuccess() {
		// Acts only when the stored nick still equals the current one, navigating with
		// FLAG_ACTIVITY_CLEAR_TOP so activities above the target are finished.
		if (mUserNick != null && mUserNick.equals(Login.getNick())) {
			mUserNick = Login.getNick();
			Nav.a(getActivity()).a(Intent.FLAG_ACTIVITY_CLEAR_TOP)
					.b("http://m.mall.example/index.htm");
		}

	}

	/**
	 * Handles one login outcome and then unregisters itself, so each reLogin registration serves a
	 * single result.
	 */
	class LoginBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && !TextUtils.isEmpty(intent.getAction())) {
				// Enum valueOf throws IllegalArgumentException for an action name that is not a
				// LoginAction constant.
				LoginAction action = LoginAction.valueOf(intent.getAction());
				switch (action) {
				case NOTIFY_LOGIN_SUCCESS:
					// If data is not loaded yet, it loads only when the page is currently shown;
					// otherwise loading is left to the next resume().
					if (mIsDataLoaded == false) {
						if (isResume) {
							load();
						}
					} else {
						onLoginSuccess();
					}
					LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), this);
					break;
				case NOTIFY_LOGIN_FAILED:
				case NOTIFY_LOGIN_CANCEL:
					mUserNick = null; //取消登录为匿名用户
					LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), this);
					break;
				}
			}

		}

	}

	/**
	 * 重新登陆
	 */
	protected void reLogin() {
		// The receiver instance is reused across reLogin calls.
		if (loginReceiver == null) {
			loginReceiver = new LoginBroadcastReceiver();
		}
		LoginBroadcastHelper.registerLoginReceiver(getApplicationContext(), loginReceiver);
		Login.login(true);
		showLoadingMaskLayout();
	}

	/**
	 * errNo must be non-null, since equals is called on it.
	 */
	protected boolean isLoginOut(String errNo) {
		return (errNo.equals("ERR_SID_INVALID") || errNo
				.equals("ERRCODE_AUTH_REJECT"));
	}

	/**
	 * 返回应用Context
	 */
	public Context getApplicationContext() {
		// Falls back to the global application when detached, so onDestroy and the login receiver
		// still get a context.
		if (getActivity() != null) {
			return getActivity().getApplicationContext();
		} else {
			return Globals.getApplication();
		}
	}

	/**
	 * 返回Application Context
	 */
	public Application getApplication() {
		return Globals.getApplication();
	}

	/**
	 * 返回当前登陆用户SID
	 */
	public String getSid() {
		return Login.getSid();
	}

	/**
	 * 设置当前Fragment
	 */
	public void setContentView(int res) {
		// Inflated with no parent, so the root's layout params from XML are not applied;
		// onCreateView later returns this view.
		mContentView = LayoutInflater.from(Globals.getApplication()).inflate(
				res, null);
	}

	public void onNewIntent(Bundle bundle) {

	}

	/**
	 * 设置此Fragment下的View

	 */
	public void setContentView(View view) {
		mContentView = view;
	}

	/**
	 * 显示遮罩层的Layout
	 * 
	 * 
	 * @param show
	 *            遮罩层是否可点击、可获取焦点
	 * 
	 */
	public void showLoadingMaskLayout(Boolean show) {
		// Reuses an existing mask; otherwise it inflates the mask layout into mContentView, which
		// is cast to ViewGroup.
		View loadMaskLayout = this.findViewById(R.id.mask_layout);
		if (loadMaskLayout == null) {
			loadMaskLayout = LayoutInflater.from(Globals.getApplication())
					.inflate(R.layout.loading_mask_layout,
							(ViewGroup) mContentView);
		}
		// show only sets whether the mask is clickable and focusable; the mask is made visible and
		// raised in both cases.
		loadMaskLayout.setClickable(show);
		loadMaskLayout.setFocusable(show);
		loadMaskLayout.setVisibility(View.VISIBLE);
		loadMaskLayout.bringToFront();
	}
	

	public void showLoadingMaskLayout() {
		showLoadingMaskLayout(false);
	}

	public void hideloadingMaskLayout() {
		View loadMaskLayout = this.findViewById(R.id.mask_layout);
		if (loadMaskLayout != null) {
			loadMaskLayout.setVisibility(View.GONE);
		}
	}

	public void createDialogifNeed()
	{
		// Created once per fragment and needs an attached activity; setCancelable(false) stops the
		// back key from dismissing it.
		if(mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this.getActivity());
		    mProgressDialog.setTitle("\u6e29\u99a8\u63d0\u793a");
		    mProgressDialog.setMessage("\u6b63\u5728\u5904\u7406\u4e2d\uff0c\u8bf7\u7a0d\u540e...");
		    mProgressDialog.setCancelable(false);
		}
	}
	
	public void showWaitDialog() {
		createDialogifNeed();
		if (null != mProgressDialog)
		{
			mProgressDialog.show();
		}
	}


	/**
	 * 查找View 类似Activity.FindViewById(int res)
	 * @param res   resource identifier of the desired
	 * @return
	 */
	public View findViewById(int res) {
		// getView falls back to mContentView, so lookups work before onCreateView has attached the
		// view.
		if (getView() != null) {
			return getView().findViewById(res);
		} else if (mContentView != null) {
			return mContentView.findViewById(res);
		}
		return null;

	}

	/**
	 * 设置Fragment切换时的资源释放回调
	 */
	@Override
	public void onDestroy() {
		// Unregisters a login receiver that may still be waiting for a result.
		LoginBroadcastHelper.unregisterLoginReceiver(getApplicationContext(), loginReceiver);

		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
			mProgressDialog.setOnDismissListener(null);
		}
		super.onDestroy();
	}

	@Override
	public View getView() {
		View view = super.getView();
		if (view == null)
			view = mContentView;
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// The hint is always stored, so onResume checks the latest one; it is forwarded to pause or
		// resume only while resumed.
		super.setUserVisibleHint(isVisibleToUser);
		if (isResumed()) {
			if (!isVisibleToUser) {
				pause();
			} else {
				resume();
			}
		}
	}

	public interface OnTitleButtonClickedListener {
		public void onTitleButtonClicked(View view, int id);
	}

	/**
	 * 将标题栏按钮的点击转发给mOnTitleButtonClickedListener
	 */
	private View.OnClickListener mTitleBtnOnClickedListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			if (mOnTitleButtonClickedListener != null) {
				mOnTitleButtonClickedListener.onTitleButtonClicked(v,
						(Integer) v.getTag());
			}
		}
	};

	/**
	 * 手指触摸屏幕时回调
	 */
	public void onFingerTouchScreen() {
	}

	public void onFingerLeaveScreen() {
	}

	/**
	 * 返回View的禁止水平滚动区域
	 */
	public View[] getDisableHorizontalScrollArea() {
		return null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return false;
	}

	/**
	 * 广播的处理
	 */
	protected void handleBroadcastReceive(Context context, Intent intent) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mUserNick = Login.getNick();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// A reused content view may still be attached to an earlier container; it is detached
		// first because a view can have only one parent.
		if (mContentView != null && mContentView.getParent() != null) {
			ViewGroup parent = (ViewGroup) mContentView.getParent();
			parent.removeView(mContentView);
		}
		return mContentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The receiver listens for the "Broadcast_Activity" action. onPause unregisters it and
		// sets it to null, so each onResume creates and registers a fresh one.
		if (mBroadcastReceiver == null) {
			mBroadcastReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					handleBroadcastReceive(context, intent);
				}
			};
			IntentFilter intent = new IntentFilter();
			intent.addAction("Broadcast_Activity");
			if (getActivity() != null) {
				getActivity().registerReceiver(mBroadcastReceiver, intent);
			}
		}
		// Only a fragment visible to the user is resumed here; otherwise resume waits for
		// setUserVisibleHint(true).
		if (this.getUserVisibleHint()) {
			resume();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (mBroadcastReceiver != null && getActivity() != null) {
			getActivity().unregisterReceiver(mBroadcastReceiver);
			mBroadcastReceiver = null;
		}
		// Runs after unregistering; pause clears isResume, so the next show goes through resume's
		// load checks again.
		pause();
	}

}
