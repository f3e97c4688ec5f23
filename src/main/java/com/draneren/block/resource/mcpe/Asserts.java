/*
 * A null check that throws IllegalArgumentException, not NullPointerException.
 */
package com.draneren.block.resource.mcpe;

public final class Asserts {
    public static void checkNotNull(Object object) {
        if (object == null) {
            throw new IllegalArgumentException("null reference");
        }
    }
}
