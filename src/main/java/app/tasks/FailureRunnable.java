/*
 * Queued by FailureListener. If the listener is still set, it passes the task's exception to
 * onFailure while holding the owner's lock.
 */
package app.tasks;

final class FailureRunnable implements Runnable {
    final FailureListener owner;
    final Task task;

    FailureRunnable(FailureListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        synchronized (FailureListener.getLock(owner)) {
            if (FailureListener.getListener(owner) != null) {
                // checkNotNull throws if the task has no exception, so onFailure never receives
                // null.
                FailureListener.getListener(owner).onFailure(com.google.android.gms.common.internal.Preconditions.checkNotNull(task.getException()));
            }
        }
    }
}
