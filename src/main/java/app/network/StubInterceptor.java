package app.network;

import app.handlers.ErrorHandler;

import java.io.IOException;
import java.util.Optional;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * The interceptor every API call passes through: a stub interceptor, when one is given, answers
 * the call; otherwise the request goes to the network unchanged.
 */
public final class StubInterceptor implements Interceptor {
    public final Optional stub;
    public final ErrorHandler errorHandler;

    public StubInterceptor(Optional stub, ErrorHandler errorHandler) {
        this.stub = stub;
        this.errorHandler = errorHandler;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        if (stub.isPresent()) {
            return ((Interceptor) stub.get()).intercept(chain);
        }
        return chain.proceed(chain.request());
    }
}
