/*
 * Shows a share sheet for a ShareContent2 passed in the launching Intent. onCreate reads the
 * content and turns its comma-separated channel string into ShareTask items for a horizontal
 * RecyclerView. It then picks a preview fragment and a share delegate by the content's channel
 * type. Results arrive through onResult and onStatus, which store the copied text or downloaded
 * image paths and forward progress to the fragment; a text result can also slide the hidden
 * channel row into view. Tapping a channel runs its task through ChannelItemClickHandler, which
 * calls back here for tracking, while tapping the shadow or pressing back records a cancel.
 */
package com.taobao.cun.bundle.share.pattern2.view.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.cun.bundle.foundation.trace.TraceMeta;
import com.taobao.cun.bundle.share.ShareContent2;
import com.taobao.cun.bundle.share.ShareResources;
import com.taobao.cun.bundle.share.pattern2.listener.RecyclerItemClickListener;
import com.taobao.cun.bundle.share.pattern2.listener.ShareResultListener;
import com.taobao.cun.bundle.share.pattern2.view.adapter.ShareItemAdapter;
import com.taobao.cun.bundle.share.pattern2.view.fragment.CShareNormalFragment;
import com.taobao.cun.bundle.share.pattern2.view.fragment.CShareSpreadFragment;
import com.taobao.cun.bundle.share.pattern2.view.fragment.CopySaveDialogFragment;
import com.taobao.cun.bundle.share.pattern2.view.fragment.ShareFragment;
import com.taobao.cun.ui.ScreenUtil;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DefaultShareHandler;
import unnamed.DingTalkShare;
import unnamed.ImageShareHandler;
import unnamed.QqImageShare;
import unnamed.QqPosterShare;
import unnamed.QqTextShare;
import unnamed.RuntimeConfig;
import unnamed.SaveImagesShare;
import unnamed.SaveTextShare;
import unnamed.ShareContentTask;
import unnamed.ShareContentUtils;
import unnamed.ShareLinkHandler;
import unnamed.ShareTask;
import unnamed.ShareTracker;
import unnamed.SmsShare;
import unnamed.ViewLayoutUtils;
import unnamed.WeChatImagesShare;
import unnamed.WeChatMomentImagesShare;
import unnamed.WeChatMomentPosterShare;
import unnamed.WeChatMomentTextShare;
import unnamed.WeChatPosterShare;
import unnamed.WeChatTextShare;

@TraceMeta(name = "Page_SHARE", path = "17715804")
public class SharePattern2Activity extends FragmentActivity implements View.OnClickListener, ShareResultListener {
	private static final String TAG = "SharePattern2Activity";
	/**
	 * Channel tasks in the order they appear in the content's channel string. buildChannels fills
	 * it before initRecyclerView builds the adapter from it, and it stays empty when the content
	 * or its channel string is missing.
	 */
	private List<ShareTask> channelList = new ArrayList<ShareTask>();
	private View shadowView;
	private TextView titleView;
	private RecyclerView recyclerView;
	private LinearLayout channelLayout;
	/**
	 * Preview fragment chosen in setupShareContent; it stays null when no share content was
	 * passed, and onResult and onStatus dereference it directly.
	 */
	private ShareFragment shareFragment;
	/**
	 * Built with this activity, which implements ShareResultListener, so results can come back
	 * through onResult and onStatus.
	 */
	private ShareLinkHandler shareDelegate;
	private ShareContent2 shareContent;
	/**
	 * Text from a "text" result; it is null until then, so tracking calls made earlier pass null.
	 */
	private String copyText;
    /**
     * Set only by a successful "images" result: imagePath when downloadUrls holds one URL,
     * imagePaths when it holds a comma.
     */
    private String imagePath;
    private List<String> imagePaths;

	// Lets the item click handler report the clicked channel.
	public static void onChannelClicked(SharePattern2Activity activity, ShareTask shareTask) {
		// reportChannelClick is private, so this static bridge is how ChannelItemClickHandler
		// reaches it.
		activity.reportChannelClick(shareTask);
	}

