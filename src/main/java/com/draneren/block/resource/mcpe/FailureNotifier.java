/*
 * Adapts a FailureListener to the completion queue. When an unsuccessful task completes, it posts
 * the task's exception to the listener on the given executor, and it ignores successful tasks.
 */
package com.draneren.block.resource.mcpe;

import java.util.concurrent.Executor;

class FailureNotifier<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();
    private FailureListener listener;

    public FailureNotifier(Executor executor, FailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // The queue calls this only after completion, so a false isSuccessful here means the task
        // holds an exception.
        if (!task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // The callback runs on the executor rather than on the completing thread. The listener
            // is checked again under the lock before it is invoked.
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (FailureNotifier.this.lock) {
                        if (FailureNotifier.this.listener != null) {
                            FailureNotifier.this.listener.onFailure(task.getException());
                        }
                    }
                }
            });
        }
    }
}
