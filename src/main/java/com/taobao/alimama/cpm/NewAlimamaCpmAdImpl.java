/*
 * Loads CPM ads for a set of pids and delivers them, rendered into click-bound views, to one
 * update listener on the main thread. init restores a locally cached bundle on a background thread
 * and may start a forced network request. requestUpdate runs on MainThread2's looper, where
 * RequestFilter and a throttle decide whether to start a CpmAdUpdater. UpdateCallback stores
 * results in memoryBundle, runs component rendering and image downloads, and handleBundle moves a
 * ready bundle into displayBundle before notifying. init must run before any request, because
 * requestUpdate and the callbacks read config and requestParams.
 */
package com.taobao.alimama.cpm;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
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
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.UrlHasher;
import unnamed.ComponentRenderer;
import unnamed.LocalAdCache;
import unnamed.CpmConfig;
import unnamed.CpmAdUtils;
import unnamed.CpmRequestParams;
import unnamed.CpmAdService;
import unnamed.RequestRecord;
import unnamed.ResourceIds;
import unnamed.MainThread2;
import unnamed.MainThreadHandler;
import unnamed.BundleHolder;
import unnamed.ArrayUtils;
import unnamed.CpmSwitches;
import unnamed.CpmTracker;
import unnamed.CpmPerfTimer;
import unnamed.JsonUtils;

public class NewAlimamaCpmAdImpl implements CpmAdService {
    /**
     * Caps the requestRecords window that checkRequestFrequency uses to throttle forced "pr"
     * requests, and sizes the deque to match.
     */
    private static final int MAX_REQUESTS = 5;
    private AlimamaCpmAdUpdateListener listener;
    private CpmConfig config;
    /**
     * Set by handleBundle when images are not ready. A later requestUpdate that the filter skips
     * clears it and retries the downloads instead.
     */
    private AtomicBoolean imageDownloadFailed;
    private LocalAdCache localCache;
    private RequestFilter filter;
    /**
     * Newest ad data, whether from the local cache or the network, possibly still missing images.
     * RequestFilter compares new requests against it, and fetchMissingImages downloads for it.
     */
    private BundleHolder<CpmAdvertiseBundle> memoryBundle;
    /**
     * Only set once a bundle is ready to show. getAds reads from it, so getAds returns null until
     * the first successful notification.
     */
    private BundleHolder<CpmAdvertiseBundle> displayBundle;
    /**
     * scheduleUpdate sets SCHEDULED, and requestUpdate moves it to UPDATING. A network result
     * moves UPDATING to FINISHED, while a cache callback or a failure moves it back to SCHEDULED,
     * so the next request is forced again.
     */
    private AtomicReference<ForceUpdate> forceUpdateState;
    private String scheduledNick = "";
    private ArrayDeque<RequestRecord> requestRecords = new ArrayDeque<>(MAX_REQUESTS);
    /**
     * Ads still waiting for an image. It is copy-on-write because download callbacks remove
     * entries while fetchMissingImages may still be iterating its snapshot.
     */
    private List<CpmAdvertise> pendingImageAds = new CopyOnWriteArrayList();
    private Context context;
    private String namespace;
    private CpmRequestParams requestParams;
    private CpmAdUpdater updater;
    /**
     * Kept so that posting a new main-thread notification first removes any earlier one not yet
     * run, and only the latest ad map is delivered.
     */
    private Runnable pendingAdsCallback;
    private Runnable pendingErrorCallback;

    /**
     * Holds the nick and pids of the request in flight: startRequest saves them and UpdateCallback
     * clears them. It reads cached data through the shared holder.
     */
    static class RequestFilter {
        private String nick;
        private String[] pids;
        private BundleHolder<CpmAdvertiseBundle> holder;

        RequestFilter(@NonNull BundleHolder<CpmAdvertiseBundle> holder) {
            this.holder = holder;
        }

        void save(String nick, String[] pids) {
            this.nick = nick;
            this.pids = pids;
        }

        void clear() {
            this.nick = null;
            this.pids = null;
        }

