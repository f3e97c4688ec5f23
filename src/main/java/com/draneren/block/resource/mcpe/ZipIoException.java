/*
 * Thrown by UnzipTask when an entry resolves outside its target directory.
 */
package com.draneren.block.resource.mcpe;

import java.io.IOException;

public final class ZipIoException extends IOException {
}
