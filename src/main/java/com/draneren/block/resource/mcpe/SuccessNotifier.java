/*
 * Adapts a SuccessListener to the completion queue. When a successful task completes, it posts the
 * task's result to the listener on the given executor, and it ignores failed tasks.
 */
package com.draneren.block.resource.mcpe;

import java.util.concurrent.Executor;

class SuccessNotifier<TResult> implements CompletionListener<TResult> {
    private final Executor executor;
    private final Object lock = new Object();
    private SuccessListener<? super TResult> listener;

    public SuccessNotifier(Executor executor, SuccessListener<? super TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(final Task<TResult> task) {
        // Dispatch happens only after completion, so a true value here means getResult will return
        // the stored result instead of throwing.
        if (task.isSuccessful()) {
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            // The callback runs on the executor, not on the completing thread. The listener is
            // re-checked under the lock inside the runnable.
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    synchronized (SuccessNotifier.this.lock) {
                        if (SuccessNotifier.this.listener != null) {
                            SuccessNotifier.this.listener.onSuccess(task.getResult());
                        }
                    }
                }
            });
        }
    }
}