        /**
         * While a request is in flight, this asks for a new one only if nick or pids differ from
         * it, even when forced. Otherwise it asks when forced, when the cached nick or pid set
         * differs, or when the cache has expired. Example: in flight ("a", [p1]), called with
         * ("a", [p1], true), returns false.
         */
        boolean shouldRequest(@NonNull String nick, @NonNull String[] pids, boolean isForce) {
            boolean hasFreshData = matchesNick(nick) && matchesPids(pids);
            boolean hasPendingRequest = (this.nick == null || this.pids == null) ? false : true;
            boolean pendingEqualsCurrent = TextUtils.equals(nick, this.nick) && ArrayUtils.contentEquals(pids, this.pids);
            boolean needRequest = isForce || !hasFreshData || isExpired();
            return hasPendingRequest ? !pendingEqualsCurrent : needRequest;
        }

        private boolean matchesNick(String nick) {
            return this.holder.get() != null && TextUtils.equals(this.holder.get().userNick, nick);
        }

        private boolean matchesPids(String[] pids) {
            if (this.holder.get() == null || pids == null) {
                return false;
            }
            // The cached map's key set is compared with the requested pids through
            // ArrayUtils.contentEquals, after being copied into an array.
            Set<String> cacheIds = this.holder.get().advertises.keySet();
            String[] cacheIdArray = new String[cacheIds.size()];
            cacheIds.toArray(cacheIdArray);
            return ArrayUtils.contentEquals(cacheIdArray, pids);
        }

        private boolean isExpired() {
            CpmAdvertiseBundle bundle = this.holder.get();
            if (bundle == null) {
                return true;
            }
            // Example: timeStamp 1000, cacheTimeInMillis 60000, now 62000 gives 61000 > 60000, so
            // the cache is expired. A negative gap, from the clock moving back, also counts as
            // expired.
            long timeSinceCache = System.currentTimeMillis() - bundle.timeStamp;
            return timeSinceCache < 0 || timeSinceCache > bundle.cacheTimeInMillis;
        }
    }

    enum ForceUpdate {
        NONEED,
        SCHEDULED,
        UPDATING,
        FINISHED
    }

    public NewAlimamaCpmAdImpl(Context context, String namespace) {
        this.context = context;
        this.namespace = namespace;
        this.forceUpdateState = new AtomicReference<>(ForceUpdate.NONEED);
        this.imageDownloadFailed = new AtomicBoolean(false);
        this.localCache = new LocalAdCache(namespace);
        this.memoryBundle = new BundleHolder<>();
        this.displayBundle = new BundleHolder<>();
        // The filter shares memoryBundle's holder, so it always sees whatever bundle memoryBundle
        // holds later.
        this.filter = new RequestFilter(this.memoryBundle);
    }

