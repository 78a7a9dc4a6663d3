package unnamed;

import java.util.concurrent.Executor;

/**
 * Implementation of {@link java.util.concurrent.Executor} that passes runnables to the
 * {@link TaskExecutor}.
 */
final class RunnableExecutor implements Executor {
  
  /**
   * Passes every runnable to the shared TaskExecutor instance; this class starts no threads
   * itself.
   */
  @Override
  public void execute(Runnable r) {
    TaskExecutor.getInstance().execute(r);
  }
}
