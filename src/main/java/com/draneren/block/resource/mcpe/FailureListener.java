/*
 * Callback receiving the exception of a task that completed without success.
 */
package com.draneren.block.resource.mcpe;

public interface FailureListener {
    void onFailure(Exception exception);
}