    @Override
    public void init(@Nullable CpmConfig config, @NonNull String[] pids) {
        // A null config falls back to CpmConfig.DEFAULT, so config is never null after init.
        if (config == null) {
            config = CpmConfig.DEFAULT;
        }
        CpmTracker.trace("cpm_init", JsonUtils.toJsonString(config.toMap()), "pids=", TextUtils.join(";", pids));
        setConfig(config);
        this.requestParams = new CpmRequestParams(this.context, config);
        // The cache load runs alongside any request started below, so network data can win. getAds
        // is checked both before and after the disk read, and the cached bundle is dropped if data
        // is already displayed.
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (NewAlimamaCpmAdImpl.this.getAds() != null) {
                    TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, no need to load local cache");
                    return;
                }
                CpmPerfTimer.get("cpm_load_cache").start();
                CpmPerfTimer.get("cpm_load_cache").mark("start_load_cache");
                CpmTracker.trace("start_load_cache");
                CpmAdvertiseBundle cachedAds = NewAlimamaCpmAdImpl.this.localCache.load(NewAlimamaCpmAdImpl.this.context);
                if (cachedAds == null || cachedAds.advertises == null) {
                    return;
                }
                if (NewAlimamaCpmAdImpl.this.getAds() != null) {
                    TaoLog.Logd("AlimamaSdk", "Data has loaded in memory cache, local cache is abandoned");
                    return;
                }
                // An empty cached bundle is used only when config.acceptEmptyAds allows empty
                // results.
                if (!NewAlimamaCpmAdImpl.this.config.acceptEmptyAds && cachedAds.advertises.isEmpty()) {
                    return;
                }
                // Cached ads must pass areAdsReady with the image flag off before they are used at
                // all.
                if (!CpmAdUtils.areAdsReady(cachedAds.advertises.values(), false)) {
                    return;
                }
                CpmAdUtils.markAsCache(cachedAds);
                // Fills memoryBundle only if no network result has set it meanwhile, so fresh data
                // is never overwritten by the cache.
                if (NewAlimamaCpmAdImpl.this.memoryBundle.get() == null) {
                    NewAlimamaCpmAdImpl.this.memoryBundle.set(cachedAds);
                }
                // Each cached ad gets a new CpmView with a click handler. renderAd skips ads that
                // have no view.
                for (CpmAdvertise ad : cachedAds.advertises.values()) {
                    NewAlimamaCpmAdImpl.this.bindClick(ad);
                }
                boolean checkIfAdsEmpty = false;
                // The cache is shown at once when images are not fetched or are already ready.
                // Otherwise fetchMissingImages downloads them for whatever memoryBundle now holds.
                if (!NewAlimamaCpmAdImpl.this.config.fetchImages || CpmAdUtils.areAdsReady(cachedAds.advertises.values(), true)) {
                    checkIfAdsEmpty = true;
                }
                if (checkIfAdsEmpty) {
                    NewAlimamaCpmAdImpl.this.displayBundle.set(cachedAds);
                    NewAlimamaCpmAdImpl.this.notifyAdsReady(cachedAds.advertises);
                    return;
                }
                NewAlimamaCpmAdImpl.this.fetchMissingImages(true);
            }
        });
        // With updateOnInit, init also starts a forced request with scene "cs".
        if (config.updateOnInit) {
            requestUpdate(pids, true, "cs");
        }
    }

    private void setConfig(CpmConfig config) {
        this.config = config;
    }

    @Override
    public void updateAds(@NonNull String[] pids) {
        // Non-forced request with scene "wa". The filter may skip it if cached data matches and is
        // fresh.
        requestUpdate(pids, false, "wa");
    }

    @Override
    public void requestUpdate(@NonNull final String[] pids, boolean isForce, String scene) {
        // Calls from any other thread are re-posted to AdThreadExecutor with the same arguments,
        // so the rest of this method runs on MainThread2's looper.
        if (Looper.myLooper() != MainThread2.getLooper()) {
            final boolean force = isForce;
            final String requestScene = scene;
            AdThreadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    TaoLog.Logd("AlimamaSdk", "Transfer update request to ad thread...");
                    NewAlimamaCpmAdImpl.this.requestUpdate(pids, force, requestScene);
                }
            });
            return;
        }
        String nick = currentNick();
        // A scheduled update turns this request into a forced one
        if (this.forceUpdateState.compareAndSet(ForceUpdate.SCHEDULED, ForceUpdate.UPDATING)) {
            if (!isForce) {
                // When the caller did not force the request, the scheduled value replaces the
                // scene passed in.
                scene = this.scheduledNick;
            }
            isForce = true;
        }
        // Only forced requests with scene "pr" are throttled, and a throttled request is dropped.
        if (isForce && "pr".equals(scene) && checkRequestFrequency()) {
            return;
        }
        if (!this.filter.shouldRequest(nick, pids, isForce)) {
            // A skipped request can still retry failed image downloads. compareAndSet clears the
            // flag, so each failure triggers at most one retry.
            if (this.config.retryImageOnUpdate && this.imageDownloadFailed.compareAndSet(true, false)) {
                fetchMissingImages(false);
                return;
            }
            return;
        }
        // The scene is the only option passed to the updater.
        HashMap<String, String> args = new HashMap<>(2);
        args.put("scene", scene);
        startRequest(nick, pids, args);
    }

    @Override
    public boolean hasAds() {
        // Reports true while a request is in flight or images are still downloading. It does not
        // reflect whether displayBundle holds data.
        return ((this.filter.nick != null) && (this.filter.pids != null)) || !this.pendingImageAds.isEmpty();
    }

    @Override
    public CpmConfig getConfig() {
        return this.config;
    }

    // Returns true when the last MAX_REQUESTS requests all fall within one minute
    private boolean checkRequestFrequency() {
        // Example: records at 0, 10, 20, 30 and 40 s. At 50 s the oldest is 50 s old (< 60 s), so
        // the call returns true and adds no record. At 61 s the oldest is dropped, 61 s is added,
        // and the call returns false.
        RequestRecord nowRecord = new RequestRecord();
        nowRecord.time = System.currentTimeMillis();
        if (this.requestRecords.size() < MAX_REQUESTS) {
            this.requestRecords.add(nowRecord);
            return false;
        }
        long firstRecordTime = this.requestRecords.getFirst().time;
        // Math.abs makes a backward clock jump within a minute also count as too frequent.
        if (Math.abs(nowRecord.time - firstRecordTime) < 60000) {
            return true;
        }
        this.requestRecords.pollFirst();
        this.requestRecords.add(nowRecord);
        return false;
    }

    @Override
    public void scheduleUpdate(@NonNull String nick) {
        // Only marks state; the next requestUpdate consumes it and turns that request into a
        // forced one.
        this.forceUpdateState.set(ForceUpdate.SCHEDULED);
        this.scheduledNick = nick;
    }

    private void startRequest(final String nick, final String[] pids, final Map<String, String> options) {
        // The old updater's listener is detached before cancelling, so a late result from it
        // cannot reach UpdateCallback.
        if (this.updater != null) {
            this.updater.setListener((CpmAdUpdater.Listener) null);
            this.updater.cancel();
        }
        CpmTracker.trace("cpm_req_update", "nick=" + nick, "pids=" + TextUtils.join(";", pids), JsonUtils.toJsonString(options));
        CpmPerfTimer.get("cpm_request").start();
        CpmPerfTimer.get("cpm_request").mark("start_request");
        // A new updater is built for each request from the application context, with the current
        // config's update options and acceptEmptyAds.
        this.updater = new CpmAdUpdater((Application) this.context.getApplicationContext(), this.namespace, this.config.updateOption);
        this.updater.setRequestParams(this.requestParams);
        this.updater.setAcceptEmptyAds(this.config.acceptEmptyAds);
        this.updater.setListener(new UpdateCallback());
        this.updater.update(new CpmAdUpdater.Request(nick, pids, options));
        // Saving the request makes hasAds true and makes shouldRequest reject duplicates until a
        // callback clears it.
        this.filter.save(nick, pids);
    }

    private String currentNick() {
        LoginInfo loginInfo;
        String loginUserName = "";
        // The config's getter takes precedence over LoginManager's. The result is "" when there is
        // no getter, no last login or a null nickname.
        ILoginInfoGetter getter = this.config.loginInfoGetter;
        if (getter == null) {
            getter = LoginManager.getLoginInfoGetter();
        }
        if (getter != null && (loginInfo = getter.getLastLoginUserInfo()) != null) {
            loginUserName = loginInfo.nickname;
        }
        return loginUserName == null ? "" : loginUserName;
    }

    @Override
    public void setUpdateListener(@Nullable AlimamaCpmAdUpdateListener l) {
        // Replays current ads only when a different, non-null listener is set. Setting the same
        // listener again, or setting null, delivers nothing.
        boolean notifyOnNewListener = (this.listener == l || l == null) ? false : true;
        this.listener = l;
        CpmTracker.trace("set_update_listener", String.format("listener=%s,need_notify_on_new_listener=%s,is_last_ads_valid=%s", String.valueOf(l), String.valueOf(notifyOnNewListener), String.valueOf(getAds() != null)));
        if (notifyOnNewListener) {
            Map<String, CpmAdvertise> ads = getAds();
            if (ads != null) {
                notifyAdsReady(ads);
            }
        }
    }

    @Override
    public Map<String, CpmAdvertise> getAds() {
        if (this.displayBundle.get() == null) {
            return null;
        }
        return this.displayBundle.get().advertises;
    }

    @Override
    public void clearUnusedAds(String namespace, String[] unitIds, Map<String, String> adzinfoAppends) {
        CpmAdvertiseBundle bundle = this.memoryBundle.get();
        if (bundle == null || bundle.advertises == null) {
            return;
        }
        Map<String, CpmAdvertise> advertises = bundle.advertises;
        // Null or empty unitIds covers every ad; otherwise only ads whose pid is not listed.
        // renderAd with false skips image updates and only fires the component renderer hook.
        if (unitIds == null || unitIds.length == 0) {
            for (CpmAdvertise ad : advertises.values()) {
                renderAd(ad, false);
            }
            return;
        }
        List<String> activeUnits = Arrays.asList(unitIds);
        for (String id : advertises.keySet()) {
            if (!activeUnits.contains(id)) {
                renderAd(advertises.get(id), false);
            }
        }
    }

    private void renderAd(CpmAdvertise ad, boolean renderImage) {
        // Ads with no view, or with neither a bitmap nor an animated drawable, are skipped
        // entirely, including the component hook.
        if (ad == null || ad.cpmView == null || (ad.bitmap == null && ad.animatedDrawable == null)) {
            return;
        }
        if (renderImage) {
            // An animated drawable takes precedence over the bitmap.
            if (ad.animatedDrawable != null) {
                CpmTracker.trace("cpm_render_gif", "pid=" + ad.pid);
                ad.cpmView.updateAdGif(ad.animatedDrawable);
            } else if (ad.bitmap != null) {
                ad.cpmView.updateAdBitmap(ad.bitmap);
            }
        }
        TaoLog.Logd("cpm_component", "cpm render main bitmap success");
        // The ComponentRenderer stored on the view by UpdateCallback is told the main image is
        // shown.
        Object updateHolder = ad.cpmView.getTag(ResourceIds.id.cpm_view_render_holder);
        if (updateHolder instanceof ComponentRenderer) {
            ((ComponentRenderer) updateHolder).onMainImageRendered();
        }
    }

    private void startComponentCache(final CpmAdvertiseBundle bundle) {
        // Any PK or GIF ad in the bundle prevents the whole bundle from being saved.
        boolean shouldCache = true;
        if (bundle.advertises != null) {
            Iterator<CpmAdvertise> it = bundle.advertises.values().iterator();
            while (true) {
                if (it.hasNext()) {
                    CpmAdvertise ad = it.next();
                    if (ad.isPKAd || ad.isGifAd) {
                        shouldCache = false;
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        // Saving needs config.enableLocalCache and happens on a background thread. handleBundle
        // passes a clone taken before addSignToBanner runs.
        if (this.config.enableLocalCache && shouldCache) {
            BackgroundExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    NewAlimamaCpmAdImpl.this.localCache.save(NewAlimamaCpmAdImpl.this.context, bundle, NewAlimamaCpmAdImpl.this.config.cacheOption);
                }
            });
        }
    }

    private void notifyAdsReady(final Map<String, CpmAdvertise> ads) {
        // Off the main thread, the call is re-posted, and any earlier pending post is removed
        // first.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.remove(this.pendingAdsCallback);
            this.pendingAdsCallback = new Runnable() {
                @Override
                public void run() {
                    NewAlimamaCpmAdImpl.this.notifyAdsReady(ads);
                }
            };
            MainThreadHandler.post(this.pendingAdsCallback);
            return;
        }
        // Each ad is rendered with its image before the listener hears about it.
        for (CpmAdvertise ad : ads.values()) {
            renderAd(ad, true);
            UserTrackLogs.trackAdLog("cpm_view_type", "pid=" + ad.pid, "isBitmap=" + (ad.bitmap == null ? 0 : 1), "isGif=" + (ad.isGifAd ? 1 : 0), "isView=" + (ad.cpmView == null ? 0 : 1));
        }
        boolean isFromCache = CpmAdUtils.isFromCache(ads);
        CpmTracker.trace("callback_with_ad_data", "namespace=" + this.namespace, "is_cache=" + (isFromCache ? 1 : 0));
        UserTrackLogs.trackAdLog("callback_with_ad_data", "namespace=" + this.namespace, "is_cache=" + (isFromCache ? 1 : 0));
        String perfToken = "cpm_request";
        // The perf timer is ended under the cache token when the ads came from the cache, and
        // under the request token otherwise.
        if (isFromCache) {
            perfToken = "cpm_load_cache";
        }
        CpmPerfTimer.get(perfToken).mark("finish_and_callback");
        CpmPerfTimer.get(perfToken).end();
        if (this.listener != null) {
            // Both listener overloads are called in turn, the second with the cache flag.
            this.listener.onUpdateFinished(ads);
            this.listener.onUpdateFinished(ads, isFromCache);
        }
    }

    private void notifyError(final String errCode, final String errMsg) {
        // Same main-thread hop as notifyAdsReady, with its own pending callback, so only the
        // latest error is delivered.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainThreadHandler.remove(this.pendingErrorCallback);
            this.pendingErrorCallback = new Runnable() {
                @Override
                public void run() {
                    NewAlimamaCpmAdImpl.this.notifyError(errCode, errMsg);
                }
            };
            MainThreadHandler.post(this.pendingErrorCallback);
            return;
        }
        CpmTracker.trace("callback_with_error", "namespace=" + this.namespace, "error_code=" + errCode, "error_msg=" + errMsg);
        if (this.listener != null) {
            this.listener.onUpdateFailed(errCode, errMsg);
        }
    }

    private void handleBundle(final CpmAdvertiseBundle bundle, boolean isImageReady) {
        // When the ads pass areAdsReady, they are displayed, saved to the local cache, signed,
        // then delivered in that order. Otherwise the image failure is recorded for a later retry
        // and an error is reported.
        if (CpmAdUtils.areAdsReady(bundle.advertises.values(), isImageReady)) {
            this.displayBundle.set(bundle);
            startComponentCache(bundle.clone());
            addSignToBanner(bundle);
            notifyAdsReady(bundle.advertises);
            return;
        }
        this.imageDownloadFailed.set(true);
        notifyError("IMAGE_DOWNLOAD_ERROR", "fail to fetch ad images");
    }

    private void fetchMissingImages(final boolean isNotify) {
        // Works on memoryBundle. Without it nothing happens, and no callback is made.
        final CpmAdvertiseBundle bundle = this.memoryBundle.get();
        if (bundle == null) {
            return;
        }
        // Clearing drops earlier downloads: their callbacks fail to remove their ad and discard
        // the result.
        this.pendingImageAds.clear();
        for (CpmAdvertise ad : bundle.advertises.values()) {
            // Any ad without a bitmap is queued, including GIF ads, which start their downloader
            // in GIF mode.
            if (ad.bitmap == null) {
                this.pendingImageAds.add(ad);
            }
        }
        if (this.pendingImageAds.isEmpty()) {
            // With nothing to download, the bundle is shown only when isNotify is true, as from
            // init or a network result.
            if (isNotify) {
                this.displayBundle.set(bundle);
                notifyAdsReady(bundle.advertises);
                return;
            }
            return;
        }
        for (CpmAdvertise pendingAd : this.pendingImageAds) {
            ZzAdContentDownloader downloader = new ZzAdContentDownloader(this.namespace, pendingAd, this.config, new ZzAdContentDownloader.Callback() {
                @Override
                public void onFinish(CpmAdvertise ad, ZzAdContentDownloader.ErrorCode errorCode) {
                    // A false remove means a newer fetchMissingImages call has reset the list, so
                    // this result is stale.
                    if (NewAlimamaCpmAdImpl.this.pendingImageAds.remove(ad)) {
                        if (errorCode == ZzAdContentDownloader.ErrorCode.SUCC) {
                            // A successful ad is written back under its pid into the captured
                            // bundle, which becomes memoryBundle again.
                            bundle.advertises.put(ad.pid, ad);
                            NewAlimamaCpmAdImpl.this.memoryBundle.set(bundle);
                        }
                        // The last callback to finish calls handleBundle, whether or not every
                        // download succeeded. areAdsReady then decides between display and error.
                        if (NewAlimamaCpmAdImpl.this.pendingImageAds.isEmpty()) {
                            CpmPerfTimer.get("cpm_request").mark("finish_ad_image_fetch");
                            NewAlimamaCpmAdImpl.this.handleBundle(bundle, true);
                            return;
                        }
                        return;
                    }
                    TaoLog.Logd("AlimamaSdk", "data changed, image abandoned ");
                }
            });
            downloader.start(pendingAd.isGifAd);
        }
    }

    private void addSignToBanner(CpmAdvertiseBundle bundle) {
        // Applies only to network data. Cached ads are left as they are.
        if (!CpmAdUtils.isFromCache(bundle.advertises)) {
            for (CpmAdvertise ad : bundle.advertises.values()) {
                if (!TextUtils.isEmpty(ad.tmpl)) {
                    try {
                        // The ad's tmpl JSON may carry "rcsign". If a sign and a bitmap exist, the
                        // bitmap is replaced by the signed result when one is produced. Any parse
                        // or signing exception leaves the ad unchanged.
                        JSONObject tmplObj = JSON.parseObject(ad.tmpl);
                        String signStr = tmplObj.getString("rcsign");
                        if (!TextUtils.isEmpty(signStr) && ad.bitmap != null) {
                            Bitmap result = BannerImageAddSignHelper.addSign(Global.getApplication(), ad.bitmap, signStr);
                            if (result != null) {
                                UserTrackLogs.trackAdLog("cpm_image_render", "pid=" + ad.pid, "rcsign=" + signStr);
                                ad.bitmap = result;
                            }
                        }
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    private void bindClick(final CpmAdvertise advertise) {
        // Each call creates a new CpmView, so binding an ad again replaces its view.
        advertise.cpmView = new CpmView(this.context);
        advertise.cpmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NewAlimamaCpmAdImpl.this.config.urlNavService != null) {
                    // An empty click URL is logged, but navigation is still attempted with it.
                    if (TextUtils.isEmpty(advertise.clickUrl)) {
                        UserTrackLogs.trackAdLog("container_click_error", "pid=" + advertise.pid, "ifs_url=" + advertise.ifs, "image_url=" + advertise.imageUrl);
                    }
                    // Logs carry a hash of the click URL beside its components, and navigation
                    // gets the namespace, pid, raw URL and an empty Bundle.
                    String eurlHash = UrlHasher.hash(advertise.clickUrl);
                    UserTrackLogs.trackAdLog("cpm_click_url_callback", "pid=" + advertise.pid + ",types=" + advertise.componentTypes + ",hash_eurl=" + eurlHash);
                    CpmTracker.trace("cpm_new_click_event", "namespace=" + NewAlimamaCpmAdImpl.this.namespace + ",pid=" + advertise.pid + ",click_url=" + advertise.clickUrl + ",types=" + advertise.componentTypes + ",hash_eurl=" + eurlHash);
                    NewAlimamaCpmAdImpl.this.config.urlNavService.navigate(NewAlimamaCpmAdImpl.this.namespace, advertise.pid, advertise.clickUrl, new Bundle());
                    return;
                }
                UserTrackLogs.trackAdLog("container_click_error", "url_nav_service_is_null");
            }
        });
    }

    /**
     * Returns null instead of throwing when tmpl is not valid JSON.
     */
    private static JSONObject parseTmpl(String tmpl) {
        try {
            return JSONObject.parseObject(tmpl);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * One instance per startRequest. The updater's result arrives here, and the bundle field keeps
     * the latest network result.
     */
    class UpdateCallback implements CpmAdUpdater.Listener {
        private CpmAdvertiseBundle bundle;

        private UpdateCallback() {
        }

        @Override
        public void onUpdateFinished(CpmAdvertiseBundle bundle, boolean isCacheCallback) {
            // Both the cache and network paths first clear the in-flight request so later requests
            // are judged against data again.
            NewAlimamaCpmAdImpl.this.filter.clear();
            NewAlimamaCpmAdImpl.this.updater = null;
            // Network result: stored as memoryBundle before any images or components are
            // processed.
            if (!isCacheCallback) {
                NewAlimamaCpmAdImpl.this.forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.FINISHED);
                this.bundle = bundle;
                NewAlimamaCpmAdImpl.this.memoryBundle.set(bundle);
                // Scans for any ad whose tmpl has a non-empty "comInfo". If one is found, or the
                // component switch is on, every ad gets a view, and those with comInfo get
                // component rendering. Otherwise no CpmView is created on this path.
                boolean hasPair = false;
                Iterator<CpmAdvertise> it = bundle.advertises.values().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    CpmAdvertise ad = it.next();
                    if (ad != null && !TextUtils.isEmpty(ad.tmpl)) {
                        JSONObject tmplObj = parseTmpl(ad.tmpl);
                        if (tmplObj != null && !TextUtils.isEmpty(tmplObj.getString("comInfo"))) {
                            hasPair = true;
                            break;
                        }
                    }
                }
                if (hasPair || CpmSwitches.isComponentRenderEnabled()) {
                    for (CpmAdvertise ad : bundle.advertises.values()) {
                        NewAlimamaCpmAdImpl.this.bindClick(ad);
                        JSONObject tmplObj = parseTmpl(ad.tmpl);
                        if (tmplObj != null && !TextUtils.isEmpty(tmplObj.getString("comInfo"))) {
                            JSONArray comps = tmplObj.getJSONArray("comInfo");
                            TaoLog.Logd("cpm_component", ad.pid + "cpm starts component render");
                            ComponentRenderer updateComponent = new ComponentRenderer(NewAlimamaCpmAdImpl.this.context, NewAlimamaCpmAdImpl.this.config, NewAlimamaCpmAdImpl.this.namespace, ad.cpmView, ad.pid);
                            updateComponent.render(comps);
                            // The renderer's GIF and PK flags set here decide later whether
                            // startComponentCache saves the bundle.
                            ad.isGifAd = updateComponent.isGif();
                            ad.isPKAd = updateComponent.isPK();
                            ad.componentTypes = updateComponent.getComponentTypes();
                            ad.cpmView.setTag(ResourceIds.id.cpm_view_render_holder, updateComponent);
                        }
                    }
                }
                // With image fetching on, a non-empty bundle goes through the downloads. Otherwise
                // handleBundle checks readiness without images.
                if (NewAlimamaCpmAdImpl.this.config.fetchImages && !bundle.advertises.isEmpty()) {
                    NewAlimamaCpmAdImpl.this.fetchMissingImages(true);
                } else {
                    NewAlimamaCpmAdImpl.this.handleBundle(this.bundle, false);
                }
                CpmPerfTimer.get("cpm_request").mark("finish_ad_data_fetch");
                return;
            }
            // Cache callback: shown at once, and the state goes back to SCHEDULED so the next
            // requestUpdate is forced.
            for (CpmAdvertise ad : bundle.advertises.values()) {
                NewAlimamaCpmAdImpl.this.bindClick(ad);
            }
            NewAlimamaCpmAdImpl.this.forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
            NewAlimamaCpmAdImpl.this.displayBundle.set(bundle);
            NewAlimamaCpmAdImpl.this.notifyAdsReady(bundle.advertises);
        }

        @Override
        public void onUpdateFailed(String errCode, String errMsg) {
            NewAlimamaCpmAdImpl.this.filter.clear();
            NewAlimamaCpmAdImpl.this.updater = null;
            // A failed request also returns UPDATING to SCHEDULED, so a pending forced update is
            // retried before the error is reported.
            NewAlimamaCpmAdImpl.this.forceUpdateState.compareAndSet(ForceUpdate.UPDATING, ForceUpdate.SCHEDULED);
            NewAlimamaCpmAdImpl.this.notifyError(errCode, errMsg);
        }
    }
}
