package app.update;

import app.tasks.ActionDispatcher;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.CoroutineScope;

public final class FetchFeedLambda extends j5.i_2 implements q5.p_2 {

    public final UpdateViewModel owner;

    public FetchFeedLambda(UpdateViewModel updateViewModel, h5.e_2 c) {
        super(2, c);
        this.owner = updateViewModel;
    }

    @Override
    public final h5.e_2 create(Object obj, h5.e_2 continuation) {
        return new FetchFeedLambda(this.owner, continuation);
    }

    @Override
    public final Object f(Object obj, Object obj2) {
        return ((FetchFeedLambda) create((CoroutineScope) obj, (h5.e_2) obj2)).invokeSuspend(d5.l_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        i5.a_2 coroutineSingletons = i5.a_2.COROUTINE_SUSPENDED;
        com.bumptech.glide.c_2.J(obj);
        y5.g_2 defaults = IconKind.defaults;
        UpdateViewModel updateViewModel = this.owner;
        List<String> list = updateViewModel.urls;
        ActionDispatcher actionDispatcher = new ActionDispatcher(12, updateViewModel);
        Exception iOException = new IOException("No feed address");
        // With an empty list the result is a failure holding "No feed address".
        Iterator<String> iterator = list.iterator();
        Object objFailure;
        // Tries each feed address in turn; the first one that answers wins
        while (true) {
            if (!iterator.hasNext()) {
                objFailure = com.bumptech.glide.c_2.k(iOException);
                break;
            }
            String str = iterator.next();
            try {
                objFailure = actionDispatcher.g(str);
            } catch (CancellationException e6) {
                throw e6;
            } catch (Exception e7) {
                // Only the last error is kept, so an overall failure reports the final address's
                // exception.
                iOException = e7;
                continue;
            }
            break;
        }
        d5.h_2 h_2Var = new d5.h_2(objFailure);
        // The flag is true only when every address failed.
        updateViewModel.fetchFailed = objFailure instanceof d5.g_2;
        return h_2Var;
    }
}
