/*
 * Loads an image, identified by a photo id, into a View through a single shared ImageLoader,
 * tracking each load with one RequestTracker owned by the singleton. load builds the request: it
 * fits the size to the view, sets the placeholder and error images, and chooses local or network
 * handling from the id's scheme. It wraps the view in a ViewTarget, binds that target to the
 * tracker and attaches three response listeners before fetching. Each listener holds only the
 * target, reaches the tracker through the singleton, and touches the view only while isCurrent
 * confirms the target. The success and failure listeners then discard the target from the tracker;
 * cancel unbinds a view's target early.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taobao.cun.bundle.foundation.media.enumeration.ExPhenixSchemeType;
import com.taobao.cun.bundle.foundation.media.model.PhotoPlaceholder;
import com.taobao.cun.bundle.foundation.media.model.PhotoSize;

/**
 * 图片下载器
 */
public final class PhotoLoader {

    /**
     * Obtained once when the singleton is built; every request in load starts from it.
     */
    private final ImageLoader phenix;
    /**
     * Bound to targets in load and queried by the static listener classes through taskTrackerOf to
     * decide whether a response still applies to its target.
     */
    private final RequestTracker taskTracker;

    /**
     * Only SingletonHolder calls this, so one loader and one tracker serve the whole process.
     */
    private PhotoLoader() {
        phenix = ImageLoader.instance();
        taskTracker = new RequestTrackerImpl();
    }

    @NonNull
    public RequestTracker getTaskTracker() {
        return taskTracker;
    }

    public void load(@NonNull final String photoId, @NonNull View view, @Nullable PhotoSize photoSize,
                     @Nullable PhotoPlaceholder mediaModel, @Nullable ImageLoadListener listener) {
        //图片id不能为空
        if (TextUtils.isEmpty(photoId)) {
            // An empty or null id fails fast in debug builds; in release the call returns without
            // binding anything to the tracker or starting a request.
            if (RuntimeConfig.isDebugRunning()) {
                throw new NullPointerException(
                    "the parameter photoId shouldn't be null!");
            }
            return;
        }
        // The key of this request is what taskTracker.bind uses further down, so the target and
        // the request share it.
        KeyProvider requestCreator = phenix.load(photoId, new PhotoCacheKeyGenerator()).applyFlag(true).applyExtraFlag(true);
        //设置大小（缩略图尺寸）
        if (null != photoSize && photoSize.checkActualSize()) {
            // An explicit width and height are used only when checkActualSize accepts them; a null
            // size or a rejected one falls back to fitting the view itself.
            requestCreator.fitView(view, photoSize.width, photoSize.height);
        }else{
            requestCreator.fitView(view);
        }
        //设置占位图或默认图
        if (null != mediaModel) {
            // A positive resource id wins over a drawable; with id 0 or less, a non-null drawable
            // is used, and with neither nothing is set here.
            if(mediaModel.getPlaceholderResId() > 0){
                requestCreator.placeholder(mediaModel.getPlaceholderResId());
            }else if(mediaModel.getPlaceholderDrawable() != null){
                requestCreator.placeholder(mediaModel.getPlaceholderDrawable());
            }
            // Same priority as the placeholder: a positive error resource id first, otherwise a
            // non-null error drawable.
            if(mediaModel.getErrorResId() > 0){
                requestCreator.error(mediaModel.getErrorResId());
            }else if(mediaModel.getErrorDrawable() != null){
                requestCreator.error(mediaModel.getErrorDrawable());
            }
        }
        //配置任务Target、Observer
        ViewTarget target = new ViewTarget(view, requestCreator);
        // The listeners hold only the target, so size, placeholder model and listener ride on it
        // for getLoadListener, getLoadingDrawable and getFailureDrawable to use later.
        target.setPhotoSize(photoSize);
        target.setMediaModel(mediaModel);
        target.setLoadListener(listener);
        //绑定任务到追踪器
        taskTracker.bind(target, requestCreator.getKey());
        // The target is bound before the listeners are attached and before fetch, so any response
        // already finds it registered when isCurrent is checked.
        requestCreator.placeholderListener(new PlaceholderListener(target)).successListener(new SuccessListener(target)).failureListener(new FailureListener(target));
        //如果是本地图片
        if (ExPhenixSchemeType.belongsTo(photoId, ExPhenixSchemeType.FILEN, ExPhenixSchemeType.FILES, ExPhenixSchemeType.MEDIA)) {
            // File and media schemes are flagged local; only HTTP and HTTPS get the retry handler,
            // and any other scheme gets neither.
            requestCreator.markLocal();
        }
        //配置网络重试策略
        if (ExPhenixSchemeType.belongsTo(photoId, ExPhenixSchemeType.HTTP, ExPhenixSchemeType.HTTPS)) {
            requestCreator.retryHandler(new PhotoSyncRetryHandler());
        }
        // fetch is called only after every option and listener is set; the value it returns is
        // stored on the target.
        target.setCallback(requestCreator.fetch());
    }

