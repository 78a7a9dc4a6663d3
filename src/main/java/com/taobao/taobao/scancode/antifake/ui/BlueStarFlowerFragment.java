/*
 * Runs the scan-verdict panel: when its view is built it starts a spinning loading image and, if a
 * short name was given, loads an H5 page, the anti-forgery one for type 0 and the origin one
 * otherwise, with the code and decode result in the query. showBlueStarWeb then takes the response
 * and either opens its compatible link or waits for the page and calls drawResult. drawResult
 * fades out the loading parts, draws the verdict icon and texts from the trust code, and for codes
 * other than "3" reveals the page after two seconds. The close and back buttons only notify the
 * BackListener and log a click.
 */
package com.taobao.taobao.scancode.antifake.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.taobao.windvane.extra.uc.WVUCWebView;
import android.taobao.windvane.extra.uc.WVUCWebViewClient;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.browser.utils.BrowserCommonUtil;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.taobao.taobao.scancode.antifake.object.BlueStarResponseDataNew;
import com.taobao.uikit.extend.feature.view.TIconFontTextView;
import com.uc.webview.export.WebView;
import com.ut.mini.UTAnalytics;
import com.ut.mini.UTHitBuilders;

import java.net.URLEncoder;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.FlowTracker;
import unnamed.Resources;

public class BlueStarFlowerFragment extends Fragment {
	private RelativeLayout webView;
	private ImageView loadingImageView;
	private ImageView checkImageView;
	private ImageView CheckImageViewTop;
	private TextView loadingText;
	private WVUCWebView webview;
	private RelativeLayout jiance;
	private ImageView logoImageView;
	private TextView resultBottomShop;
	private LinearLayout resultBottom;
	private TextView userText;
	private BlueStarResponseDataNew data;

	/**
	 * Base pages; initWebView appends the code and decode result as query parameters.
	 */
	private String antifakeUrl = "http://h5.m.taobao.com/mtx/anti_forgery.html";
	private String originUrl = "http://h5.m.taobao.com/mtx/origin.html";
	private FlowerWebViewClient customWebViewClient;
	private String goUrl = "";
	private String shortName = "";
	private int type = 0;// 0：防伪页面，其他：溯源页面
	private String decodeUrl = "";

	/**
	 * The system re-creates this fragment through the no-argument constructor after a
	 * configuration change or process death; the state lives only in these fields, so a re-created
	 * panel has no short name and no back listener.
	 */
	public BlueStarFlowerFragment() {
	}

	/**
	 * onCreateView reads type and shortName, so they must be set here before the view exists; an
	 * empty shortName means no page is loaded.
	 */
	public BlueStarFlowerFragment(int type, String shortName, String decodeUrl,
			BackListener handleBackListener) {
		this.type = type;
		this.shortName = shortName;
		this.decodeUrl = decodeUrl;
		this.mHandleBackListener = handleBackListener;
		FlowTracker.getInstance().track("BlueStar_UI_flowerFragment");
	}

