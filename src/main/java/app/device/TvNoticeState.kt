package app.device

/**
 * One-button notice on the Your TVs screen; message is a string resource ID. A sticky notice
 * reloads the list when cancelled (read as thenList), any other closes the screen.
 */
class TvNoticeState(@JvmField val message: Int, sticky: Boolean) : TvUiState {
    @JvmField
    val thenList: Boolean = sticky
}
