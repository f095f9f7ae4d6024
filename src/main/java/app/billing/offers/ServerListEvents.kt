package app.billing.offers

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * One-off requests to the phone server list from other screens: each emission asks the list to
 * scroll back to its first row. An emission while no list is collecting is dropped.
 */
object ServerListEvents {
    val events = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
}
