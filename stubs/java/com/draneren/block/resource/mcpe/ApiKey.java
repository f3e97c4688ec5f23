package com.draneren.block.resource.mcpe;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
public final class ApiKey<O extends Api.ApiOptions> {
    final Api<O> api;
    final O options;

    private ApiKey(Api<O> api, O options) {
        this.api = api;
        this.options = options;
    }

    public static <O extends Api.ApiOptions> ApiKey<O> create(Api<O> api) {
        return new ApiKey<>(api, null);
    }

    public static <O extends Api.ApiOptions> ApiKey<O> create(Api<O> api, O options) {
        return new ApiKey<>(api, options);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ApiKey && ((ApiKey<?>) other).api == api && Objects.equal(((ApiKey<?>) other).options, options);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(api, options);
    }
}
