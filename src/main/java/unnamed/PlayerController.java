/*
 * Connects a media player object to a set of controller views and keeps the two in step. The
 * constructor registers this object for the player's completion, error, prepared and view
 * callbacks. bindViews or inflateController then supply the views and wire the clicks, the seek
 * bar and a progress poll that a main-looper Handler repeats every 700 ms. Fullscreen moves
 * player.n() into the window decor view and animates a 90-degree rotation, sharing package-private
 * fields such as animating, fullscreen and the saved geometry with the listener classes that
 * finish the work. release undoes the registrations and detaches an inflated controller.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import java.lang.reflect.Method;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * IJKPlayer控制类，用于控制播放器的样式和UI显示
 *
 */
public class PlayerController implements Handler.Callback, SeekBar.OnSeekBarChangeListener, TaoLiveVideoView.a, TaoLiveVideoView.b,
        OrientationHelper.OrientationListener, IMediaPlayer.OnCompletionListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnPreparedListener {

    /**
     * 回调接口
     */
    public interface SeekStateListener {
        /**
         * Called from onStopTrackingTouch with true when the user dragged the bar, just before the
         * flag is cleared.
         */
        void onSeekStateChanged(boolean isSeeking);
    }

    public interface OnPositionChangedListener {
        /**
         * Receives each new polled position, in the milliseconds that formatTime expects.
         */
        void onPositionChanged(int position);
    }

    /**
     * toggleFullscreen runs its own animation only when no interceptor is set or the matching
     * method returns false; in every case the fullscreen flag and the button icon still switch.
     */
    public interface FullscreenInterceptor {
        boolean allowEnterFullscreen();

        boolean allowExitFullscreen();
    }

    private static final String TAG = "PlayerController";

    /**
     * handleMessage acts only on this message; UPDATE_INTERVAL_MS is the delay between polls.
     */
    public static final int MSG_UPDATE_PROGRESS = 1;
    public static final int UPDATE_INTERVAL_MS = 700;

    /**
     * 只显示播放，全屏按钮
     */
    public static final int MODE_VISIBLE = 1;
    /**
     * 只显示暂停，播放按钮
     */
    public static final int MODE_PLAY_ONLY = 2;
    /**
     * 只显示全屏按钮
     */
    public static final int MODE_FULLSCREEN = 3;

    /**
     * 不显示所有View
     */
    public static final int MODE_HIDDEN = 4;

    /**
     * 是否正在滑动进度条
     */
    private boolean seeking = false;

    /**
     * Several features need an Activity here: without one, orientation handling, the fullscreen
     * animation and the icon tasks posted from onStart and onPause are skipped.
     */
    Context context;

    /**
     * Every method reaches the player through this field; its n() result is the ViewGroup that
     * holds the inflated controller and is moved during fullscreen.
     */
    com.taobao.mediaplay.ab player;

    private View controllerView;

    /**
     * Non-null only for an Activity context; the controller is added as its listener after an
     * enter animation ends and removed in release.
     */
    OrientationHelper orientationHelper;

    /**
     * True only when the controller view came from inflateController. bindViews resets it, so
     * removals never take a supplied layout off player.n(), and setMode changes backgrounds only
     * while it is true.
     */
    private boolean controllerAdded = false;

    private int mode = MODE_VISIBLE;

    /**
     * Null until bindViews or inflateController runs; most public methods return early while it is
     * null.
     */
    ControllerViews views;

    PlayRateListener playRateListener;

    //倍速数组
    static final float[] PLAYBACK_RATES = new float[]{1.0f, 1.5f, 2.0f};

    /**
     * Index into PLAYBACK_RATES, where 0 means 1.0f. PlaybackRateListener advances it, and
     * resetRateIndex sets it to zero.
     */
    int rateIndex = 0;

    /**
     * Switched at once by toggleFullscreen, before any animation, and set to true again when the
     * enter animation ends.
     */
    boolean fullscreen = false;

    /**
     * Last polled position. During a drag it holds the chosen seek target instead, and resetUi
     * sets it back to 0.
     */
    private int lastPosition = 0;

    /**
     * Set when an enter or exit animation starts and cleared by its animator listener; while it is
     * true, enterFullscreen and exitFullscreen return at once.
     */
    boolean animating;
    //动画放大缩小进入与恢复
    AnimatorSet enterAnimator;
    AnimatorSet exitAnimator;
    /**
     * decorView and parentView are looked up on first use and reused afterwards.
     */
    FrameLayout decorView;
    ViewGroup parentView;
    /**
     * Kept from the first enterFullscreen call only.
     */
    ViewGroup.LayoutParams originalLayoutParams;
    /**
     * screenWidth is measured once and reused while it is non-zero; screenHeight is measured on
     * every enter and exit.
     */
    int screenWidth;
    int screenHeight;
    /**
     * Size of player.n() just before entering; the update listeners interpolate from these values.
     */
    int originalWidth;
    int originalHeight;
    /**
     * Window x at index 0 and y at index 1, captured before the view moves and used as its margins
     * in the decor view.
     */
    int[] originalLocation = new int[2];
    /**
     * Translation from before entering, put back at the start of exitFullscreen.
     */
    float originalTranslationX;
    float originalTranslationY;
    /**
     * Child position of the view inside parentView before it was moved.
     */
    int originalIndex;
    private FullscreenInterceptor fullscreenInterceptor;

    private SeekStateListener seekStateListener;

    private OnPositionChangedListener positionListener;

    /**
     * Non-null while progress polling runs; startUpdates creates it and cancelUpdates clears it.
     */
    private Handler handler;

    /**
     * Lets the API 18 fullscreen window flag be set only once per entry.
     */
    boolean fullscreenFlagSet;

    /**
     * 绑定IJKPlayer
     *
     * @param context 上下文
     * @param player  IJKPlayer
     */
    public PlayerController(Context context, com.taobao.mediaplay.ab player) {
        // Passes this object to the player's a() overloads under five listener types; release
        // makes the same five calls to b().
        this.context = context;
        this.player = player;
        this.player.a((IMediaPlayer.OnCompletionListener) this);
        this.player.a((IMediaPlayer.OnErrorListener) this);
        this.player.a((IMediaPlayer.OnPreparedListener) this);
        this.player.a((TaoLiveVideoView.b) this);
        this.player.a((TaoLiveVideoView.a) this);
        // Orientation handling needs an Activity, so any other context leaves orientationHelper
        // null.
        if (context instanceof Activity) {
            orientationHelper = new OrientationHelper((Activity) context);
        }
    }

    /**
     * While fullscreen is on, a key event starts the exit and returns true; otherwise it returns
     * false and does nothing.
     */
    @Override
    public boolean a(KeyEvent keyEvent) {
        if (fullscreen) {
            toggleFullscreen(false);
            return true;
        }
        return false;
    }

    /**
     * 绑定播放器UI组件
     *
     * @param views 传入UI组件
     */
    public void bindViews(ControllerViews views) {
        // A null argument is ignored. Any inflated controller is removed first, and
        // controllerAdded is reset so later removals never take the supplied layout off
        // player.n().
        if (views != null) {
            removeController();
            this.views = views;
            controllerAdded = false;
            initListeners();
        }
    }

    /**
     * Each view is optional. The play icon is chosen from player.b(), both time labels get a
     * placeholder string, polling starts and the layout is shown.
     */
    private void initListeners() {
        if (views.playButton != null) {
            views.playButton.setOnClickListener(new PlayButtonListener(this));
            if (player.b()) {
                views.playButton.setImageResource(views.pauseIconRes);
            } else {
                views.playButton.setImageResource(views.playIconRes);
            }
        }

        if (views.playRateIcon != null) {
            views.playRateIcon.setOnClickListener(new PlaybackRateListener(this));
        }



        if (views.fullscreenButton != null) {
            views.fullscreenButton.setOnClickListener(new FullscreenClickListener(this));

        }

        if (views.seekBar != null) {
            views.seekBar.setOnSeekBarChangeListener(this);
            // Progress is kept in thousandths of the duration, matching updateProgress and
            // onProgressChanged.
            views.seekBar.setMax(1000);
        }

        if (views.currentTime != null) {
            views.currentTime.setText(context.getString(com.taobao.taobaoavsdk.b.g.avsdk_defaulttime));
        }

        if (views.totalTime != null) {
            views.totalTime.setText(context.getString(com.taobao.taobaoavsdk.b.g.avsdk_defaulttime));
        }

        // Does nothing when polling is already running.
        startUpdates();
        showController();
    }

    /**
     * 设置倍速改变监听
     *
     * @param playRateListener 倍速监听
     */
    public void setPlayRateListener(PlayRateListener playRateListener) {
        this.playRateListener = playRateListener;
    }

    public void setFullscreenInterceptor(FullscreenInterceptor interceptor) {
        this.fullscreenInterceptor = interceptor;
    }

    public void setSeekStateListener(SeekStateListener l) {
        this.seekStateListener = l;
    }

    public void setPositionListener(OnPositionChangedListener l) {
        this.positionListener = l;
    }

    /**
     * 手动inflate控制条
     */
    public void inflateController() {
        // Runs only while controllerAdded is false; later calls keep the current views.
        if (!controllerAdded) {
            // Inflation uses the application context.
            LayoutInflater layoutInflater = LayoutInflater.from(context.getApplicationContext());
            controllerView = layoutInflater.inflate(com.taobao.taobaoavsdk.b.f.avsdk_video_bottom_controller, null, false);
            views = new ControllerViews();
            views.layout = controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_layout);
            views.playLayout = controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_play_layout);
            views.playButton = (ImageView) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_play_btn);
            views.currentTime = (TextView) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_current_time);
            views.totalTime = (TextView) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_total_time);
            views.seekBar = (SeekBar) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_seekBar);
            views.fullscreenButton = (ImageView) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_fullscreen);
            views.playRateIcon = (TextView) controllerView.findViewById(com.taobao.taobaoavsdk.b.e.video_controller_playrate_icon);
            // The rate label starts hidden; setPlayRateVisible shows it.
            if (views.playRateIcon != null) {
                views.playRateIcon.setVisibility(View.GONE);
            }


            views.pauseIconRes = com.taobao.taobaoavsdk.b.d.avsdk_video_btn_pause;
            views.playIconRes = com.taobao.taobaoavsdk.b.d.avsdk_video_btn_start;
            views.fullscreenIconRes = com.taobao.taobaoavsdk.b.d.avsdk_video_fullscreen;
            views.unfullscreenIconRes = com.taobao.taobaoavsdk.b.d.avsdk_video_unfullscreen;

            ((ViewGroup) player.n()).addView(controllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
            // Set before initListeners, so removeController, setMode and release treat these views
            // as inflated.
            controllerAdded = true;
            initListeners();
        }
    }

    /**
     * 判断控制器是否可见
     */
    public boolean isControllerVisible() {
        // False when no views are bound or the layout view is missing.
        if (views == null) {
            return false;
        }
        return views.layout != null && views.layout.getVisibility() == View.VISIBLE;
    }

    /**
     * 移除控制器View
     */
    public void removeController() {
        // controllerAdded stays set, so reattachController can add the same view back later.
        if (controllerAdded && controllerView != null) {
            ((ViewGroup) player.n()).removeView(controllerView);
        }
    }

    /**
     * 设置倍速按钮是否可见
     */
    public void setPlayRateVisible(boolean visible) {
        if (views != null && views.playRateIcon != null) {
            views.playRateIcon.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void reattachController() {
        // Adds the inflated view again only if it has no parent, so repeated calls never add it
        // twice.
        if (controllerAdded && controllerView != null && controllerView.getParent() == null) {
            ((ViewGroup) player.n()).addView(controllerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 重置全屏/取消全屏标识
     */
    public void setFullscreenState(boolean isFullscreen) {
        // Changes only the flag, with no animation or icon change; call refreshIcons to bring the
        // icons in line.
        fullscreen = isFullscreen;
    }

    /**
     * 重置控制器图标
     */
    public void refreshIcons() {
        if (views == null) {
            return;
        }
        // The icons follow player.b() and the fullscreen flag, and each button is optional.
        if (player.b()) {
            if (views.playButton != null) {
                views.playButton.setImageResource(views.pauseIconRes);
            }
        } else {
            if (views.playButton != null) {
                views.playButton.setImageResource(views.playIconRes);
            }
        }

        if (fullscreen) {
            if (views.fullscreenButton != null) {
                views.fullscreenButton.setImageResource(views.unfullscreenIconRes);
            }
        } else {
            if (views.fullscreenButton != null) {
                views.fullscreenButton.setImageResource(views.fullscreenIconRes);
            }
        }
    }

    /**
     * 展示控制器
     */
    public void showController() {
        if (views == null) {
            return;
        }
        if (views.layout != null) {
            views.layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 切换控制器状态
     */
    public void setMode(int type) {
        // The layout is made visible before the mode is applied. An unknown type is stored but
        // changes nothing else, and only MODE_HIDDEN touches the rate label.
        if (views == null) {
            return;
        }
        if (views.layout != null) {
            views.layout.setVisibility(View.VISIBLE);
        }
        mode = type;
        switch (mode) {
            case MODE_VISIBLE:
                if (views.playLayout != null) {
                    views.playLayout.setVisibility(View.VISIBLE);
                }
                if (views.fullscreenButton != null) {
                    views.fullscreenButton.setVisibility(View.VISIBLE);
                }

                if (controllerAdded && views.layout != null) {
                    views.layout.setBackgroundResource(com.taobao.taobaoavsdk.b.d.avsdk_video_play_bg);
                }
                break;

            case MODE_PLAY_ONLY:
                if (views.playLayout != null) {
                    views.playLayout.setVisibility(View.VISIBLE);
                }
                if (views.fullscreenButton != null) {
                    views.fullscreenButton.setVisibility(View.GONE);
                }
                break;

            // INVISIBLE rather than GONE keeps the play controls' space in the layout.
            case MODE_FULLSCREEN:
                if (views.playLayout != null) {
                    views.playLayout.setVisibility(View.INVISIBLE);
                }
                if (views.fullscreenButton != null) {
                    views.fullscreenButton.setVisibility(View.VISIBLE);
                }
                if (controllerAdded && views.layout != null) {
                    views.layout.setBackgroundResource(0);
                }
                if (controllerAdded && views.layout != null) {
                    views.layout.setBackgroundResource(0);
                }
                break;

            case MODE_HIDDEN:
                if (views.playLayout != null) {
                    views.playLayout.setVisibility(View.INVISIBLE);
                }
                if (views.fullscreenButton != null) {
                    views.fullscreenButton.setVisibility(View.GONE);
                }

                if (controllerAdded && views.layout != null) {
                    views.layout.setBackgroundResource(0);
                }
                if (views.playRateIcon != null) {
                    views.playRateIcon.setVisibility(View.GONE);
                }
                break;

            default:
        }
    }

    /**
     * 隐藏控制器
     */
    public void hideController() {
        if (views == null) {
            return;
        }
        if (views.layout != null) {
            views.layout.setVisibility(View.GONE);
        }
    }

    /**
     * Called only through handleMessage. Returning early skips the reschedule at the end, which
     * ends the poll loop.
     */
    private void updateProgress() {
        if (views == null) {
            return;
        }

        if (player == null || handler == null) {
            return;
        }

        int position = player.g();
        // Skipped during a drag so the thumb is not pulled back, and when the position has not
        // moved since the last tick.
        if (!seeking && position != lastPosition) {
            lastPosition = position;
            int duration = player.f();
            int progress = 0;
            int bufferProgress = 0;
            // With no positive duration, both bars stay at 0 while the time labels still update.
            if (duration > 0) {
                // Thousandths are rounded up: position 1234 of duration 10000 gives 123.4, which
                // becomes 124.
                progress = (int) Math.ceil(position * 1.0f / duration * 1000);
                bufferProgress = player.h();
            }

            if (views.totalTime != null) {
                views.totalTime.setText(formatTime(duration));
            }

            if (views.currentTime != null) {
                views.currentTime.setText(formatTime(position));
            }

            if (views.seekBar != null) {
                views.seekBar.setProgress(progress);
                // The h() value is multiplied by 10 for the 0 to 1000 bar.
                views.seekBar.setSecondaryProgress(bufferProgress * 10);
            }

            if (positionListener != null) {
                positionListener.onPositionChanged(position);
            }
        }
        // Reschedules on every tick that gets this far, whether the position changed or not.
        handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL_MS);
    }

    /**
     * 切换全屏
     */
    public void toggleFullscreen(boolean postUiChange) {
        // The flag and icon switch first. The animation runs only when postUiChange is false and
        // the interceptor is absent or returns false. enterFullscreen and exitFullscreen may still
        // return without moving the view, for example while animating, which leaves the flag
        // switched anyway.
        if (views == null) {
            return;
        }
        if (fullscreen) {
            fullscreen = false;
            if (views.fullscreenButton != null) {
                views.fullscreenButton.setImageResource(views.fullscreenIconRes);
            }
            if (!postUiChange && (fullscreenInterceptor == null || !fullscreenInterceptor.allowExitFullscreen())) {
                exitFullscreen();
            }
        } else {
            fullscreen = true;
            if (views.fullscreenButton != null) {
                views.fullscreenButton.setImageResource(views.unfullscreenIconRes);
            }
            if (!postUiChange && (fullscreenInterceptor == null || !fullscreenInterceptor.allowEnterFullscreen())) {
                enterFullscreen();
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Only user drags count. The target is progress thousandths of f(): progress 500 with duration
     * 200000 gives 100000, shown as 01:40.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            seeking = true;
            lastPosition = (int) (player.f() * (progress / 1000f));
            if (views.currentTime != null) {
                views.currentTime.setText(formatTime(lastPosition));
            }
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int duration = player.f();
        // Seeks to lastPosition unless it is at or past a known duration; with no positive
        // duration, the seek is always sent. A touch without a drag seeks to the last polled
        // position.
        if (duration <= 0 || lastPosition < duration) {
            player.e(lastPosition);
        }
        if (seekStateListener != null) {
            seekStateListener.onSeekStateChanged(seeking);
        }
        seeking = false;
    }

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        resetUi();
    }

    /**
     * Resets the UI and returns false.
     */
    @Override
    public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
        resetUi();
        return false;
    }

    /**
     * resetUi also stops polling. The total time is shown only for a non-negative duration.
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (views == null) {
            return;
        }
        resetUi();
        int duration = player.f();
        if (duration >= 0) {
            if (views.totalTime != null) {
                views.totalTime.setText(formatTime(duration));
            }
        }
    }

    @Override
    public void onStart(IMediaPlayer player) {
        if (views == null) {
            return;
        }
        if (views.playButton != null) {
            // Posted through runOnUiThread so the ImageView is changed on the UI thread; with a
            // non-Activity context the icon stays as it is.
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ShowPlayIconTask(this));
            }
        }
        // Polling restarts here, with or without an Activity.
        startUpdates();
    }

    @Override
    public void onPause(IMediaPlayer player) {
        if (views == null) {
            return;
        }
        if (views.playButton != null) {
            if (context instanceof Activity) {
                ((Activity) context).runOnUiThread(new ShowPauseIconTask(this));
            }
        }
        // Polling stops while paused.
        cancelUpdates();
    }

    /**
     * 重置UI到初始状态
     */
    public void resetUi() {
        // Stops polling, so only a later startUpdates call, from onStart, bindViews or
        // inflateController, brings it back. The total time label is kept.
        if (views == null) {
            return;
        }
        cancelUpdates();
        lastPosition = 0;
        if (views.playButton != null) {
            views.playButton.setImageResource(views.playIconRes);
        }
        if (views.currentTime != null) {
            views.currentTime.setText(formatTime(0));
        }
        if (views.seekBar != null) {
            views.seekBar.setProgress(0);
            views.seekBar.setSecondaryProgress(0);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        // Returns false for every message.
        if (message.what == MSG_UPDATE_PROGRESS) {
            updateProgress();
        }
        return false;
    }

    /**
     * 释放资源，解除关联
     */
    public void release() {
        // Unregisters from the player and the orientation helper before touching any views, so
        // this part runs even when no views were bound.
        cancelUpdates();
        player.b((IMediaPlayer.OnCompletionListener) this);
        player.b((IMediaPlayer.OnErrorListener) this);
        player.b((IMediaPlayer.OnPreparedListener) this);
        player.b((TaoLiveVideoView.b) this);
        player.b((TaoLiveVideoView.a) this);

        if (orientationHelper != null) {
            orientationHelper.removeListener(this);
            orientationHelper = null;
        }
        if (views == null) {
            return;
        }
        // An inflated controller is removed from player.n(); a supplied layout is only hidden.
        if (controllerAdded && controllerView != null) {
            ((ViewGroup) player.n()).removeView(controllerView);
        } else {
            hideController();
        }
    }

    private void cancelUpdates() {
        if (handler != null) {
            // Drops every pending message, then the handler itself, so startUpdates can create a
            // fresh one.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    private void startUpdates() {
        if (handler == null) {
            // Bound to the main looper with this object as its callback; the first tick comes
            // after one interval.
            handler = new Handler(Looper.getMainLooper(), this);
            handler.sendEmptyMessageDelayed(MSG_UPDATE_PROGRESS, UPDATE_INTERVAL_MS);
        }
    }

    /**
     * Takes milliseconds and drops anything below a second, and hours appear only when non-zero.
     * Example: 3725000 gives 3725 seconds, formatted as 01:02:05, and 65000 gives 01:05.
     */
    private String formatTime(int value) {
        value = value / 1000;
        int second = value % 60;
        int minute = (value / 60) % 60;
        int hour = value / 3600;
        if (hour > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minute, second);
    }

    private void enterFullscreen() {
        // Cleared before the guard checks, so the API 18 flag can be set again during this entry.
        fullscreenFlagSet = false;
        // Returns when player.n() has no parent, the context is not an Activity or an animation is
        // running.
        if (player.n().getParent() == null || !(context instanceof Activity) || animating) {
            return;
        }
        animating = true;
        // Taken only on the first entry, while the view is still in its first parent.
        if (parentView == null) {
            parentView = (ViewGroup) player.n().getParent();
        }
        originalIndex = parentView.indexOfChild(player.n());

        if (originalLayoutParams == null) {
            originalLayoutParams = player.n().getLayoutParams();
        }

        //保存原来的大小尺寸和位置
        originalLocation = new int[2];
        // Window position before the move, later used as margins so the view appears where it was.
        player.n().getLocationInWindow(originalLocation);
        originalTranslationX = player.n().getTranslationX();
        originalTranslationY = player.n().getTranslationY();

        if (decorView == null) {
            decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        }

        // Hides the system bars on API levels above 18.
        setImmersive(decorView, false);

        //重新设置size
        screenWidth = screenWidth == 0 ? getRealScreenWidth(context) : screenWidth;
        // screenHeight comes from getUsableHeight on every call, while screenWidth is fetched only
        // while it is 0.
        screenHeight = PlayerController.getUsableHeight((Activity) context);

        originalWidth = player.n().getWidth();
        originalHeight = player.n().getHeight();

        //添加到decorView
        if (player.n().getParent() != decorView) {
            // The view moves into the decor view at its old size and window position, so the
            // rotation starts from where it was seen.
            parentView.removeView(player.n());

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(originalWidth, originalHeight);
            params.gravity = Gravity.NO_GRAVITY;
            params.topMargin = originalLocation[1];
            params.leftMargin = originalLocation[0];
            decorView.addView(player.n(), params);
        }

        // Centres the turned view on the screen. With screenWidth 1080, screenHeight 2000 and
        // originalLocation (0, 300), translationX is -460 and translationY is 160. The view then
        // grows to 2000 by 1080, centred at 1000 - 460 = 540 across and 300 + 540 + 160 = 1000
        // down.
        final int translationX = (screenWidth - screenHeight) / 2 - originalLocation[0];
        int translationY = (screenHeight - screenWidth) / 2 - originalLocation[1];
        // Below API 18, the status bar height is added to the vertical shift.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            translationY += PlayerController.getStatusBarHeight(context);
        }
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(player.n(), "translationX", translationX);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(player.n(), "translationY", translationY);
        // The angle from 0 to 90 also drives the size through EnterFullscreenUpdateListener.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(player.n(), "rotation", 0f, 90f);
        enterAnimator = new AnimatorSet();
        // All three animators run together for 300 ms.
        enterAnimator.setDuration(300);
        enterAnimator.play(rotationAnimator);
        enterAnimator.play(translateXAnim);
        enterAnimator.play(translateYAnim);
        enterAnimator.start();
        rotationAnimator.addUpdateListener(new EnterFullscreenUpdateListener(this));

        enterAnimator.addListener(new EnterFullscreenAnimatorListener(this));
    }

    /**
     * Same guards as on entry, but fullscreenFlagSet is not touched.
     */
    private void exitFullscreen() {
        if (player.n().getParent() == null || !(context instanceof Activity) || animating) {
            return;
        }
        animating = true;
        if (parentView == null) {
            parentView = (ViewGroup) player.n().getParent();
        }
        screenWidth = screenWidth == 0 ? getRealScreenWidth(context) : screenWidth;
        screenHeight = PlayerController.getUsableHeight((Activity) context);

        if (decorView == null) {
            decorView = (FrameLayout) ((Activity) context).getWindow().getDecorView();
        }

        // Brings the system bars back; on API 18 it also clears the fullscreen and no-limits
        // window flags.
        setImmersive(decorView, true);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            ((Activity) context).getWindow().setAttributes(lp);
            ((Activity) context).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }

        //退出全屏后的大小尺寸和位置
        final int translationX = -(screenWidth - originalWidth) / 2 + originalLocation[0];
        // These shifts aim the restored view back toward its saved window position; below API 18,
        // half the status bar height is subtracted from the vertical shift.
        int translationY = -(screenHeight - originalHeight) / 2 + originalLocation[1];
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            translationY -= PlayerController.getStatusBarHeight(context) / 2;
        }
        ObjectAnimator translateXAnim = ObjectAnimator.ofFloat(player.n(), "translationX", translationX);
        ObjectAnimator translateYAnim = ObjectAnimator.ofFloat(player.n(), "translationY", translationY);
        // Translation is reset before start, so the single-value translation animators begin from
        // the saved translation.
        player.n().setTranslationY(originalTranslationY);
        player.n().setTranslationX(originalTranslationX);
        exitAnimator = new AnimatorSet();
        // With only an end value, the rotation starts from the view's current angle and ends at 0.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(player.n(), "rotation", 0f);
        rotationAnimator.addUpdateListener(new ExitFullscreenUpdateListener(this));

        exitAnimator.setDuration(300);
        exitAnimator.play(rotationAnimator);
        exitAnimator.play(translateXAnim);
        exitAnimator.play(translateYAnim);
        exitAnimator.start();
        exitAnimator.addListener(new ExitFullscreenAnimatorListener(this));
    }

    /**
     * Calls Display.getRealMetrics by reflection; on any exception it prints the trace and returns
     * 0. The context must be an Activity, as it is cast to one.
     */
    public static int getRealScreenWidth(Context context) {
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        int widthPixelsNoTitle = 0;
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            widthPixelsNoTitle = dm.widthPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return widthPixelsNoTitle;
    }

    /**
     * Only the index changes; the player rate and the rate label stay as they are.
     */
    public void resetRateIndex() {
        rateIndex = 0;
    }

    /**
     * API 18 uses the display height, lower levels subtract the status bar height, and higher
     * levels use the real screen height, minus the value of a.e(activity) from API 26 on.
     */
    public static int getUsableHeight(Activity activity) {
        int height = 0;
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2) {
            height = PlayerController.getWindowHeight(activity);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            height = PlayerController.getWindowHeight(activity) - PlayerController.getStatusBarHeight(activity);
        } else {
            height = PlayerController.getRealScreenHeight(activity);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                height -= com.taobao.media.a.e(activity);
            }
        }
        return height;
    }

    public static int getWindowHeight(Activity activity) {
        WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        return display.getHeight();
    }

    /**
     * Looks up the platform status_bar_height dimension, returning 0 when the resource is not
     * found.
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same reflection as getRealScreenWidth, but returns height pixels, or 0 on failure.
     */
    public static int getRealScreenHeight(Context context) {
        WindowManager manager = ((Activity) context).getWindowManager();
        Display display = manager.getDefaultDisplay();
        int heightPixelsNoTitle = 0;
        DisplayMetrics dm = new DisplayMetrics();
        try {
            Class<?> c = Class.forName("android.view.Display");
            Method method = c.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            heightPixelsNoTitle = dm.heightPixels;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return heightPixelsNoTitle;
    }

    /**
     * Acts only above API 18 with a non-null decor view. true writes SYSTEM_UI_FLAG_VISIBLE, and
     * false hides the navigation and status bars in sticky immersive mode. The value is written
     * only when it differs from the whole current visibility.
     */
    private void setImmersive(View decorView, boolean isImmersive) {
        int targetVisibility;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2 && decorView != null) {
            int currentVisibility = decorView.getSystemUiVisibility();
            if (isImmersive) {
                targetVisibility = View.SYSTEM_UI_FLAG_VISIBLE;
            } else {
                targetVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            }
            if (targetVisibility != currentVisibility) {
                decorView.setSystemUiVisibility(targetVisibility);
            }
        }
    }
}
