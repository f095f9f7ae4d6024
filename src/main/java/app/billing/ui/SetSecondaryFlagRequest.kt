/*
 * Sets only the repository's secondary flag to the given value when invoked.
 */
package app.billing.ui

class SetSecondaryFlagRequest(
    private val viewModel: PortForwardViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() =
        viewModel.repository.updateFlags(secondary = enabled)
}
