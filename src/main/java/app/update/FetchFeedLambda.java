/*
 * Fetches the update feed by passing each address in the view model's urls list, in order, to an
 * ActionDispatcher and stopping at the first that does not throw. That result, or a failure
 * holding the last error, is boxed by UpdateViewModel.boxResult. The view model's fetchFailed flag
 * records whether the outcome was a failure.
 */
package app.update;

import app.tasks.ActionDispatcher;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;

public final class FetchFeedLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final UpdateViewModel owner;

    public FetchFeedLambda(UpdateViewModel updateViewModel, kotlin.coroutines.Continuation c) {
        super(2, c);
        this.owner = updateViewModel;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        return new FetchFeedLambda(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((FetchFeedLambda) create((CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        kotlin.text.Regex defaults = IconKind.defaults;
        UpdateViewModel updateViewModel = this.owner;
        List<String> list = updateViewModel.urls;
        ActionDispatcher actionDispatcher = new ActionDispatcher(12, updateViewModel);
        // Reported only when urls is empty; otherwise each throwing address replaces it with its
        // own error.
        Exception iOException = new IOException("No feed address");
        Iterator<String> iterator = list.iterator();
        Object objFailure;
        // Tries each feed address in turn; the first one that answers wins
        while (true) {
            if (!iterator.hasNext()) {
                objFailure = kotlin.ResultKt.createFailure(iOException);
                break;
            }
            String str = iterator.next();
            try {
                objFailure = actionDispatcher.invoke(str);
            } catch (CancellationException e6) {
                throw e6;
            } catch (Exception e7) {
                // Later errors overwrite earlier ones: with three addresses where the first two
                // throw and the third returns, the third's value is used; if all three throw, the
                // failure carries the third's error.
                iOException = e7;
                continue;
            }
            break;
        }
        Object h_2Var = UpdateViewModel.boxResult(objFailure);
        // Also true when the dispatcher returns a Result failure without throwing.
        updateViewModel.fetchFailed = objFailure instanceof kotlin.Result.Failure;
        return h_2Var;
    }
}
