/*
 * Keeps CPM ad data for one namespace and hands it to a listener. init stores the config and, on a
 * background thread, loads a locally saved bundle unless ads are already published. requestUpdate
 * moves each request onto the MainThread2 looper, asks UpdateDecider whether a network call is
 * needed, and startRequest runs a CpmAdUpdater. Its AdUpdateCallback stores the result in
 * memoryCache, downloads missing bitmaps, then publishes the bundle to bundleHolder, saves it
 * locally and notifies the listener on the main looper. updateState lets scheduleUpdate force the
 * next request.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.alimama.login.LoginManager;
import com.taobao.alimama.threads.AdThreadExecutor;
import com.taobao.alimama.threads.BackgroundExecutor;
import com.taobao.alimama.utils.BannerImageAddSignHelper;
import com.taobao.alimama.utils.UserTrackLogs;
import com.taobao.muniontaobaosdk.util.TaoLog;
import com.taobao.utils.Global;
import com.taobao.utils.ILoginInfoGetter;
import com.taobao.utils.LoginInfo;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.AdConfig;
import unnamed.BundleHolder;
import unnamed.CpmAdService;
import unnamed.CpmAdUtils;
import unnamed.CpmPerfTimer;
import unnamed.CpmRequestParams;
import unnamed.CpmTracker;
import unnamed.ArrayUtils;
import unnamed.JsonUtils;
import unnamed.LocalAdCache;
import unnamed.MainThread2;
import unnamed.MainThreadHandler;
import unnamed.RequestRecord;

public class AlimamaCpmAdImpl implements CpmAdService {
    /**
     * Size of the throttling window. Once five timestamps are held, a further forced "pr" request
     * within 60 seconds of the oldest one is dropped.
     */
    private static final int MAX_RECENT_REQUESTS = 5;
    /**
     * Latest fetched bundle, possibly still without bitmaps. UpdateDecider compares requests
     * against it, and downloadMissingImages reads it.
     */
    private BundleHolder<CpmAdvertiseBundle> memoryCache;
    /**
     * Published bundle that getAds returns. It is set only once images are present or not
     * required, so it can lag behind memoryCache.
     */
    private BundleHolder<CpmAdvertiseBundle> bundleHolder;
    private LocalAdCache localCache;
    private AdConfig config;
    private AlimamaCpmAdUpdateListener updateListener;
    /**
     * Kept so a new post can remove the older queued runnable, leaving only the latest
     * notification pending on the main looper.
     */
    private Runnable pendingSuccessCallback, pendingErrorCallback;
    private Context context;
    private String namespace;
    private CpmRequestParams requestParams;
    private ArrayDeque<RequestRecord> recentRequestTimes = new ArrayDeque<>(MAX_RECENT_REQUESTS);
    private CpmAdUpdater updater;
    /**
     * Set when a finished bundle failed the image check. requestUpdate clears it to retry
     * downloads when no network request is needed.
     */
    private AtomicBoolean imageFetchFailed;
    /**
     * Scene saved by scheduleUpdate. The scheduled forced request uses it when the caller's own
     * request was not forced.
     */
    private String pendingScene = "";
    /**
     * Ads still waiting for a bitmap in the current download round. A copy-on-write list lets
     * callbacks remove entries while the start loop iterates without throwing.
     */
    private List<CpmAdvertise> downloadingAds = new CopyOnWriteArrayList<>();

    /**
     * Lifecycle: NONEED at start, SCHEDULED from scheduleUpdate, UPDATING once requestUpdate
     * consumes the schedule. A real result moves it to FINISHED; a failure or mock result moves it
     * back to SCHEDULED, so the next request is forced again.
     */
    enum ForceUpdate {
        NONEED,
        SCHEDULED,
        UPDATING,
        FINISHED
    }

    // Status used to determine whether a forced update need to be scheduled
    private AtomicReference<ForceUpdate> updateState;

    /**
     * Shares memoryCache, so its cache checks see every bundle stored there.
     */
    private UpdateDecider updateDecider;

    /**
     * No config exists yet. init must run before requestUpdate, getNickname or any callback,
     * because they read config fields.
     */
    public AlimamaCpmAdImpl(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        updateState = new AtomicReference<>(ForceUpdate.NONEED);
        imageFetchFailed = new AtomicBoolean(false);
        localCache = new LocalAdCache(this.namespace);
        memoryCache = new BundleHolder<>();
        bundleHolder = new BundleHolder<>();
        updateDecider = new UpdateDecider(memoryCache);
    }

    @Override
    public void init(@Nullable AdConfig cpmConfig, @NonNull String[] pids) {
        // A null config falls back to AdConfig.DEFAULT, so config is non-null after init.
        if (cpmConfig == null) {
            cpmConfig = AdConfig.DEFAULT;
        }

        // Pids are joined for tracking, e.g. {"a","b"} becomes "a;b".
        String pidString = TextUtils.join(";", pids);
        CpmTracker.track("cpm_init", JsonUtils.toJson(cpmConfig.toMap()), "pids=", pidString);

        setConfig(cpmConfig);
        requestParams = new CpmRequestParams(context, cpmConfig);

        // Loads cached data to bundleHolder
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Skip the disk read if a network result has already been published.
                if (getAds() != null) {
                    TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, no need to load local cache");
                    return;
                }

                CpmPerfTimer.start("cpm_load_cache").stop();
                CpmPerfTimer.start("cpm_load_cache").mark("start_load_cache");

                CpmTracker.track("start_load_cache");
                CpmAdvertiseBundle cached = localCache.load(context);
                if (cached == null || cached.advertises == null) {
                    return;
                }

                // Checked again because the network result can arrive while the disk load runs;
                // the fresher data wins.
                if (getAds() != null) {
                    TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, local cache is abandoned");
                    return;
                }

                // An empty cached bundle is dropped unless keepEmpty allows empty results.
                if (!config.keepEmpty && cached.advertises.isEmpty()) {
                    return;
                }

                // The cached bundle must pass this image check with the flag false to be used at
                // all. The same check with true below decides whether images must be downloaded
                // first.
                if (!CpmAdUtils.hasValidImages(cached.advertises.values(), false)) {
                    return;
                }

                CpmAdUtils.normalize(cached);

                // Filled only if no fetched bundle is already there, so a network result is never
                // overwritten by the disk copy.
                if (memoryCache.get() == null) {
                    memoryCache.set(cached);
                }

                boolean needImage = false;
                if (config.requireImages) {
                    needImage = !CpmAdUtils.hasValidImages(cached.advertises.values(), true);
                }

                // Publish directly when images are present or not required. Otherwise
                // downloadMissingImages(true) publishes after downloading, or at once if no ad
                // lacks a bitmap.
                if (!needImage) {
                    bundleHolder.set(cached);
                    notifyAdsUpdated(cached.advertises);
                } else {
                    downloadMissingImages(true);
                }
            }
        });

        // Preload sends a forced request tagged with scene "cs".
        if (config.preload) {
            requestUpdate(pids, true, "cs");
        }

    }

    private void setConfig(AdConfig cosConfig) {
        this.config = cosConfig;
    }

    @Override
    public void requestAds(@NonNull String[] paramsArray) {
        // Plain ad requests are not forced and carry scene "wa".
        requestUpdate(paramsArray, false, "wa");
    }

    @Override
    public void requestUpdate(@NonNull final String[] pids, final boolean force, final String sceneId) {
        // Make sure requests are executed on the ad thread
        if (Looper.myLooper() != MainThread2.get()) {
            AdThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TaoLog.Logd("AlimamaSdk", "Transfer update request to ad thread...");
                    requestUpdate(pids, force, sceneId);
                }
            });
            return;
        }

        String nick = getNickname();

        // A pending schedule turns this request into a forced one. Example: scheduleUpdate("pr")
        // followed by requestAds(pids) gives realScene "pr" and needForce true, so the throttle
        // below applies.
        String realScene = sceneId;
        boolean needForce = force;
        if (updateState.compareAndSet(ForceUpdate.SCHEDULED, ForceUpdate.UPDATING)) {
            if (!force) {
                realScene = pendingScene;
            }
            needForce = true;
        }

        // Only forced requests with scene "pr" are rate-limited.
        if (needForce && "pr".equals(realScene)) {
            if (isRequestThrottled()) {
                return;
            }
        }

        // Does not need update
        if (!updateDecider.shouldRequest(nick, pids, needForce)) {
            // but need retry last failed image
            if (config.retryFailedImages && imageFetchFailed.compareAndSet(true, false)) {
                downloadMissingImages(false);
            }
            return;
        }

        // The scene travels to the updater as an extra request parameter.
        HashMap<String, String> additional = new HashMap<>(2);
        additional.put("scene", realScene);
        startRequest(nick, pids, additional);
    }

    @Override
    public boolean hasAds() {
        boolean hasPreviousResult = updateDecider.lastNick != null && updateDecider.lastPids != null;
        boolean isDownloadingImg = !downloadingAds.isEmpty();
        return hasPreviousResult || isDownloadingImg;
    }

    @Override
    public void onUpdateRequested(String namespace, String[] apps, Map<String, String> params) {}

    @Override
    public AdConfig getConfig() {
        return this.config;
    }

    /**
     * Sliding window of the last five accepted request times. Example: requests at 0, 10, 20, 30
     * and 40 s are recorded; one at 50 s is throttled (50 − 0 < 60) and not recorded. One at 61 s
     * drops 0 and appends 61. Math.abs also treats a clock that moved back less than 60 s as
     * within the window.
     */
    private boolean isRequestThrottled() {
        RequestRecord request = new RequestRecord();
        request.timestamp = System.currentTimeMillis();
        if (recentRequestTimes.size() < MAX_RECENT_REQUESTS) {
            recentRequestTimes.add(request);
        } else {
            long earlistTime = recentRequestTimes.getFirst().timestamp;
            if (Math.abs(request.timestamp - earlistTime) < 60 * 1000) {
                return true;
            } else {
                // Remove head and append
                recentRequestTimes.pollFirst();
                recentRequestTimes.add(request);
            }
        }
        return false;
    }

    @Override
    public void scheduleUpdate(@NonNull String scene) {
        // Only marks the schedule; the next requestUpdate call consumes it.
        updateState.set(ForceUpdate.SCHEDULED);
        pendingScene = scene;
    }

    private void startRequest(String nick, String[] pids, Map<String, String> additional) {
        // Stop existing task
        if (updater != null) {
            // The callback is detached before cancelling, so a late result from the old updater
            // cannot reach AdUpdateCallback.
            updater.setCallback((CpmAdUpdater.Callback) null);
            updater.cancel();
        }

        // Log the nickname, pids and scene
        String tag1 = "nick=" + nick;
        String tag2 = "pids=" + TextUtils.join(";", pids);
        CpmTracker.track("cpm_req_update", tag1, tag2, JsonUtils.toJson(additional));

        CpmPerfTimer.start("cpm_request").stop();
        CpmPerfTimer.start("cpm_request").mark("start_request");

        // A fresh updater is made per request, using the application context and the configured
        // timeout.
        updater = new CpmAdUpdater(
                (Application) context.getApplicationContext(), namespace, config.requestTimeout);
        updater.setRequestParams(requestParams);
        updater.setKeepEmpty(config.keepEmpty);
        updater.setCallback(new AdUpdateCallback());
        updater.request(new CpmAdUpdater.Request(nick, pids, additional));
        // Marks this nick and pid set as in flight, so UpdateDecider rejects identical requests
        // until a callback clears it.
        updateDecider.setPending(nick, pids);
    }

    private String getNickname() {
        String nick = "";
        // A login getter in the config takes precedence over LoginManager's. With neither, or no
        // user, the nick is "".
        ILoginInfoGetter loginInfoGetter = config.loginInfoGetter;
        if (loginInfoGetter == null) {
            loginInfoGetter = LoginManager.getLoginInfoGetter();
        }
        if (loginInfoGetter != null) {
            LoginInfo user = loginInfoGetter.getLastLoginUserInfo();
            if (user != null) {
                nick = user.nickname;
            }
        }
        return nick == null ? "" : nick;
    }

    @Override
    public void setUpdateListener(@Nullable AlimamaCpmAdUpdateListener cpmAdLoadListener) {
        // Only a newly set, non-null listener triggers an immediate callback with the published
        // ads. Setting the same listener again, or null, does not.
        boolean needNotifyOnSet = this.updateListener != cpmAdLoadListener && cpmAdLoadListener != null;
        this.updateListener = cpmAdLoadListener;

        boolean isLastAdsValid = getAds() != null;
        String str = String.format("listener=%s,need_notify_on_new_listener=%s,is_last_ads_valid=%s",
                cpmAdLoadListener,
                String.valueOf(needNotifyOnSet),
                String.valueOf(isLastAdsValid));
        CpmTracker.track("set_update_listener", str);

        if (needNotifyOnSet) {
            Map<String, CpmAdvertise> ads = getAds();
            if (ads != null) {
                notifyAdsUpdated(ads);
            }
        }
    }

    @Override
    public Map<String, CpmAdvertise> getAds() {
        // Returns null until a bundle has been published.
        return bundleHolder.get() == null ? null : (bundleHolder.get()).advertises;
    }

    private void saveLocalCache(final CpmAdvertiseBundle bundle) {
        // With cacheLocal off nothing is written to disk; the write otherwise runs on the
        // background executor.
        if (!config.cacheLocal) {
            return;
        }
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                localCache.save(context, bundle, config.cacheKey);
            }
        });
    }

    private void notifyAdsUpdated(final Map<String, CpmAdvertise> ads) {
        // Off the main looper, the call is reposted there, replacing any queued success
        // notification with this one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.remove(pendingSuccessCallback);
            pendingSuccessCallback = new Runnable() {
                @Override
                public void run() {
                    notifyAdsUpdated(ads);
                }
            };
            MainThreadHandler.post(pendingSuccessCallback);
            return;
        }

        // The is_cache flag comes from CpmAdUtils.isEmpty(ads). It also chooses which perf timer
        // the callback finishes.
        final boolean isCache = CpmAdUtils.isEmpty(ads);
        String nsTag = "namespace=" + namespace;
        String cacheTag = "is_cache=" + (isCache ? 1 : 0);
        CpmTracker.track("callback_with_ad_data", nsTag, cacheTag);
        UserTrackLogs.trackAdLog("callback_with_ad_data", nsTag, cacheTag);

        String timerTag = isCache ? "cpm_load_cache" : "cpm_request";
        CpmPerfTimer.start(timerTag).mark("finish_and_callback");
        CpmPerfTimer.start(timerTag).end();
        if (updateListener != null) {
            // Both listener overloads are called, one after the other.
            updateListener.onUpdateFinished(ads);
            updateListener.onUpdateFinished(ads, isCache);
        }
    }

    private void notifyError(final String code, final String message) {
        // Same reposting as notifyAdsUpdated, using a separate pending runnable for errors.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.remove(pendingErrorCallback);
            pendingErrorCallback = new Runnable() {
                @Override
                public void run() {
                    notifyError(code, message);
                }
            };
            MainThreadHandler.post(pendingErrorCallback);
            return;
        }
        String nsTag = "namespace=" + namespace;
        String errorCodeTag = "error_code=" + code;
        String errorMsgTag = "error_msg=" + message;
        CpmTracker.track("callback_with_error", nsTag, errorCodeTag, errorMsgTag);
        if (updateListener != null) {
            updateListener.onUpdateFailed(code, message);
        }
    }

    private void onBundleFetched(CpmAdvertiseBundle bundle, boolean checkTmpl) {
        // A bundle without valid images is not published; bundleHolder keeps the previous one, and
        // the failure flag enables a retry on a later request.
        final boolean validBundle = CpmAdUtils.hasValidImages(bundle.advertises.values(), checkTmpl);
        if (!validBundle) {
            imageFetchFailed.set(true);
            // notify error when effective images not found
            notifyError("IMAGE_DOWNLOAD_ERROR", "fail to fetch ad images");
            return;
        }
        // Order: publish, save a clone to disk, draw signed banners, then notify. The save
        // receives the clone, not the bundle the banners are drawn on.
        bundleHolder.set(bundle);
        saveLocalCache(bundle.clone());

        renderSignedBanners(bundle);
        notifyAdsUpdated(bundle.advertises);
    }

    private void downloadMissingImages(final boolean checkTmpl) {
        // Works on memoryCache, where AdUpdateCallback or the cache load has already stored the
        // bundle.
        final CpmAdvertiseBundle bundle = memoryCache.get();
        if (bundle == null) {
            return;
        }

        // Starts a new round. Callbacks from an earlier round whose ad is not in the new list find
        // remove false and are ignored.
        downloadingAds.clear();

        for (CpmAdvertise advertise : bundle.advertises.values()) {
            if (advertise.bitmap == null) {
                downloadingAds.add(advertise);
            }
        }

        // Nothing is missing: with checkTmpl the bundle is published directly, skipping
        // onBundleFetched's check. Without it nothing happens.
        if (downloadingAds.isEmpty()) {
            //  Finished
            if (checkTmpl) {
                bundleHolder.set(bundle);
                notifyAdsUpdated(bundle.advertises);
            }
            return;
        }

        for (final CpmAdvertise ad : downloadingAds) {
            new ZzAdContentDownloader(
                    namespace,
                    ad,
                    config,
                    new ZzAdContentDownloader.Callback() {
                @Override
                public void onSuccess(CpmAdvertise realAd, ZzAdContentDownloader.ErrorCode code) {

                    // A download is counted whether it succeeded or failed. Only successes replace
                    // the ad under its pid. When the last one finishes, onBundleFetched checks the
                    // whole bundle, so any failed image leads to IMAGE_DOWNLOAD_ERROR.
                    if (downloadingAds.remove(realAd)) {
                        if (code == ZzAdContentDownloader.ErrorCode.SUCC) {
                            bundle.advertises.put(realAd.pid, realAd);
                            // update memory cache with downloaded image
                            memoryCache.set(bundle);
                        }

                        // all images are downloaded, all of them should be valid
                        if (downloadingAds.isEmpty()) {
                            CpmPerfTimer.start("cpm_request").mark("finish_ad_image_fetch");
                            onBundleFetched(bundle, true);
                        }
                    } else {
                        TaoLog.Logd("AlimamaSdk", "data changed, image abandoned ");
                    }

                }
            }).start(false);
        }
    }

    private void renderSignedBanners(CpmAdvertiseBundle bundle) {
        // Each ad's tmpl is read as JSON. An ad with an "rcsign" value and a bitmap has its bitmap
        // replaced by the signed image. A parse or drawing exception skips that ad only.
        if (CpmAdUtils.isEmpty(bundle.advertises)) {
            return;
        }

        for (CpmAdvertise ad : bundle.advertises.values()) {

           if (TextUtils.isEmpty(ad.tmpl)) {
               continue;
           }

            try {
                JSONObject object = JSON.parseObject(ad.tmpl);
                String rcSign = object.getString("rcsign");
                if (TextUtils.isEmpty(rcSign) || ad.bitmap == null) {
                    continue;
                }
                Bitmap renderedImg = BannerImageAddSignHelper.addSign(Global.getApplication(), ad.bitmap, rcSign);
                if (renderedImg != null) {
                    UserTrackLogs.trackAdLog("cpm_image_render", "pid=" + ad.pid, "rcsign=" + rcSign);
                    ad.bitmap = renderedImg;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Receives the result of the current updater; startRequest detaches it from any replaced
     * updater.
     */
    class AdUpdateCallback implements CpmAdUpdater.Callback {
        private CpmAdvertiseBundle bundle;

        private AdUpdateCallback() {}

        @Override
        public void onSuccess(CpmAdvertiseBundle advertises, boolean shouldMock) {
            // Clears the in-flight marker first, so the next requestUpdate is decided against the
            // cache again.
            updateDecider.clear();
            AlimamaCpmAdImpl.this.updater = null;

            // A mock result is published as is, with no image download, local save or banner
            // signing. The state returns to SCHEDULED so the next request is forced.
            if (shouldMock) {
                updateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
                bundleHolder.set(advertises);
                notifyAdsUpdated(advertises.advertises);
                return;
            }

            // If any ad template contains the ad_gif or ad_pk type string, the method returns
            // here. Nothing is stored or notified, and updateState stays UPDATING.
            for (CpmAdvertise advertise : advertises.advertises.values()) {
                if (advertise == null || TextUtils.isEmpty(advertise.tmpl)) {
                    continue;
                }
                if (advertise.tmpl.contains("\"type\":\"ad_gif\"")
                        || advertise.tmpl.contains("\"type\":\"ad_pk\"")) {
                    return;
                }
            }

            updateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.FINISHED);
            bundle = advertises;

            memoryCache.set(advertises);

            // Images are downloaded only when required and the bundle has ads. An empty bundle
            // goes straight to onBundleFetched.
            boolean needImage = config.requireImages && !advertises.advertises.isEmpty();
            if (needImage) {
                downloadMissingImages(true);
            } else {
                onBundleFetched(bundle, false);
            }
            CpmPerfTimer.start("cpm_request").mark("finish_ad_data_fetch");
        }

        @Override
        public void onFailure(String code, String message) {
            updateDecider.clear();

            AlimamaCpmAdImpl.this.updater = null;
            updateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);

            notifyError(code, message);
        }
    }

    /**
     * Decides whether a network request is needed by comparing the caller's nick and pids with the
     * in-flight request and the cached bundle.
     */
    static class UpdateDecider {
        private BundleHolder<CpmAdvertiseBundle> cache;
        private String lastNick;
        private String[] lastPids;

        UpdateDecider(@NonNull BundleHolder<CpmAdvertiseBundle> cacheHolder) {
            this.cache = cacheHolder;
        }

        void setPending(String mNick, String[] mPids) {
            lastNick = mNick;
            lastPids = mPids;
        }

        void clear() {
            lastNick = null;
            lastPids = null;
        }

        /**
         * While a request is in flight, only a different nick or pid set gets a new request; force
         * is ignored. Example: with ("n1", [a,b]) in flight, ("n1", [a,b]) returns false and
         * ("n1", [a]) returns true. With nothing in flight, the result is true when forced, when
         * nick or pids differ from the cache, or when the cache has expired.
         */
        boolean shouldRequest(@NonNull String nick, @NonNull String[] pids, boolean force) {
            boolean needRefresh = isSameNick(nick) && isSameAds(pids);
            boolean pendingUpdate = lastNick != null && lastPids != null;
            boolean pendingUpdateSame = TextUtils.equals(nick, lastNick) && ArrayUtils.equals(pids, lastPids);
            needRefresh = force || !needRefresh || isCacheExpired();
            return pendingUpdate ? !pendingUpdateSame : needRefresh;
        }

        private boolean isSameNick(String nick) {
            return cache.get() != null && TextUtils.equals(cache.get().userNick, nick);
        }

        /**
         * Compares the caller's pids with the cached map's key set, in its iteration order, using
         * ArrayUtils.equals. With no cache it returns false, which forces a refresh.
         */
        private boolean isSameAds(String[] ads) {
            if (cache.get() == null || ads == null) {
                return false;
            }
            Set<String> pids = cache.get().advertises.keySet();
            String[] currentAds = new String[pids.size()];
            pids.toArray(currentAds);
            return ArrayUtils.equals(currentAds, ads);
        }

        /**
         * A missing bundle counts as expired, and so does a negative age. Example: timeStamp 1000,
         * cacheTimeInMillis 500, now 1600 gives age 600 > 500, so it is expired.
         */
        private boolean isCacheExpired() {
            CpmAdvertiseBundle currentBundle = cache.get();
            if (currentBundle == null) {
                return true;
            }
            long cacheAge = System.currentTimeMillis() - currentBundle.timeStamp;
            return cacheAge < 0 || cacheAge > currentBundle.cacheTimeInMillis;
        }
    }
}
