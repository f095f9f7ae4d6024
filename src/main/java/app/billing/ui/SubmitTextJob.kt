package app.billing.ui

import viewmodel.LazyViewModel

/** Submits the entered text to the view model. */
internal class SubmitTextJob(private val owner: LazyViewModel) {
    /**
     * The cast fails with ClassCastException if the owner's view model is another type.
     */
    suspend operator fun invoke(text: String): Any? = (owner.viewModel as PortForwardViewModel).submitName(text)
}
