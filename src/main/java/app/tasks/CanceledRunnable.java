/*
 * Queued by CancelableListener. When run, it takes the owner's lock and calls onCanceled only if
 * cancel() has not cleared the listener.
 */
package app.tasks;

final class CanceledRunnable implements Runnable {
    final CancelableListener owner;

    CanceledRunnable(CancelableListener owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {

        synchronized (CancelableListener.getLock(owner)) {
            // The check and the call both read the listener inside one lock, so cancel() cannot
            // null it in between.
            if (CancelableListener.getListener(owner) != null) {
                CancelableListener.getListener(owner).onCanceled();
            }
        }
    }
}
