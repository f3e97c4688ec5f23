/*
 * The read side of an asynchronous result. Callers register success and failure listeners that run
 * on a chosen executor and query the outcome, and the add methods return the task so calls can be
 * chained.
 */
package com.draneren.block.resource.mcpe;

import java.util.concurrent.Executor;

public abstract class Task<TResult> {
    public abstract Task<TResult> addOnFailureListener(Executor executor, FailureListener failureListener);

    public abstract Task<TResult> addOnSuccessListener(Executor executor, SuccessListener<? super TResult> successListener);

    public abstract Exception getException();

    public abstract TResult getResult();

    public abstract boolean isSuccessful();
}
