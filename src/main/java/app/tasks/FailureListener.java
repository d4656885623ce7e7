/*
 * Task listener that runs an OnFailureListener on an executor when a task ended neither
 * successfully nor canceled. It follows the same two-check lock pattern as CancelableListener: a
 * check in onTaskComplete, a second one in FailureRunnable, and cancel() clearing the listener in
 * between.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class FailureListener<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnFailureListener listener;

    public FailureListener(Executor executor,
                           OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnFailureListener getListener(FailureListener owner) {
        return owner.listener;
    }

    static Object getLock(FailureListener owner) {
        return owner.lock;
    }

    @Override
    public final void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }


    @Override
    public final void onTaskComplete(Task<TResult> task) {
        // A canceled task is also not successful, so it is excluded explicitly and only failed
        // tasks pass.
        if (!task.isSuccessful() && !task.isCanceled()) {
            synchronized (lock) {
                if (listener == null) {
                    return;
                }
            }
            // The task is passed along so the runnable reads its exception when it runs.
            executor.execute(new FailureRunnable(this, task));
        }
    }
}
