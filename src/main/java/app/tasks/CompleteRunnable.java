/*
 * Runnable that passes a task's result to its owner's listener through onSuccess, while holding
 * the owner's lock.
 */
package app.tasks;

final class CompleteRunnable implements Runnable {
    final ResultListener owner;
    final Task task;

    CompleteRunnable(ResultListener owner, Task task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public final void run() {

        synchronized (ResultListener.getLock(owner)) {
            // The listener is read for the check and the call under the lock, so code that takes
            // the same lock cannot change it in between.
            if (ResultListener.getListener(owner) != null) {
                ResultListener.getListener(owner).onSuccess(task.getResult());
            }
        }
    }
}
