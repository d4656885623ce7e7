/*
 * Task listener that runs an OnCanceledListener on a given executor when a completed task was
 * canceled, and ignores other outcomes. onTaskComplete checks the listener under the lock and then
 * queues a CanceledRunnable. That runnable checks again under the same lock before calling
 * onCanceled, so a cancel() that lands between the two checks stops the callback.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class CancelableListener<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnCanceledListener listener;

    public CancelableListener(Executor executor,
                              OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * CanceledRunnable calls these two accessors to read the listener while holding the lock
     * returned by getLock.
     */
    static OnCanceledListener getListener(CancelableListener owner) {
        return owner.listener;
    }

    static Object getLock(CancelableListener owner) {
        return owner.lock;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            // Clearing under the lock means a runnable that is already queued finds null and does
            // nothing.
            listener = null;
        }
    }

    @Override
    public final void onTaskComplete(Task<TResult> task) {
        if (task.isCanceled()) {
            synchronized (lock) {
                // Skips queuing once cancel() has run. The lock is released before execute, so the
                // executor never runs while this lock is held.
                if (listener == null) {
                    return;
                }
            }

            executor.execute(new CanceledRunnable(this));
        }
    }

}
