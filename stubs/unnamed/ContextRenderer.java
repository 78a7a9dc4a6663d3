// Stand-in for the native render library's (kaleido) GL renderer of a render context: it draws
// nothing; each frame runs the tasks queued for the render thread, the draw and the draw's end.
package unnamed;

import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ContextRenderer implements GLSurfaceView.Renderer {
    private final Object context;
    private final List<Runnable> renderThreadTasks = new ArrayList<Runnable>();
    private final List<Runnable> drawTasks = new ArrayList<Runnable>();
    private final List<Runnable> drawEndTasks = new ArrayList<Runnable>();
    private RenderCallback callback;
    private boolean running;

    public ContextRenderer(Object context) {
        this.context = context;
    }

    public void setRenderCallback(RenderCallback callback) {
        this.callback = callback;
    }

    public synchronized void runOnRenderThread(Runnable task) {
        renderThreadTasks.add(task);
    }

    public synchronized void runOnDraw(Runnable task) {
        drawTasks.add(task);
    }

    public synchronized void runOnDrawEnd(Runnable task) {
        drawEndTasks.add(task);
    }

    public boolean isRunning() {
        return running;
    }

    public boolean isPaused() {
        return false;
    }

    public synchronized boolean isIdle() {
        return renderThreadTasks.isEmpty() && drawTasks.isEmpty() && drawEndTasks.isEmpty();
    }

    public synchronized void release() {
        running = false;
        renderThreadTasks.clear();
        drawTasks.clear();
        drawEndTasks.clear();
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        running = true;
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        run(renderThreadTasks);
        run(drawTasks);
        run(drawEndTasks);
    }

    private void run(List<Runnable> tasks) {
        List<Runnable> now;
        synchronized (this) {
            now = new ArrayList<Runnable>(tasks);
            tasks.clear();
        }
        for (Runnable task : now) {
            task.run();
        }
    }
}
