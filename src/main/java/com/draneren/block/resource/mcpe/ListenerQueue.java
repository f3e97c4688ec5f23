/*
 * A FIFO queue of completion listeners. Each listener is polled off the queue just before it is
 * called, so one dispatch runs it once.
 */
package com.draneren.block.resource.mcpe;

import java.util.ArrayDeque;
import java.util.Queue;

class ListenerQueue<TResult> {
    private boolean dispatching;
    private Queue<CompletionListener<TResult>> listeners;
    private final Object lock = new Object();

    /**
     * Returns immediately if nothing was ever added or a dispatch is already running; the running
     * loop picks up listeners added meanwhile. The lock is released around onComplete, so a
     * listener can add further listeners without deadlocking.
     */
    public void dispatch(Task<TResult> task) {
        CompletionListener<TResult> listener;
        synchronized (this.lock) {
            if (this.listeners == null || this.dispatching) {
                return;
            }
            this.dispatching = true;
        }
        while (true) {
            synchronized (this.lock) {
                listener = this.listeners.poll();
                if (listener == null) {
                    this.dispatching = false;
                    return;
                }
            }
            listener.onComplete(task);
        }
    }

    public void addListener(CompletionListener<TResult> listener) {
        synchronized (this.lock) {
            if (this.listeners == null) {
                // Created on the first add, so the queue holds no deque until a listener arrives.
                this.listeners = new ArrayDeque<>();
            }
            this.listeners.add(listener);
        }
    }
}
