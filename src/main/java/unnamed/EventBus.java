/*
 * Publish-subscribe hub with two channels: ThreadModeAware messages go to the MessageListeners
 * registered for the message's exact class, and string tags go to the Callbacks registered for
 * that tag. Posting copies the matching list under its lock and wraps each listener and the event
 * in a pooled PendingPost. invokeSubscriber then picks the thread by mode: inline, through
 * MainThreadPoster, through BackgroundPoster, or through AsyncPoster on the executor. The posters
 * hold this bus and reach the executor through getExecutor. Public methods forward to $ipChange
 * when it is set.
 */
package unnamed;

import android.os.Looper;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.cun.bundle.framework.Callback;
import com.taobao.cun.bundle.framework.MessageListener;
import com.taobao.cun.bundle.framework.ThreadModeAware;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Event bus dispatching messages by type and by tag.
 */
public class EventBus {
  public static transient volatile IpChange $ipChange;

  /* listeners keyed by message class */
  private final Map<Class<?>, List<MessageListener>> typeSubscribers = new HashMap<Class<?>, List<MessageListener>>();

  /* callbacks keyed by tag */
  private final Map<String, List<Callback>> tagSubscribers = new HashMap<String, List<Callback>>();

  /**
   * Delivers on the main looper. Used for mode 2 posts made off the main thread.
   */
  private final MainThreadPoster            mainPoster;

  /**
   * Drains posts one after another on a single executor task. Used for mode 3 posts made on the
   * main thread.
   */
  private final BackgroundPoster            backgroundPoster;

  /**
   * Gives each mode 4 post its own executor task.
   */
  private final AsyncPoster                 asyncPoster;

  /**
   * Supplied by the caller and reached by BackgroundPoster and AsyncPoster through getExecutor, so
   * modes 3 and 4 need a non-null executor.
   */
  private final ExecutorService             executor;

  /**
   * The posters are built before executor is assigned, which works because each one only stores
   * this bus and reads the executor when it enqueues. The 100 passed to MainThreadPoster is its
   * time budget per handler message, in milliseconds.
   */
  public EventBus(final ExecutorService p_executor) {
    mainPoster = new MainThreadPoster(this, Looper.getMainLooper(), 100);
    backgroundPoster = new BackgroundPoster(this);
    asyncPoster = new AsyncPoster(this);
    executor = p_executor;
  }