    public void cancel(View view) {
        if (null == view) {
            return;
        }
        // unbind receives a fresh target wrapping only the view, not the instance that load bound.
        ViewTarget target = new ViewTarget(view);
        taskTracker.unbind(target);
    }

    /**
     * 单例获取图片加载器
     */
    public static PhotoLoader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Lets the static listener classes, which hold only a target, reach the tracker of the
     * singleton.
     */
    private static RequestTracker taskTrackerOf(PhotoLoader loader) {
        return loader.taskTracker;
    }

    /**
     * 单例创建Holder
     */
    public static class SingletonHolder {

        /**
         * Built when SingletonHolder is first initialized, that is on the first getInstance call;
         * JVM class initialization makes this happen once.
         */
        private final static PhotoLoader instance = new PhotoLoader();

        private SingletonHolder() {}

        public static PhotoLoader getInstance() {
            return instance;
        }
    }

    /**
     * 配置图片下载监听
     */
    public static class FailureListener implements ImageResponseListener<FailureEvent> {
        private final ImageTarget request;

        private FailureListener(@NonNull ImageTarget request) {
            this.request = request;
        }

        /**
         * Shows the failure only for the current target with a live view: a listener gets
         * onLoadFail, otherwise the target's failure pair is applied. If the tracker already
         * reports the target finished, it returns false without discarding; every other path
         * discards the target and returns true.
         */
        @Override
        public boolean onResponse(@NonNull FailureEvent event) {
            PhotoLoader loader = PhotoLoader.getInstance();
            ImageLoadListener listener = request.getLoadListener();
            if (taskTrackerOf(loader).isCurrent(request)) {
                View targetView = request.getView();
                if (targetView != null) {
                    if (taskTrackerOf(loader).isFinished(request)) {
                        return false;
                    }
                    //显示错误占位图（如果使用者有需求更换占位图，则自行设置，默认显示你传递进来的占位图）
                    if (listener != null){
                        listener.onLoadFail(targetView);
                    }else{
                        // first is a resource id and second a drawable, passed together to
                        // setDrawable.
                        Pair<Integer, Drawable> error = request.getFailureDrawable();
                        request.setDrawable(error.first, error.second);
                    }
                }
            }
            taskTrackerOf(loader).discard(request);
            return true;
        }

    }

    public static class SuccessListener implements ImageResponseListener<SuccessEvent> {
        private final ImageTarget request;

        private SuccessListener(@NonNull ImageTarget request) {
            this.request = request;
        }

        /**
         * With a drawable and a listener, a non-null bitmap goes to onLoadBitmap, using the
         * ImageView overload when the view is one. A null bitmap, or no listener, sets the
         * drawable with resource id 0 instead. Without a drawable, the loading placeholder is
         * shown or onLoadPlaceholder is called. The target is discarded and true returned in every
         * case, even when it is no longer current.
         */
        @Override
        public boolean onResponse(@NonNull SuccessEvent event) {
            PhotoLoader loader = PhotoLoader.getInstance();
            ImageLoadListener listener = request.getLoadListener();
            if (taskTrackerOf(loader).isCurrent(request)) {
                View view = request.getView();
                if (view != null) {
                    if(event.getDrawable() != null) {
                        //显示真实图片
                        if (listener != null){
                            Bitmap loaded = event.getDrawable().getBitmap();
                            if (loaded != null) {
                                if (view instanceof ImageView) {
                                    listener.onLoadBitmap(loaded, (ImageView)view);
                                }else{
                                    listener.onLoadBitmap(loaded, view);
                                }
                            }else{
                                request.setDrawable(0, event.getDrawable());
                            }
                        }else{
                            request.setDrawable(0, event.getDrawable());
                        }
                    }else{
                        //显示占位图（如果使用者有需求更换占位图，则自行设置，默认显示你传递进来的占位图）
                        if (listener == null){
                            Pair<Integer, Drawable> loading = request.getLoadingDrawable();
                            request.setDrawable(loading.first, loading.second);
                        }else{
                            listener.onLoadPlaceholder(view);
                        }
                    }
                }
            }
            taskTrackerOf(loader).discard(request);
            return true;
        }

    }

    public static class PlaceholderListener implements ImageResponseListener<PlaceholderEvent> {
        private final ImageTarget request;

        private PlaceholderListener(@NonNull ImageTarget request) {
            this.request = request;
        }

        /**
         * Applies the same current-target and live-view checks, but unlike the success and failure
         * listeners it leaves the target bound in the tracker.
         */
        @Override
        public boolean onResponse(@NonNull PlaceholderEvent event) {
            PhotoLoader loader = PhotoLoader.getInstance();
            if (taskTrackerOf(loader).isCurrent(request)) {
                View view = request.getView();
                if (view != null){
                    //显示占位图（如果使用者有需求更换占位图或自定义加载等，则自行设置，默认显示你传递进来的占位图）
                    Pair<Integer, Drawable> loading = request.getLoadingDrawable();
                    ImageLoadListener listener = request.getLoadListener();
                    if (listener == null){
                        request.setDrawable(loading.first, loading.second);
                    }else{
                        listener.onLoadPlaceholder(view);
                    }
                }    
            }
            return true;
        }
    }
}
