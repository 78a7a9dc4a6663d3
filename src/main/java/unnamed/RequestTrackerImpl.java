/*
 * Keeps, per target id, the request key last bound, the target object, and the key once its load
 * is marked finished, in SparseArrays guarded by one ReentrantLock. bind replaces a target's key
 * and cancels the older request when the key changes. markFinished and markFailed find targets by
 * key value, while release, unbind and discard clear a target's entries. isCurrent compares the
 * key from a target's KeyProvider with the stored one.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.util.CunLogger;
import com.taobao.cun.util.StringUtils;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class RequestTrackerImpl implements RequestTracker {
    public static transient volatile IpChange $ipChange;

    /**
     * One lock covers all three arrays so a target's entries change together.
     */
    private final Lock lock = new ReentrantLock();

    /**
     * Target id to bound key; ids come from getTargetId, so targets with equal ids share an entry.
     */
    private final SparseArray<String> keys = new SparseArray<>();
    private final SparseArray<ImageTarget> targets = new SparseArray<>();
    /**
     * Target id to the key recorded by markFinished; an entry here is what isFinished reports.
     */
    private final SparseArray<String> finishedKeys = new SparseArray<>();

    @Override
    public void bind(@NonNull ImageTarget target, @NonNull String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Lcmq;Ljava/lang/String;)V", new Object[]{this, target, key});
            return;
        }
        try {
            lock.lock();
            String old = keys.get(target.getTargetId());
            ImageTarget oldTarget = targets.get(target.getTargetId());
            // a different key on the same target cancels the previous request
            if (!TextUtils.isEmpty(old) && !StringUtils.isEqual(old, key)) {
                // The cancelable comes from the target stored earlier under this id, which may be
                // a different object from the one being bound; binding the same key again cancels
                // nothing.
                if (oldTarget != null && oldTarget.getCancelable() != null) {
                    oldTarget.getCancelable().cancel();
                }
            }
            // Both arrays are overwritten, so only the newest key and target per id are kept.
            keys.put(target.getTargetId(), key);
            targets.put(target.getTargetId(), target);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public boolean isFinished(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("a.(Lcmq;)Z",
                    new Object[]{this, target});
        }
        try {
            lock.lock();
            String key = finishedKeys.get(target.getTargetId());
            // True for any non-empty recorded key, without comparing it to the key currently
            // bound.
            return !TextUtils.isEmpty(key);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
        return false;
    }

    @Override
    public void markFinished(@NonNull String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        try {
            lock.lock();
            // SparseArray.indexOfValue compares with ==, not equals, so only the same String
            // instance passed to bind is found; if several ids hold that key, only the first match
            // by index is marked.
            int findIdx = keys.indexOfValue(key);
            if (findIdx >= 0) {
                int targetId = keys.keyAt(findIdx);
                finishedKeys.put(targetId, key);
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void unbind(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Lcmq;)V", new Object[]{this, target});
            return;
        }
        try {
            lock.lock();
            // Removes all three entries without cancelling anything, unlike release.
            keys.remove(target.getTargetId());
            targets.remove(target.getTargetId());
            finishedKeys.remove(target.getTargetId());
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void release(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.(Lcmq;)V", new Object[]{this, target});
            return;
        }
        // Cancel runs before any key check, so the request is cancelled even when the stored key
        // no longer matches.
        Cancelable cancelable = target.getCancelable();
        if (cancelable != null) {
            cancelable.cancel();
        }
        KeyProvider keyProvider = target.getKeyProvider();
        if (keyProvider == null) {
            return;
        }

        // This first comparison reads outside the lock and skips locking when keys differ; stored
        // "a" with provider key "b" returns without touching the arrays.
        String oldKey = keys.get(target.getTargetId());
        if (StringUtils.isEqual(oldKey, keyProvider.getKey())) {
            try {
                lock.lock();
                // check again under the lock
                if (StringUtils.isEqual(oldKey, keyProvider.getKey())) {
                    keys.remove(target.getTargetId());
                    targets.remove(target.getTargetId());
                    finishedKeys.remove(target.getTargetId());
                }
            } catch (Exception e) {
                CunLogger.logStackTrace(e);
            } finally {
                lock.unlock();
            }
        }
    }

    @Override
    public void markFailed(@NonNull String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        try {
            lock.lock();
            // Only a key already marked finished is handled, found by identity as in markFinished;
            // a failure for a key never passed to markFinished changes nothing.
            int findIdx = finishedKeys.indexOfValue(key);
            if (findIdx >= 0) {
                int targetId = finishedKeys.keyAt(findIdx);
                finishedKeys.remove(targetId);
                // The finished record is dropped first; the bound key and target go only if this
                // id still holds the same key, so a target rebound to a newer key keeps its
                // binding.
                if (key.equals(keys.get(targetId))) {
                    keys.remove(targetId);
                    ImageTarget target = targets.get(targetId);
                    targets.remove(targetId);
                    if (target != null) {
                        ImageLoadListener listener = target.getLoadListener();
                        View imageView = target.getView();
                        // Nothing is shown once the view is gone; a listener, when present,
                        // handles the failure in place of the failure placeholder.
                        if (imageView != null) {
                            if (listener != null) {
                                listener.onLoadFail(imageView);
                            } else {
                                Pair<Integer, Drawable> error = target.getFailureDrawable();
                                target.setDrawable(error.first, error.second);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void discard(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("d.(Lcmq;)V", new Object[]{this, target});
            return;
        }
        KeyProvider keyProvider = target.getKeyProvider();
        String oldKey = keys.get(target.getTargetId());
        // Leaves the binding alone when the target has no key provider or its key no longer
        // matches the stored one.
        if (keyProvider == null || !StringUtils.isEqual(oldKey, keyProvider.getKey())) {
            return;
        }

        try {
            lock.lock();
            // Unlike release, discard cancels nothing and keeps finishedKeys, so isFinished can
            // still return true afterwards.
            if (StringUtils.isEqual(oldKey, keyProvider.getKey())) {
                keys.remove(target.getTargetId());
                targets.remove(target.getTargetId());
            }
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
    }

    @Override
    @Nullable
    public ImageTarget findTarget(@NonNull String key) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ImageTarget) change.ipc$dispatch("c.(Ljava/lang/String;)Lcmq;",
                    new Object[]{this, key});
        }
        try {
            lock.lock();
            // Finds the first id whose stored key is this exact String instance, then returns the
            // target stored under that id.
            int findIdx = keys.indexOfValue(key);
            if (findIdx < 0) {
                return null;
            }

            int targetId = keys.keyAt(findIdx);
            String keyInSlot = keys.get(targetId);
            if (!key.equals(keyInSlot)) {
                return null;
            }

            return targets.get(targetId);
        } catch (Exception e) {
            CunLogger.logStackTrace(e);
        } finally {
            lock.unlock();
        }
        return null;
    }

    @Override
    public String getKey(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("e.(Lcmq;)Ljava/lang/String;", new Object[]{this, target});
        }
        // Reads without the lock; SparseArray.get gives null for an id never bound or already
        // cleared.
        return keys.get(target.getTargetId());
    }

    @Override
    public boolean isCurrent(@NonNull ImageTarget target) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (boolean) change.ipc$dispatch("f.(Lcmq;)Z",
                    new Object[]{this, target});
        }
        // A recycled target or one without a key provider is never current; otherwise the
        // provider's present key must match the stored one, so bound "a" with provider now
        // returning "b" gives false.
        if (target.isRecycled()) {
            return false;
        }

        KeyProvider keyProvider = target.getKeyProvider();
        if (keyProvider == null) {
            return false;
        }

        String oldKey = keys.get(target.getTargetId());
        return StringUtils.isEqual(oldKey, keyProvider.getKey());
    }
}
