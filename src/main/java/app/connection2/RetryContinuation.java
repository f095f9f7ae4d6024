/*
 * Paused state for MainViewModel.retry. Each resume saves the result, flags the label and calls
 * retry again with the same view model and this object.
 */
package app.connection2;

import internal.ContinuationImpl;

public final class RetryContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final MainViewModel viewModel;

    public RetryContinuation(MainViewModel viewModel, ContinuationImpl continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Marks the continuation as resumed.
        label |= 0x80000000;
        return MainViewModel.retry(viewModel, this);
    }
}
