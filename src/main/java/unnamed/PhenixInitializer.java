/*
 * Sets up the image pipeline once per process and manages the three local fetchers on the shared
 * ImageLoader. init wires a logger, the loader's cache key generator, logger and disk cache,
 * builds the loader and registers an error classifier, all between PhenixSetup.begin and finish.
 * register and unregister add or remove the fetchers as a group. All three methods are
 * synchronized on the class, and the volatile flags turn repeated calls into no-ops.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public final class PhenixInitializer {
  public static transient volatile IpChange $ipChange;

  private static final String TAG = "cmn";

  /**
   * Set only after every step of init completes, so an exception that escapes before the end
   * leaves it false and a later init runs all steps again.
   */
  private static volatile boolean initialized = false;
  private static volatile boolean registered = false;

  /**
   * Single shared instances, so unregister removes exactly the objects register added.
   */
  private static final LocalFileNameFetcher nameFetcher = new LocalFileNameFetcher();
  private static final LocalFileFetcher fileFetcher = new LocalFileFetcher();
  private static final ResourceFetcher resourceFetcher = new ResourceFetcher();

  /**
   * 初始化一次就够了
   */
  public synchronized static void init(@NonNull final Context application) {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{application});
      return;
    }
    if (initialized) {
      return;
    }

    // set logger
    com.taobao.phenix.common.d.a(new CunLogger());

    if (RuntimeConfig.isDebugRunning()) {
      com.taobao.phenix.common.d.a(3);
    } else {
      com.taobao.phenix.common.d.a(6);
    }

    // init image loader
    ImageLoader.instance().with(application);
    ImageLoader.instance().setEnabled(true);
    ImageLoader.instance().setCacheKeyGenerator(new PhotoCacheKeyGenerator());
    ImageLoader.instance().setLogger(new ImageLoaderLogger());

    PhenixSetup.begin(application);

    // A RuntimeException while attaching the disk cache is logged and init carries on to build the
    // loader.
    try {
      ImageLoader.instance().diskCacheBuilder().with(new CunDiskCacheManager());
    } catch (RuntimeException e) {
      com.taobao.phenix.common.d.e(TAG, "init disk cache error=%s", e);
    }

    PipelineConfig.configure(true, true);

    // The pool passed on the next line comes from this loader's poolBuilder, read after build.
    ImageLoader.instance().build();

    com.taobao.pexode.c.a(ImageLoader.instance().poolBuilder().build());
    com.taobao.pexode.c.a(application);

    ErrorClassifierRegistry.register(application, new MtopErrorClassifier(), 20);

    PhenixSetup.finish();

    com.taobao.phenix.common.d.c(TAG, "PhenixInitializer onCreate, application=%s", application);
    initialized = true;
  }

  public synchronized static void register() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("a.()V", new Object[0]);
      return;
    }
    // Fetchers are added in the order name, file, resource; a second call while already registered
    // does nothing.
    if (!registered) {
      ImageLoader.instance().registerFetcher(nameFetcher);
      ImageLoader.instance().registerFetcher(fileFetcher);
      ImageLoader.instance().registerFetcher(resourceFetcher);
      registered = true;
    }
  }

  public synchronized static void unregister() {
    IpChange change = $ipChange;
    if (change != null && change instanceof IpChange) {
      change.ipc$dispatch("b.()V", new Object[0]);
      return;
    }
    if (registered) {
      ImageLoader.instance().unregisterFetcher(nameFetcher);
      ImageLoader.instance().unregisterFetcher(fileFetcher);
      ImageLoader.instance().unregisterFetcher(resourceFetcher);
      registered = false;
    }
  }
}
