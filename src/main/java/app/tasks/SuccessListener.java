/*
 * Task listener that hands each completed task, whatever its outcome, to an OnCompleteListener on
 * the executor. onTaskComplete does not check the outcome; it only drops the call when cancel()
 * has already cleared the listener. SuccessRunnable then checks again under the same lock.
 */
package app.tasks;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;
import javax.annotation.concurrent.GuardedBy;

final class SuccessListener<TResult> implements TaskListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();

    @Nullable
    @GuardedBy("mLock")
    private OnCompleteListener<TResult> listener;

    public SuccessListener(Executor executor,
                           OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    static OnCompleteListener getListener(SuccessListener owner) {
        return owner.listener;
    }

    static Object getLock(SuccessListener owner) {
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
        // The lock is released before execute, so an executor that runs the task inline does not
        // run it while holding this lock.
        synchronized (lock) {
            if (listener == null) {
                return;
            }
        }
        executor.execute(new SuccessRunnable(this, task));
    }
}
