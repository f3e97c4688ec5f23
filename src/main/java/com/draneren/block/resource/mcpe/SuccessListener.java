/*
 * Callback receiving the result of a task that completed successfully.
 */
package com.draneren.block.resource.mcpe;

public interface SuccessListener<TResult> {
    public void onSuccess(TResult result);
}
