/*
 * Runs doInBackground on a worker HandlerThread owned by each instance and delivers its result to
 * onPostExecute on the main looper. onPreExecute runs first, on the thread that calls execute.
 * Subclasses override these three hooks, and execute chains them in that order.
 */
package app.task;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BackgroundTask {

    private final AtomicBoolean cancelled = new AtomicBoolean();

    private final HandlerThread workerThread;

    private final Handler mainHandler;
    private final Handler workerHandler;

    protected BackgroundTask() {
        cancelled.set(false);

        // The worker thread starts here, at construction, even if execute is never called.
        workerThread = new HandlerThread("MaAsyncTaskBackgroundThread_" + this);
        workerThread.start();

        mainHandler = new Handler(Looper.getMainLooper());
        workerHandler = new Handler(workerThread.getLooper());
    }

    public final void execute(final Object... params) {
        onPreExecute();

        workerHandler.post(new Runnable() {
            @Override
            public void run() {
                final Object doInBackgroundResult = doInBackground(params);

                // When cancelled is true the result is dropped: onPostExecute does not run and the
                // worker thread is not quit.
                if (cancelled.get()) return;

                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(doInBackgroundResult);
                        // Quitting after delivery makes each instance single-use, because later
                        // posts to workerHandler are not run.
                        workerThread.quitSafely();
                    }
                });
            }
        });
    }

    protected void onPreExecute() {}

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {}
}
