/*
 * Connection callbacks plus a failure hook that receives the resolution together with the api and
 * request code.
 */
package com.draneren.block.resource.mcpe;

public interface ConnectionListener extends ApiHandlerRegistry.ConnectionCallbacks {
    void deliverResult(ResolutionInfo resolutionInfo, Api<?> api, int requestCode);
}