    @Override
	public void onBackPressed() {
		// Recorded before super, because the default back handling finishes the activity.
		ShareTracker.trackWidget("CANCEL", this.shareContent, this.copyText);
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ShareResources.layout.layout_share_pattern2_activity);
		// Order matters: buildChannels and initViews both read shareContent, and the channel list
		// must be filled before initRecyclerView builds the adapter from it.
		loadShareContent();
		buildChannels();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, not only the first time the sheet is shown.
		ShareTracker.trackAnchor("Page_SHARE_ACTIVITY_SHOW", this.shareContent, this.copyText);
	}

	@Override
	public void onStop() {
		super.onStop();
		ShareTracker.trackAnchor("Page_SHARE_ACTIVITY_CLOSE", this.shareContent, this.copyText);
	}

	private void loadShareContent() {
		Intent intent = getIntent();
		// Null when the extra is absent; buildChannels and setupShareContent then return early.
		this.shareContent = intent.getParcelableExtra("shareContent");
	}

	private void initViews() {
		// Window.setStatusBarColor exists only from API 21.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			getWindow().setStatusBarColor(Color.TRANSPARENT);
		}
		this.shadowView = findViewById(ShareResources.id.shadow_pattern2_view);
		this.shadowView.setOnClickListener(this);
		this.titleView = (TextView) findViewById(ShareResources.id.share_pattern2_title);
		this.titleView.setText(RuntimeConfig.getAppDisplayName());
		this.channelLayout = (LinearLayout) findViewById(ShareResources.id.share_pattern2_channel_content);
		// Stays hidden until showChannelList(true), which a text result triggers when the fragment
		// is not the copy/save dialog.
		this.channelLayout.setVisibility(View.INVISIBLE);
		initRecyclerView();
		setupShareContent();
	}

	private void initRecyclerView() {
		// Looked up once; later calls reuse the stored view.
		if (this.recyclerView == null) {
			this.recyclerView = (RecyclerView) findViewById(ShareResources.id.share_pattern2_recycler_view);
		}
		LinearLayoutManager horizontalLayoutManagaer = new LinearLayoutManager(this);
		horizontalLayoutManagaer.setOrientation(LinearLayoutManager.HORIZONTAL);
		// Adds a bottom margin of 36, scaled by ViewLayoutUtils.
		ViewLayoutUtils.setScaledMargins(this, this.recyclerView, 0, 0, 0, 36);
		ShareItemAdapter adapter = new ShareItemAdapter(this, this.channelList);
		this.recyclerView.setAdapter(adapter);
		this.recyclerView.setLayoutManager(horizontalLayoutManagaer);
		addItemClickListener(this.recyclerView);
	}

	/**
	 * Chooses the preview fragment and the share delegate from the channel type. A poster with
	 * templateDefaultParams gets CShareNormalFragment, and a poster with only templateSpreadParams
	 * gets CShareSpreadFragment. Any other content, including a poster with neither set of params,
	 * gets CopySaveDialogFragment. Each fragment replaces its own container with a commit that
	 * allows state loss.
	 */
	private void setupShareContent() {
		if (this.shareContent == null) {
			return;
		} else if (this.shareContent.templateDefaultParams != null && "poster".equals(ShareContentUtils.getChannelType(this.shareContent))) {
			this.shareFragment = new CShareNormalFragment();
			this.shareFragment.setShareContent(this.shareContent);
			this.titleView.setText("分享时自动保存图片");

			getSupportFragmentManager()
					.beginTransaction()
					.replace(ShareResources.id.share_pattern2_normal_content, this.shareFragment)
					.commitAllowingStateLoss();
		} else if (this.shareContent.templateSpreadParams != null && "poster".equals(ShareContentUtils.getChannelType(this.shareContent))) {
			this.shareFragment = new CShareSpreadFragment();
			this.shareFragment.setShareContent(this.shareContent);
			this.titleView.setText("分享时自动保存图片");

			getSupportFragmentManager()
					.beginTransaction()
					.replace(ShareResources.id.share_pattern2_spread_content, this.shareFragment)
					.commitAllowingStateLoss();
		} else {
			// Copy/save path: text is always copied, and images are downloaded only when the type
			// is "images".
			this.shareFragment = new CopySaveDialogFragment();
			this.shareFragment.setShareContent(this.shareContent);
			Bundle args = new Bundle();
			args.putBoolean("shouldCopyText", true);
			args.putBoolean("shouldDownloadImages", "images".equals(ShareContentUtils.getChannelType(this.shareContent)));
			this.shareFragment.setArguments(args);

			ViewGroup parent = (ViewGroup) findViewById(ShareResources.id.share_pattern2_copysave_content);
			ViewGroup.LayoutParams copyLayout = parent.getLayoutParams();
			int screenHeight = ScreenUtil.getScreenHeight(this);
			ViewGroup.MarginLayoutParams layoutParams = null;
			// Reuses the parent's params when they already carry margins; otherwise it wraps them
			// so a top margin can be set.
			if (copyLayout instanceof ViewGroup.MarginLayoutParams) {
				layoutParams = (ViewGroup.MarginLayoutParams) copyLayout;
			} else {
				layoutParams = new ViewGroup.MarginLayoutParams(copyLayout);
			}
			// Vertically centers the copy/save panel on the screen.
			layoutParams.setMargins(0, (screenHeight - ViewLayoutUtils.toScreenPx(this, 610)) / 2, 0, 0);
			// With the top margin computed above, a 1920 px screen and a panel converting to 1220
			// px give a top margin of 350 px. A panel taller than the screen gives a negative
			// margin.
			parent.setLayoutParams(layoutParams);

			getSupportFragmentManager()
				.beginTransaction()
				.replace(ShareResources.id.share_pattern2_copysave_content, this.shareFragment)
				.commitAllowingStateLoss();
		}
		// The "images" type starts downloading at once. A poster gets a DefaultShareHandler whose
		// doShare is not called here. Every other type, including a null type because equals is
		// called on the constant, starts a ShareContentTask immediately.
		if ("images".equals(ShareContentUtils.getChannelType(this.shareContent))) {
			this.shareDelegate = new ImageShareHandler(this.shareContent, this, this);
			this.shareDelegate.doShare();
		} else if ("poster".equals(ShareContentUtils.getChannelType(this.shareContent))) {
			this.shareDelegate = new DefaultShareHandler(this.shareContent, this, this);
		} else {
			this.shareDelegate = new ShareContentTask(this.shareContent, this, this);
			this.shareDelegate.doShare();
		}
	}

	/**
	 * Splits the channel string on commas and creates one task per recognised type, keeping the
	 * string's order. Unknown or padded entries such as " sms" match no case and are dropped, and
	 * repeats create repeated tasks. For example, "wx_text,foo,sms,sms" yields WeChatTextShare,
	 * SmsShare, SmsShare.
	 */
	private void buildChannels() {
		if (this.shareContent == null || StringUtils.isEmpty(this.shareContent.channel)) {
			return;
		}
		String[] channelArr = this.shareContent.channel.split(",");
		for (String type : channelArr) {
			ShareTask shareTask = null;
			switch (type) {
				case "wx_text":
					// Every task gets the drawable id from getChannelTitleRes followed by the
					// string id from getChannelIconRes, in that argument order.
					shareTask = new WeChatTextShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "wx_images":
					shareTask = new WeChatImagesShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "wx_poster":
					shareTask = new WeChatPosterShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "wx_moment_text":
					shareTask = new WeChatMomentTextShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "wx_moment_images":
					shareTask = new WeChatMomentImagesShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "wx_moment_poster":
					shareTask = new WeChatMomentPosterShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "qq_text":
					shareTask = new QqTextShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "qq_images":
					shareTask = new QqImageShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "qq_poster":
					shareTask = new QqPosterShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "dingtalk":
					shareTask = new DingTalkShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "sms":
					shareTask = new SmsShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "save_text":
					shareTask = new SaveTextShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
				case "save_images":
					shareTask = new SaveImagesShare(this, this.shareContent, getChannelTitleRes(type), getChannelIconRes(type));
					break;
			}

			if (shareTask != null) {
				this.channelList.add(shareTask);
			}
		}
	}

	/**
	 * Maps a channel type to a drawable resource id, with the text, images and poster variants of
	 * one app sharing one drawable. Unknown types fall back to the save-text drawable, although
	 * buildChannels only calls this with known types.
	 */
	private int getChannelTitleRes(String channelType) {
		switch (channelType) {
			case "save_text":
				return ShareResources.drawable.share_pattern2_save_text;
			case "save_images":
				return ShareResources.drawable.share_pattern2_save_image;
			case "wx_text":
			case "wx_images":
			case "wx_poster":
				return ShareResources.drawable.share_pattern2_wx;
			case "wx_moment_text":
			case "wx_moment_images":
			case "wx_moment_poster":
				return ShareResources.drawable.share_pattern2_wx_moment;
			case "qq_text":
			case "qq_images":
			case "qq_poster":
				return ShareResources.drawable.share_pattern2_qq;
			case "dingtalk":
				return ShareResources.drawable.share_pattern2_dingtalk;
			case "sms":
				return ShareResources.drawable.share_pattern2_sms;
			default:
				return ShareResources.drawable.share_pattern2_save_text;
		}
	}

	/**
	 * Maps a channel type to a string resource id, grouped the same way as getChannelTitleRes.
	 * Unknown types fall back to the copy-link string.
	 */
	private int getChannelIconRes(String channelType) {
		switch (channelType) {
			case "save_text":
				return ShareResources.string.share_pattern2_save_text;
			case "save_images":
				return ShareResources.string.share_pattern2_save_images;
			case "wx_text":
			case "wx_images":
            case "wx_poster":
                return ShareResources.string.share_pattern2_wx;
			case "wx_moment_text":
			case "wx_moment_images":
            case "wx_moment_poster":
                return ShareResources.string.share_pattern2_wx_moment;
			case "qq_text":
			case "qq_images":
			case "qq_poster":
				return ShareResources.string.share_pattern2_qq;
			case "dingtalk":
				return ShareResources.string.share_pattern2_dingtalk;
			case "sms":
				return ShareResources.string.share_pattern2_sms;
			default:
				return ShareResources.string.cun_share_option_copy_link;
		}
	}

	@Override
	public void onClick(View view) {
		// Taps on the two poster containers are ignored here.
		if (view.getId() == ShareResources.id.share_pattern2_spread_content || view.getId() == ShareResources.id.share_pattern2_normal_content) {
			return;
		} else if (view.getId() == ShareResources.id.shadow_pattern2_view) {
			// A shadow tap counts as a cancel and is tracked the same way as back.
			ShareTracker.trackWidget("CANCEL", this.shareContent, this.copyText);
			this.finish();
		}
	}

	public void addItemClickListener(RecyclerView paramRecyclerView) {
		// ChannelItemClickHandler holds this activity so it can report the click and then finish
		// it.
		paramRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new ChannelItemClickHandler(this)));
	}

	/**
	 * Maps the task's class to a tracking key; a task of none of these classes is not tracked.
	 */
	private void reportChannelClick(ShareTask shareTask) {
		if (shareTask instanceof WeChatTextShare) {
			ShareTracker.trackWidget("WX_TEXT", this.shareContent, this.copyText);
		} else if (shareTask instanceof WeChatImagesShare) {
			ShareTracker.trackWidget("WX_IMAGES", this.shareContent, this.copyText);
		} else if (shareTask instanceof WeChatPosterShare) {
			ShareTracker.trackWidget("WX_POSTER", this.shareContent, this.copyText);
		} else if (shareTask instanceof WeChatMomentTextShare) {
			ShareTracker.trackWidget("WXMOMENT_TEXT", this.shareContent, this.copyText);
		} else if (shareTask instanceof WeChatMomentImagesShare) {
			ShareTracker.trackWidget("WXMOMENT_IMAGES", this.shareContent, this.copyText);
		} else if (shareTask instanceof WeChatMomentPosterShare) {
			ShareTracker.trackWidget("WXMOMENT_POSTER", this.shareContent, this.copyText);
		} else if (shareTask instanceof QqTextShare) {
			ShareTracker.trackWidget("QQ_TEXT", this.shareContent, this.copyText);
		} else if (shareTask instanceof QqImageShare) {
			ShareTracker.trackWidget("QQ_IMAGES", this.shareContent, this.copyText);
		} else if (shareTask instanceof QqPosterShare) {
			ShareTracker.trackWidget("QQ_POSTER", this.shareContent, this.copyText);
		} else if (shareTask instanceof SmsShare) {
			ShareTracker.trackWidget("SMS", this.shareContent, this.copyText);
		} else if (shareTask instanceof DingTalkShare) {
			ShareTracker.trackWidget("DINGTALK", this.shareContent, this.copyText);
		} else if (shareTask instanceof SaveTextShare) {
			ShareTracker.trackWidget("SAVE_TEXT", this.shareContent, this.copyText);
		} else if (shareTask instanceof SaveImagesShare) {
			ShareTracker.trackWidget("SAVE_IMAGES", this.shareContent, this.copyText);
		}
	}

	@Override
	public void onResult(Boolean success, String shareType, JSONObject result) {
		// Unmatched kinds, including "poster", are ignored.
		switch (shareType) {
			case "text":
				// The copied text is stored before the fragment is notified, so getCopyText
				// already returns it during that call.
				this.copyText = result.getString("content");
				this.shareFragment.setShareContent(this.shareContent);

				// The copy/save dialog is told about the copy itself, while the poster fragments
				// instead reveal the channel row.
				if (this.shareFragment instanceof CopySaveDialogFragment) {
					this.shareFragment.onTextCopied(success, this.copyText);
				} else {
					showChannelList(true);
				}

				break;
			case "images":
				// Paths are stored only on success with non-empty downloadUrls. A comma means
				// several URLs, read from the "files" array; otherwise the single "file" entry is
				// used. For example, "a.jpg,b.jpg" fills imagePaths and "a.jpg" fills imagePath.
				if (StringUtils.isNotEmpty(this.shareContent.downloadUrls) && success) {
					if (this.shareContent.downloadUrls.contains(",")) {
						this.imagePaths = JSONObject.parseArray(result.getJSONArray("files").toJSONString(), String.class);
					} else {
						this.imagePath = result.getString("file");
					}
				}
				// The fragment is told about every images result, failed ones included.
				this.shareFragment.onImageDownloadCompleted(success, result);
				break;
			case "poster":
				break;
			default:
				break;
		}
	}

	@Override
	public void onStatus(String shareType, int downloadCnt, int totalCnt, String url) {
		switch (shareType) {
			case "images":
				// Only image downloads forward progress; for example, 2 of 5 done arrives as
				// downloadCnt 2 and totalCnt 5.
				this.shareFragment.onImageDownloadChanged(downloadCnt, totalCnt, url);
				break;
			default:
				break;
		}
	}

	public String getCopyText() {
		return this.copyText;
	}

    public String getImagePath() {
        return imagePath;
    }

    public List<String> getImagePaths() {
        return imagePaths;
    }

	public ShareFragment getShareFragment() {
		return this.shareFragment;
	}

	/**
	 * true slides the channel row up into place over 200 ms and shows it; false hides it without
	 * animation. The visibility change still runs if starting the animation throws.
	 */
	public void showChannelList(Boolean paramBoolean) {
		try {
			// Type 1 is Animation.RELATIVE_TO_SELF, so Y moves from 1.0, one own height below, to
			// 0.
			TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0F, 1, 0.0F, 1, 1.0F, 1, 0.0F);
			translateAnimation.setDuration(200);
			if (paramBoolean) {
				this.channelLayout.startAnimation(translateAnimation);
			}
		} catch (Exception exception) {
			CunLogger.error("share2", TAG, "start show channel animation got exception: " + exception.toString());
		}
		this.channelLayout.setVisibility(paramBoolean ? View.VISIBLE : View.INVISIBLE);
	}

	private static final String AUTO_SAVE_TITLE = "分享时自动保存图片";

}
