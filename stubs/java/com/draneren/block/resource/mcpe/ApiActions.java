package com.draneren.block.resource.mcpe;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public final class ApiActions {
    public abstract static class BaseAction<R extends ApiResult, A extends Api.AnyClient> {
        boolean prepared;

        public void prepareForExecution() {
            prepared = true;
        }
    }
}