  /**
   * Registers listener for messages whose class is exactly type. A null type or listener is
   * ignored, and a listener already in the list for that type is not added again.
   */
  public <T extends ThreadModeAware> void subscribe(final Class<T> type, final MessageListener<T> listener) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/Class;Lcom/taobao/cun/bundle/framework/o;)V",
                            new Object[] { this, type, listener });
      return;
    }

    if (type == null || listener == null) {
      return;
    }
    // Every change to the map and its lists happens under this lock, so the get-or-create step and
    // the contains-then-add step act as one.
    synchronized (typeSubscribers) {
      List<MessageListener> listenerList = typeSubscribers.get(type);
      if (listenerList == null) {
        listenerList = new CopyOnWriteArrayList<MessageListener>();
        typeSubscribers.put(type, listenerList);
      }
      if (listenerList.contains(listener)) {
        return;
      } else {
        listenerList.add(listener);
      }
    }
  }

  /**
   * Removes listener from the list for type. The list stays in the map even when it becomes empty,
   * so getSubscriberCount still counts that type.
   */
  public <T extends ThreadModeAware> void unsubscribe(final Class<T> type, final MessageListener<T> listener) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("b.(Ljava/lang/Class;Lcom/taobao/cun/bundle/framework/o;)V",
                            new Object[] { this, type, listener });
      return;
    }

    if (type == null || listener == null) {
      return;
    }
    synchronized (typeSubscribers) {
      List<MessageListener> listenerList = typeSubscribers.get(type);
      if (listenerList != null) {
        listenerList.remove(listener);
      }
    }
  }

  /**
   * A null message is dropped; any other message is delivered in the mode returned by
   * message.getThreadMode().
   */
  public <T extends ThreadModeAware> void post(T message) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Lcom/taobao/cun/bundle/framework/n;)V", new Object[] { this, message });
      return;
    }

    if (message == null) {
      return;
    }
    postToSubscribers(message);
  }

  /**
   * Same rules as subscribe, keyed by the tag string. The per-tag list is a plain ArrayList
   * because postToTagSubscribers copies it under the tagSubscribers lock before reading it.
   */
  public void subscribeTag(final String tag, final Callback callback) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/cun/bundle/framework/q;)V",
                            new Object[] { this, tag, callback });
      return;
    }

    if (tag == null || callback == null) {
      return;
    }
    synchronized (tagSubscribers) {
      List<Callback> tagListenerList = tagSubscribers.get(tag);
      if (tagListenerList == null) {
        tagListenerList = new ArrayList<Callback>();
        tagSubscribers.put(tag, tagListenerList);
      }
      if (tagListenerList.contains(callback)) {
        return;
      } else {
        tagListenerList.add(callback);
      }
    }
  }

  /**
   * As with unsubscribe, a tag list that becomes empty remains in the map.
   */
  public void unsubscribeTag(final String tag, final Callback callback) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("b.(Ljava/lang/String;Lcom/taobao/cun/bundle/framework/q;)V",
                            new Object[] { this, tag, callback });
      return;
    }

    if (tag == null || callback == null) {
      return;
    }
    synchronized (tagSubscribers) {
      List<Callback> tagListenerList = tagSubscribers.get(tag);
      if (tagListenerList != null) {
        tagListenerList.remove(callback);
      }
    }
  }

  /**
   * Unlike post, the caller supplies the thread mode, since a tag string carries none.
   */
  public void postTag(final int threadMode, final String tag) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(ILjava/lang/String;)V", new Object[] { this, threadMode, tag });
      return;
    }

    if (tag == null) {
      return;
    }
    postToTagSubscribers(threadMode, tag);
  }

  /**
   * Returns whether any listener was found. Lookup uses message.getClass(), so a listener
   * subscribed to a superclass or interface of the message does not receive it.
   */
  private boolean postToSubscribers(final ThreadModeAware message) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/cun/bundle/framework/n;)Z",
                                              new Object[] { this, message })).booleanValue();
    }

    List<MessageListener> listenerList = null;
    synchronized (typeSubscribers) {
      listenerList = typeSubscribers.get(message.getClass());
      if (listenerList == null || listenerList.isEmpty()) {
        return false;
      }
      // copy so delivery happens outside the lock
      listenerList = new ArrayList<MessageListener>(listenerList);
    }
    // Each listener gets its own PendingPost because deliver puts the instance back into the pool
    // after use.
    for (Iterator<MessageListener> iterator = listenerList.iterator(); iterator.hasNext();) {
      PendingPost pendingPost = PendingPost.obtain(iterator.next(), message);
      invokeSubscriber(message.getThreadMode(), pendingPost);
    }
    return true;
  }

  /**
   * Returns whether any callback was found for tag. Each callback receives the tag string itself
   * as the event.
   */
  private boolean postToTagSubscribers(final int threadMode, final String tag) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      return ((Boolean) ipChange.ipc$dispatch("b.(ILjava/lang/String;)Z",
                                              new Object[] { this, threadMode, tag })).booleanValue();
    }

    List<Callback> tagListenerList = null;
    synchronized (tagSubscribers) {
      tagListenerList = tagSubscribers.get(tag);
      if (tagListenerList == null || tagListenerList.isEmpty()) {
        return false;
      }
      // The copy is taken under the lock so that a callback which subscribes or unsubscribes
      // during delivery does not disturb this loop.
      tagListenerList = new ArrayList<Callback>(tagListenerList);
    }
    for (Iterator<Callback> iterator = tagListenerList.iterator(); iterator.hasNext();) {
      PendingPost pendingPost = PendingPost.obtain(iterator.next(), tag);
      invokeSubscriber(threadMode, pendingPost);
    }
    return true;
  }

  /**
   * Chooses the delivery thread from threadMode. For example, a mode 2 post from a worker thread
   * is queued on mainPoster, while a mode 3 post from a worker thread is delivered at once on that
   * thread. Any value other than 2, 3 or 4 delivers inline on the caller's thread.
   */
  private void invokeSubscriber(final int threadMode, final PendingPost pendingPost) {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      ipChange.ipc$dispatch("a.(ILcsk;)V", new Object[] { this, threadMode, pendingPost });
      return;
    }

    // True only on the main thread. It compares the main looper with this thread's looper, which
    // is null on threads that have none.
    final boolean main = Looper.getMainLooper() == Looper.myLooper();
    switch (threadMode) {
      case 2:
        // deliver on the main thread
        if (main) {
          pendingPost.deliver();
        } else {
          mainPoster.enqueue(pendingPost);
        }
        break;
      case 3:
        // deliver off the main thread, in order
        if (main) {
          backgroundPoster.enqueue(pendingPost);
        } else {
          pendingPost.deliver();
        }
        break;
      case 4:
        // always deliver on the executor
        asyncPoster.enqueue(pendingPost);
        break;
      default:
        pendingPost.deliver();
    }
  }

  /**
   * BackgroundPoster and AsyncPoster call this each time they schedule work.
   */
  public ExecutorService getExecutor() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      return (ExecutorService) ipChange.ipc$dispatch("a.()Ljava/util/concurrent/ExecutorService;",
                                                      new Object[] { this });
    }

    return executor;
  }

  /**
   * Number of message types that have listeners registered.
   */
  public synchronized int getSubscriberCount() {
    com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
      return ((Number) ipChange.ipc$dispatch("b.()I", new Object[] { this })).intValue();
    }

    // Counts map keys, not listeners. One type with three listeners counts as 1, and a type whose
    // listeners were all removed still counts.
    return typeSubscribers.size();
  }
}
