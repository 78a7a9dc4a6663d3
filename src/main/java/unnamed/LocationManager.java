/*
 * Tracks running location requests through one shared instance, reached by getInstance via a lazy
 * holder class. startLocation checks runtime permissions, picks a random int key unused in tasks,
 * registers the TaskId and its LocationRequester, then starts the requester. stopLocation stops
 * that requester and calls clearTask, which removes the entry from both maps; LocationRequester
 * also calls clearTask after a once-only result. Neither map is synchronized, and the start, stop
 * and clear calls are marked for the main thread.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.foundation.lbs.R;
import com.taobao.cun.util.CunLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 *
 * <p>the manager class for lbs service</p>
 *
 */
public final class LocationManager {
    /**
     * ip change
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "cld";
    private final SparseArray<TaskId> tasks = new SparseArray<>();
    /**
     * Keyed by the TaskId object itself, so lookups rely on TaskId's equals and hashCode.
     */
    private final Map<TaskId, LocationRequester> clients = new HashMap<>();

    /**
     * the lazy loading holder.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Built when SingletonHolder is first used, which the JVM does once under its
         * class-initialization lock; the tag passed is null.
         */
        private static final LocationManager INSTANCE = new LocationManager(null);

        private SingletonHolder() {
        }

        public static LocationManager getInstance() {
            IpChange ipChange = $ipChange;
            if(ipChange!=null&&ipChange instanceof IpChange){
                return (LocationManager)ipChange.ipc$dispatch("a.()Lcld;",new Object[0]);
            }

            return INSTANCE;
        }
    }

    /**
     * The tag value is ignored; this just delegates to the private no-argument constructor.
     */
    public LocationManager(PrivateConstructorTag tag) {
        this();
    }

    private LocationManager() {
    }

    /**
     * @return the lbs manager
     */
    public static LocationManager getInstance() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (LocationManager)ipChange.ipc$dispatch("a.()Lcld;",new Object[0]);
        }

        return SingletonHolder.getInstance();
    }

    /**
     * @param request the request config
     * @param callback the success/fail callback
     * @return the taskToken, keep it for clearing the requester
     */
    @MainThread
    public TaskId startLocation(@NonNull LocationConfig request, @NonNull LocationCallback callback) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (TaskId)ipChange.ipc$dispatch("a.(Lclh;Lckw;)Lcli;",new Object[]{this, request, callback});
        }

        CunLogger.debug(TAG, "startLocation");
        String permissionError = checkPermissions();
        // A non-empty message means a permission is missing: the caller gets error code 1000 with
        // that message, and null instead of a TaskId.
        if (!TextUtils.isEmpty(permissionError)) {
            callback.onError(1000, permissionError);
            return null;
        }

        int fakeToken = newToken();
        TaskId token = new TaskId(fakeToken);
        LocationRequester requester = new LocationRequester(token, request, callback);
        // Both maps are filled before start(), so the entry already exists when the requester
        // later reports a result and clears it.
        tasks.put(fakeToken, token);
        clients.put(token, requester);
        requester.start();
        return token;
    }

    /**
     * @param taskId the task token fetched by {@link #startLocation(LocationConfig, LocationCallback)}
     */
    @MainThread
    public void stopLocation(@NonNull TaskId taskId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcli;)V",new Object[]{this, taskId});
            return;
        }


        CunLogger.debug(TAG, "stopLocation");
        // An unknown or already cleared taskId yields null here, and clearTask below is still
        // called; removing a missing key is a no-op in both maps.
        LocationRequester client = clients.get(taskId);
        if (client != null) {
            client.stop();
        }
        clearTask(taskId);
    }

    /**
     * clear the location task
     *
     * @param taskId the token
     */
    @MainThread
    public void clearTask(@NonNull TaskId taskId) {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            ipChange.ipc$dispatch("b.(Lcli;)V",new Object[]{this, taskId});
            return;
        }

        CunLogger.debug(TAG, "clearTask");
        // tasks is keyed by the int value and clients by the TaskId object, so both forms of the
        // key are needed.
        tasks.remove(taskId.getValue());
        clients.remove(taskId);
    }

    private static String checkPermissions() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return (String)ipChange.ipc$dispatch("b.()Ljava/lang/String;",new Object[0]);
        }

        Context application = RuntimeConfig.getApplication();
        if (application != null) {
            List<Pair<String, String>> permissions = new ArrayList<>();
            permissions.add(new Pair<>(Manifest.permission.ACCESS_FINE_LOCATION,
                    application.getString(R.string.cun_lbs_no_permission_location)));
            permissions.add(new Pair<>(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    application.getString(R.string.cun_lbs_no_permission_storage)));
            permissions.add(new Pair<>(Manifest.permission.READ_PHONE_STATE,
                    application.getString(R.string.cun_lbs_no_permission_phone)));
            // Permissions are checked in list order and the first denied one wins: with location
            // granted but storage denied, the storage message is returned and phone state is never
            // checked.
            for (Pair<String, String> permission : permissions) {
                if (ActivityCompat.checkSelfPermission(application, permission.first)
                        != PackageManager.PERMISSION_GRANTED) {
                    return permission.second;
                }
            }
        } else if (RuntimeConfig.isDebugRunning()) {
            // Without an application context, debug runs fail fast; other runs fall through to
            // null, so startLocation proceeds as if permitted.
            throw new IllegalStateException("plz init application in CunAppContext!");
        }

        return null;
    }

    private int newToken() {
        IpChange ipChange = $ipChange;
        if(ipChange!=null&&ipChange instanceof IpChange){
            return ((Number)ipChange.ipc$dispatch("c.()I",new Object[]{this})).intValue();
        }

        int token;
        do {
            UUID uuid = UUID.randomUUID();
            // A UUID hash code may be any int, negative ones included; if it collides with a live
            // key in tasks, the loop draws another UUID.
            token = uuid.hashCode();
        } while (tasks.get(token) != null);
        return token;
    }

}
