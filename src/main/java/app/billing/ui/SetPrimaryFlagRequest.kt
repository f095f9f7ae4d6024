/*
 * Sets only the repository's primary flag to the given value when invoked.
 */
package app.billing.ui

class SetPrimaryFlagRequest(
    private val viewModel: PortForwardViewModel,
    private val enabled: Boolean,
) {
    suspend operator fun invoke() =
        viewModel.repository.updateFlags(primary = enabled)
}
