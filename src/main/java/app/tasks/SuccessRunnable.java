/*
 * Queued by SuccessListener. Under the owner's lock, it passes the whole task to onComplete if the
 * listener is still set, and leaves any outcome checks to the listener.
 */
package app.tasks;

final class SuccessRunnable implements Runnable {
    final SuccessListener owner;
    final Task task;

    SuccessRunnable(SuccessListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        synchronized (SuccessListener.getLock(owner)) {
            if (SuccessListener.getListener(owner) != null) {
                // The whole task is passed, not its result, so this call is made for failed and
                // canceled tasks as well.
                SuccessListener.getListener(owner).onComplete(task);
            }
        }
    }
}
