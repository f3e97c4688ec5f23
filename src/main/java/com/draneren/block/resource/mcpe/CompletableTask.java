/*
 * A one-shot task that stores either a result or an exception, set once under a lock. When it
 * completes, it dispatches its queue of success and failure notifiers. A listener added after
 * completion is dispatched straight away by notifyIfComplete, so adding listeners before or after
 * completion both deliver the outcome. The complete, result and exception fields are read and
 * written only inside the lock, while dispatch runs outside it so listener code never holds it.
 */
package com.draneren.block.resource.mcpe;

import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;

final class CompletableTask<TResult> extends Task<TResult> {
    private boolean complete;
    private Exception exception;
    private final Object lock = new Object();
    private final ListenerQueue<TResult> queue = new ListenerQueue<>();
    private TResult result;

    private void checkComplete() {
        Preconditions.checkState(this.complete, "Task is not yet complete");
    }

    private void checkNotComplete() {
        Preconditions.checkState(!this.complete, "Task is already complete");
    }

    /**
     * Before completion this does nothing and the listener waits in the queue for setResult,
     * setException or trySetException to dispatch it.
     */
    private void notifyIfComplete() {
        synchronized (this.lock) {
            if (!this.complete) {
                return;
            }
        }
        this.queue.dispatch(this);
    }

    @Override
    public Task<TResult> addOnFailureListener(Executor executor, FailureListener failureListener) {
        this.queue.addListener(new FailureNotifier(executor, failureListener));
        notifyIfComplete();
        return this;
    }

    @Override
    public Task<TResult> addOnSuccessListener(Executor executor, SuccessListener<? super TResult> successListener) {
        this.queue.addListener(new SuccessNotifier(executor, successListener));
        notifyIfComplete();
        return this;
    }

    /**
     * Throws IllegalStateException through checkNotComplete if the task already completed, so a
     * task can complete only once. trySetException is the non-throwing form.
     */
    public void setException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            checkNotComplete();
            // The flag and the exception are set in one locked block, so isSuccessful and
            // getResult never see a half-completed state.
            this.complete = true;
            this.exception = exception;
        }
        this.queue.dispatch(this);
    }

    public void setResult(TResult result) {
        synchronized (this.lock) {
            checkNotComplete();
            this.complete = true;
            this.result = result;
        }
        this.queue.dispatch(this);
    }

    @Override
    public boolean isSuccessful() {
        synchronized (this.lock) {
            // False while pending and after an exception. True after setResult, even when the
            // result is null.
            return this.complete && this.exception == null;
        }
    }

    @Override
    public TResult getResult() {
        synchronized (this.lock) {
            // Throws IllegalStateException while pending. A stored exception is rethrown wrapped
            // in the unchecked ExecutionException.
            checkComplete();
            if (this.exception != null) {
                throw new ExecutionException(this.exception);
            }
            return this.result;
        }
    }

    /**
     * Returns false instead of throwing when the task is already complete. Only the call that
     * actually completes the task dispatches the listeners.
     */
    public boolean trySetException(Exception exception) {
        Preconditions.checkNotNull(exception, "Exception must not be null");
        synchronized (this.lock) {
            if (this.complete) {
                return false;
            }
            this.complete = true;
            this.exception = exception;
        }
        this.queue.dispatch(this);
        return true;
    }

    @Override
    public Exception getException() {
        synchronized (this.lock) {
            // Null while the task is pending and after a successful completion.
            return this.exception;
        }
    }
}
