package app.auth.remote;

import app.network.api.ApiService;

/** Holds a REST API instance. */
public final class RestApiHolder {
    /**
     * Set once at construction; never replaced.
     */
    public final ApiService api;

    public RestApiHolder(ApiService api) {
        this.api = api;
    }
}
