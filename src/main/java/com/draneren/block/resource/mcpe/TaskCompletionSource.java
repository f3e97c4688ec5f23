/*
 * The producer side of a task. It owns one CompletableTask, hands it out as a Task, and completes
 * it through methods that delegate unchanged to that task.
 */
package com.draneren.block.resource.mcpe;

public class TaskCompletionSource<TResult> {
    /**
     * One task per source, so calling setResult or setException a second time throws.
     */
    private final CompletableTask<TResult> task = new CompletableTask<>();

    public Task<TResult> getTask() {
        return this.task;
    }

    public void setException(Exception e) {
        this.task.setException(e);
    }

    public void setResult(TResult result) {
        this.task.setResult(result);
    }

    public boolean trySetException(Exception e) {
        return this.task.trySetException(e);
    }
}
