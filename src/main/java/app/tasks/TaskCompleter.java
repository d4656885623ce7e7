/*
 * Connects a task to a continuation that returns a second task. When the first task completes,
 * onTaskComplete queues a ContinuationRunnable holding this object and the task on the executor.
 * This class also listens for success, failure and cancellation, and forwards each one to
 * completionSource through setResult, setException or setCanceled. completionSource settles with
 * whichever of these three callbacks it receives.
 */
package app.tasks;

import java.util.concurrent.Executor;

/** Runs a continuation on an executor and forwards the outcome of the task it returns. */
final class TaskCompleter<TResult, TContinuationResult> implements
        OnSuccessListener<TContinuationResult>, OnFailureListener, OnCanceledListener, TaskListener {

    private final ResultTask<TContinuationResult> completionSource;
    private final Continuation<TResult, Task<TContinuationResult>> continuation;
    private final Executor executor;

    public TaskCompleter(final Executor executor,
                         Continuation<TResult, Task<TContinuationResult>> continuation,
                         ResultTask<TContinuationResult> completionSource) {
        this.executor = executor;
        this.continuation = continuation;
        this.completionSource = completionSource;
    }

    /**
     * Static accessors that let other code in this package reach the continuation and the
     * completion source.
     */
    static Continuation getContinuation(TaskCompleter completer) {
        return completer.continuation;
    }

    static ResultTask getCompletionSource(TaskCompleter completer) {
        return completer.completionSource;
    }

    @Override
    public final void onCanceled() {
        // Each of the three callbacks settles completionSource; onSuccess takes
        // TContinuationResult, the second task's result type, not TResult.
        completionSource.setCanceled();
    }

    @Override
    public final void onFailure(Exception e) {
        completionSource.setException(e);
    }

    @Override
    public final void onSuccess(TContinuationResult tContinuationResult) {
        completionSource.setResult(tContinuationResult);
    }

    @Override
    public final void onTaskComplete(Task task) {
        // Work is handed to the executor, so the continuation does not run on the thread that
        // reports completion.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void cancel() {
        // Throws on every call, so this listener cannot be detached through cancel().
        throw new UnsupportedOperationException();
    }
}
