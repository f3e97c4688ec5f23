/*
 * Unchecked wrapper thrown by getResult when a task failed, with the stored exception as its
 * cause.
 */
package com.draneren.block.resource.mcpe;

public class ExecutionException extends RuntimeException {
    public ExecutionException(Throwable cause) {
        super(cause);
    }
}