	/**
	 * Bound to the main looper, so the load poll always runs on the UI thread.
	 */
	private final Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * compatibleLink 不为空：直接跳转
	 */
	public void showBlueStarWeb(final BlueStarResponseDataNew data) {
		// drawResult reads scanCount and certificationInfo from this field, so it must be set
		// before drawResult runs.
		this.data = data;
		Log.d("yingxue", "trust:" + data.trust + "certificationInfo:"
				+ data.certificationInfo);
		// new Handler() binds to the calling thread's looper, so this must be called from a looper
		// thread; getActivity() is used after the 500 ms, so the fragment must still be attached
		// then.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				// 有兼容链接时直接跳转
				if (!TextUtils.isEmpty(BlueStarFlowerFragment.this.data.compatibleLink)) {
					Bundle bundle = new Bundle();
					bundle.putString("comeFromType", "scan");
					// In this branch drawResult is never called, so the loading views stay as they
					// are.
					Nav.a(getActivity().getApplicationContext()).b(bundle)
							.b(BlueStarFlowerFragment.this.data.compatibleLink);
				} else {
					// Polls until the page reports loaded, then draws the verdict. The second
					// attempt draws regardless, so at most one 500 ms wait is added. With no web
					// view client, as when shortName was empty, the verdict is drawn at once.
					mHandler.post(new Runnable() {
						private int retryCount = 0;

						@Override
						public void run() {
							retryCount++;
							if (customWebViewClient == null || retryCount >= 2) {
								drawResult(BlueStarFlowerFragment.this.data.trust);
							} else if (customWebViewClient.loaded) {
								drawResult(BlueStarFlowerFragment.this.data.trust);
							} else {
								// 0.5秒重试
								mHandler.postDelayed(this, 500);
							}
						}
					});

				}
			}
		}, 500);

	}

	/**
	 * Loaded in startAnimation from onCreateView; drawResult uses them, so the view must have been
	 * created first.
	 */
	private Animation anim_appear;// 淡入
	private Animation anim_disappear;
	private Animation anim_in;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View mView = inflater.inflate(Resources.layout.antifake_flower, container,
				false);

		// Without a short name no client is made, so customWebViewClient stays null and the poll
		// in showBlueStarWeb draws the verdict on its first run.
		if (!TextUtils.isEmpty(this.shortName)) {
			if (type == 0) {
				initWebView(this.antifakeUrl, mView);
			} else {
				initWebView(this.originUrl, mView);
			}
		} else {
			// Looked up even without a page so onDestroy can still release it.
			webview = (WVUCWebView) mView.findViewById(Resources.id.flowerwebview);
		}

		loadingImageView = (ImageView) mView.findViewById(Resources.id.loadingImageView);
		checkImageView = (ImageView) mView.findViewById(Resources.id.checkImageView);
		CheckImageViewTop = (ImageView) mView
				.findViewById(Resources.id.checkImageViewTop);
		loadingText = (TextView) mView
				.findViewById(Resources.id.loadingText);
		webView = (RelativeLayout) mView
				.findViewById(Resources.id.flowerresult);
		final TextView closeButton = (TextView) mView
				.findViewById(Resources.id.close_btn);
		// 加载遮罩logo
		logoImageView = (ImageView) mView.findViewById(Resources.id.logoImageView);
		resultBottomShop = (TextView) mView
				.findViewById(Resources.id.resultBottomShop);
		resultBottom = (LinearLayout) mView
				.findViewById(Resources.id.resultBottom);
		userText = (TextView) mView.findViewById(Resources.id.userText);
		jiance = (RelativeLayout) mView.findViewById(Resources.id.jiance);

		// Closing only notifies the listener; removing or hiding the panel is left to the host.
		closeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mHandleBackListener != null) {
					mHandleBackListener.onBack();
				}
				//页面点击
				final UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_mantianxing", "Button-h5_close");
				//传递参数
				builder.setProperty("decodeResult", BlueStarFlowerFragment.this.decodeUrl);
				//发送点击事件
				UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
			}
		});

		TIconFontTextView back = (TIconFontTextView) mView.findViewById(Resources.id.kakalib_button_nav_left);
		// Same as the close button but logged under a different control name.
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mHandleBackListener != null) {
					mHandleBackListener.onBack();
				}

				//页面点击
				final UTHitBuilders.UTControlHitBuilder builder = new UTHitBuilders.UTControlHitBuilder("Page_mantianxing", "Button-check_back");
				//传递参数
				builder.setProperty("decodeResult", BlueStarFlowerFragment.this.decodeUrl);
				//发送点击事件
				UTAnalytics.getInstance().getDefaultTracker().send(builder.build());
			}
		});

		// Also loads the fade animations drawResult needs.
		startAnimation(loadingImageView);
		return mView;
	}

	public void hide() {
		// commitAllowingStateLoss lets this run after the host has saved its state without
		// throwing; the fragment stays added, only hidden.
		getFragmentManager().beginTransaction().hide(this).commitAllowingStateLoss();
	}

	// 后退监听
	private BackListener mHandleBackListener;

	public static interface BackListener {
		public void onBack();
	}

	/**
	 * 结果展现
	 */
	public void drawResult(final String trust) {
		// 加载完毕
		loadingText.setAnimation(anim_disappear);
		// Fades the loading image out over one second, then sets it GONE so it stops taking layout
		// space.
		loadingImageView.animate().alpha(0f).setDuration(1000).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                loadingImageView.setVisibility(View.GONE);
            }
        });

		loadingText.setVisibility(View.GONE);

		// trust is compared by calling equals on it, so a null trust throws; "1" and "2" each set
		// both the check and top images, while any other code sets only checking_wrong and leaves
		// the top image unset.
		if (trust.equals("1")) {
			checkImageView.setImageResource(Resources.drawable.checking_right);
			CheckImageViewTop.setImageResource(Resources.drawable.clip_right);
		} else if (trust.equals("2")) {
			checkImageView.setImageResource(Resources.drawable.checking_if);
			CheckImageViewTop.setImageResource(Resources.drawable.clip_if);
		} else {
			checkImageView.setImageResource(Resources.drawable.checking_wrong);
		}
		// Code "3" shows fixed uncertified texts and ignores data; other codes build the texts
		// from scanCount and certificationInfo.
		if (trust.equals("3")) {
			resultBottomShop
					.setText(Html
							.fromHtml("<font color='#8f98b4'>该二维码未经认证!</font>"));
					userText.setText(Html.fromHtml("<font color='#7486ac'>该产品信息不存在 谨防假冒</font>"));

		} else {
			// Example: scanCount "1" shows the sole-scanner line, "12" shows it was verified 12
			// times; an empty or null count leaves userText untouched.
			if (!TextUtils.isEmpty(data.scanCount)) {
				if (data.scanCount.equals("1")) {
					userText.setText(Html.fromHtml("<font color='#7486ac'>您是该产品的</font><font color='#0b93ff'> 唯一 </font><font color='#7486ac'>扫码用户</font>"));
				} else {
					userText.setText(Html.fromHtml("<font color='#7486ac'>已被</font><font color='#e6584e'> "+data.scanCount+" 次 </font><font color='#7486ac'>验证</font><font color='#7486ac'>  谨防假冒</font>"));
				}
			}

			// An empty certificationInfo leaves the bottom line as the layout set it.
			if (!TextUtils.isEmpty(data.certificationInfo)) {
					String str = "<font color='#8f98b4'>该结果由 </font><font color='#cad0e5'>" + data.certificationInfo
							+ "</font><font color='#8f98b4'> 认证</font>";
				resultBottomShop.setText(Html
					.fromHtml(str));
			}
		}

		// Fades the overlay logo the same way as the loading image.
		logoImageView.animate().alpha(0f).setDuration(1000).setListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    logoImageView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }
        });

		// Half a second after the fades begin, the verdict views appear; for codes "1" and "2" the
		// top image is also revealed step by step.
		new Handler().postDelayed(new Runnable() {
			public void run() {
                userText.setAnimation(anim_appear);
                resultBottom.setAnimation(anim_appear);
				checkImageView.setAnimation(anim_appear);
				if(trust.equals("1")||trust.equals("2")){
					CheckImageViewTop.setVisibility(View.VISIBLE);
					final Drawable drawable = CheckImageViewTop.getDrawable();
					// The timer ticks every 50 ms off the UI thread and only posts a message; the
					// Handler, made inside this runnable, raises the drawable level on the UI
					// thread. Levels run to 10000, so at 500 per tick the image is fully shown
					// after about 20 ticks, roughly one second.
					final Timer timer = new Timer();
					final Handler handler = new Handler(){
						@Override
						public void handleMessage(Message msg) {
							drawable.setLevel(drawable.getLevel()+500);

						}
					};
					timer.schedule(new TimerTask() {
						@Override
						public void run() {
							Message message = new Message();
							handler.sendMessage(message);
								if(drawable.getLevel()>=10000){
									timer.cancel();
								}

						}
					}, 0, 50);
				}
                checkImageView.setVisibility(View.VISIBLE);
                resultBottom.setVisibility(View.VISIBLE);
		        userText.setVisibility(View.VISIBLE);
			}
		}, 500);
		// 错误码
		if (!trust.equals("3")) {

			// Two seconds in, the page container replaces the jiance layout; code "3" skips this,
			// so an uncertified result never shows the page.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					webView.setVisibility(View.VISIBLE);
					webView.setAnimation(anim_in);
					jiance.setVisibility(View.GONE);
				}
			}, 2000);

		}

	}


	// 旋转动画
	private void startAnimation(ImageView loadingImageView) {
		// Needs an attached activity for its context; the linear interpolator keeps the spin at an
		// even speed.
		Animation rotate = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Resources.anim.ration);
		anim_appear = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Resources.anim.anim_appear);
		anim_disappear = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Resources.anim.anim_disappear);
		anim_in = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), Resources.anim.anim_in);
		rotate.setInterpolator(new LinearInterpolator());
		loadingImageView.startAnimation(rotate);
	}

	/**
	 * 封装uri并调用webview
	 */
	private void initWebView(String url, View mView) {
        goUrl = url;
        String code = "";
        // Shadows the field: the field keeps the raw decode result, this local holds the encoded
        // one.
        String decodeUrl = "";
        try {
            // Both values are URL-encoded as UTF-8, so a short name "a b" is sent as "a+b"; if
            // encoding throws, as it does for a null decode result, that value and any after it
            // stay empty.
            code = URLEncoder.encode(shortName, "utf-8");
            decodeUrl = URLEncoder.encode(this.decodeUrl, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        goUrl = url + "?code=" + code + "&decodeResult=" + decodeUrl;

        webview = (WVUCWebView) mView.findViewById(Resources.id.flowerwebview);

        // The client is set before loadUrl so the first page's start, finish and error callbacks
        // reach it and set loaded.
        customWebViewClient = new FlowerWebViewClient(getActivity(),mView,webview);
        webview.setWebViewClient(customWebViewClient);

        webview.loadUrl(BrowserCommonUtil.dealScheme(goUrl));
	}

	@Override
	public void onResume() {
		super.onResume();

		closePoplayer();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webview != null) {
			// Releases the web view's native side once; nulling the field keeps a second call from
			// reaching it.
			webview.coreDestroy();
			webview = null;
		}
	}

	private void closePoplayer() {
	}

	/**
	 * Keeps the load and failure tips in step with the page and routes links through Nav; its
	 * loaded flag is what the poll in showBlueStarWeb waits on.
	 */
	class FlowerWebViewClient extends WVUCWebViewClient {

		private View failedTipsView;
		private View loadTipsView;
		private View refreshView;
		public boolean loaded = false;

		public FlowerWebViewClient(Context context,View mView,final WVUCWebView wvucView) {
			super(context);
			if(mView == null || wvucView == null){
				return;
			}
			failedTipsView = mView.findViewById(Resources.id.webview_failed_tips);
			loadTipsView = mView.findViewById(Resources.id.webview_load_tips);
			refreshView = mView.findViewById(Resources.id.webview_refresh);
			refreshView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reloading goes back through onPageStarted, which swaps the failure tip for
					// the load tip.
					wvucView.reload();
				}
			});
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			Log.d("yingxue", "onPageFinished:"+((WVUCWebView)view).getUserAgentString());
			// Never cleared, so after the first finished load the poll stops waiting, even across
			// later reloads.
			loaded = true;
			loadTipsView.setVisibility(View.GONE);
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			Log.d("yingxue", "onPageStarted:"+url);
			failedTipsView.setVisibility(View.GONE);
			loadTipsView.setVisibility(View.VISIBLE);
		}

		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			Log.d("yingxue", "errorCode:"+errorCode+description);
			// Shows the failure tip, whose refresh view reloads the page.
			loadTipsView.setVisibility(View.GONE);
			failedTipsView.setVisibility(View.VISIBLE);
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("yingxue", "shouldOverrideUrlLoading" + url);
			Bundle bundle = new Bundle();
			bundle.putString("comeFromType", "scan");
			TBS.Adv.ctrlClickedOnPage("huoyan", CT.Button,"h5_page");
			// Nav gets the link with comeFromType set to scan; when it handles the link true is
			// returned and the web view does not load it, otherwise the superclass decides.
			boolean bTrue =  Nav.a(BlueStarFlowerFragment.this.getActivity()).b(bundle).b(url);
			if(bTrue){
				Log.d("yingxue", "1111"+url);
			}else{
				Log.d("yingxue", "2222");
			}
			return bTrue||super.shouldOverrideUrlLoading(view,url) ;

		}
	}
}
