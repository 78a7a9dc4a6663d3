/*
 * Creates the engine's HybridBinarizer off the caller's thread and records how long initialization
 * took. If the engine was destroyed meanwhile, it releases the new binarizer right away. While
 * working it raises the engine state by one, then restores the value it read at the start.
 */
package unnamed;

class BinarizerInitTask implements Runnable {
  final MaEngine engine;

  BinarizerInitTask(MaEngine paramMaEngine) {
    this.engine = paramMaEngine;
  }

  public void run()
  {
    // The state is read once and restored at the end; because every exception is caught, the
    // restore also runs when creation or release fails.
    int state = this.engine.getState();
    MaEngine.setState(this.engine, state + 1);
    try
    {
      this.engine.binarizer = new HybridBinarizer(this.engine.context);
      this.engine.binarizerInitialized = true;
      // The init cost is the elapsed time since initStartTime; a start of 1000 ms finishing at
      // 1350 ms records 350.
      this.engine.initCost = System.currentTimeMillis() - this.engine.initStartTime;
    } catch (Exception e) {
      com.alipay.ma.d.b("RSMaEngineAPI", "init binarizer exception " + e);
      com.alipay.ma.a.a("init");
    }

    // the engine was shut down while initializing, so free the new binarizer right away
    if ((this.engine.destroyed) && (this.engine.binarizer != null))
      try {
        this.engine.binarizer.a();
        // The flag is cleared only after a successful release, so it no longer reports a usable
        // binarizer.
        this.engine.binarizerInitialized = false;
      } catch (Exception e) {
        com.alipay.ma.d.b("RSMaEngineAPI", "release binarizer exception1 " + e);
        com.alipay.ma.a.a("release");
      }
    MaEngine.setState(this.engine, state);
  }
}
