package app.auth.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fenlano.app.data.model.response.AccountRegistrationResponseModel;
import com.fenlano.app.data.model.response.AccountStatusResponseModel;

import io.reactivex.rxjava3.disposables.Disposable;

import java.net.SocketException;

import kotlin.Triple;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.SafeContinuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.HttpException;
import retrofit2.Response;

/** Request results become the values the suspended caller resumes with; the subscription is disposed. */
public class ResponseCallbackTest {
    private static final Continuation<Object> NOWHERE = new Continuation<Object>() {
        @Override
        public CoroutineContext getContext() {
            return EmptyCoroutineContext.INSTANCE;
        }

        @Override
        public void resumeWith(Object result) {
        }
    };

    private static Ref.ObjectRef subscription() {
        Ref.ObjectRef ref = new Ref.ObjectRef();
        ref.element = Disposable.empty();
        return ref;
    }

    private static Object resume(int kind, Object value) {
        SafeContinuation continuation = new SafeContinuation(NOWHERE);
        Ref.ObjectRef ref = subscription();
        new ResponseCallback(continuation, ref, kind).invoke(value);
        assertTrue(((Disposable) ref.element).isDisposed());
        return continuation.getOrThrow();
    }

    private static HttpException http(int code, String body) {
        return new HttpException(Response.error(code, ResponseBody.create(body, (MediaType) null)));
    }

    @Test
    public void failuresResumeWithStandInValues() {
        assertEquals("socket_error", ((AccountStatusResponseModel) resume(13, new SocketException())).status);
        assertEquals("error", ((AccountStatusResponseModel) resume(13, new IllegalStateException())).status);
        assertEquals(new Triple(null, 500, false), resume(9, http(500, "")));
        assertEquals(new Triple(null, null, true), resume(9, new SocketException()));
        assertEquals(Boolean.FALSE, resume(1, new IllegalStateException()));
    }

    @Test
    public void statusCodesDecideTheBooleanAnswers() {
        assertEquals(Boolean.TRUE, resume(6, Response.success("")));
        assertEquals(Boolean.FALSE, resume(10, Response.error(404, ResponseBody.create("", (MediaType) null))));
        assertEquals(Boolean.TRUE, resume(10, Response.error(500, ResponseBody.create("", (MediaType) null))));
    }

    @Test
    public void errorsMapToTheModelAndTooManyRequestsGetsCodeFive() {
        SafeContinuation continuation = new SafeContinuation(NOWHERE);
        Function1 callback = new ErrorMappingCallback(continuation, AccountRegistrationResponseModel.class, subscription(), 1);
        callback.invoke(http(429, "{}"));
        AccountRegistrationResponseModel model = (AccountRegistrationResponseModel) continuation.getOrThrow();
        assertEquals("error", model.status);
        assertEquals("5", model.error.code);

        continuation = new SafeContinuation(NOWHERE);
        new ErrorMappingCallback(continuation, AccountRegistrationResponseModel.class, subscription(), 1)
                .invoke(http(429, "{\"error\":{\"code\":\"7\"}}"));
        assertEquals("7", ((AccountRegistrationResponseModel) continuation.getOrThrow()).error.code);

        continuation = new SafeContinuation(NOWHERE);
        new ErrorMappingCallback(continuation, AccountRegistrationResponseModel.class, subscription(), 1)
                .invoke(new SocketException());
        model = (AccountRegistrationResponseModel) continuation.getOrThrow();
        assertEquals("socket_error", model.status);
        assertNull(model.error);
    }
}
