/*
 * Holds resume state for UpdateViewModel.fetchInBackground: on resumption it stores the incoming
 * result, sets the sign bit of label, and calls fetchInBackground again with itself.
 */
package app.update;

public final class FetchUpdateContinuation extends j5.c_2 {
    public Object result;
    public final UpdateViewModel owner;
    public int label;

    public FetchUpdateContinuation(UpdateViewModel updateViewModel, j5.c_2 continuation) {
        super(continuation);
        this.owner = updateViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        Object objFetch = UpdateViewModel.fetchInBackground(this.owner, this);
        // A suspension marker passes through as is; any other value is wrapped in d5.h_2.
        return objFetch == i5.a_2.COROUTINE_SUSPENDED ? objFetch : new d5.h_2(objFetch);
    }
}
