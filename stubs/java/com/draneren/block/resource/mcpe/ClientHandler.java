package com.draneren.block.resource.mcpe;

/*
 * Stand-in for the Play-services connection layer, which is not rebuilt here.
 */
final class ClientHandler<O extends Api.ApiOptions> implements ApiHandlerRegistry {
    final ApiClient<O> client;

    ClientHandler(ApiClient<O> client) {
        this.client = client;
    }
}
