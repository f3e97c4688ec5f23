/*
 * Checked exception for player errors; isRecoverable is false from both public constructors and is
 * set only by the package-private one.
 */
package com.draneren.block.resource.mcpe;

/**
 * Thrown when a player based error occurs.
 */
public final class PlayerException extends Exception {
    public final boolean isRecoverable;

    public PlayerException(String message) {
        super(message);
        this.isRecoverable = false;
    }

    public PlayerException(Throwable cause) {
        super(cause);
        this.isRecoverable = false;
    }

    /* package */ PlayerException(Throwable cause, boolean isRecoverable) {
        super(cause);
        this.isRecoverable = isRecoverable;
    }

}
